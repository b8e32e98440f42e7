/*
 * Launches the app's launcher activity under Robolectric through its full start-up and checks that
 * the main menu's play button is shown.
 */
package com.pelleza.snakesladders;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android does: the launcher activity that the manifest names. The only part
 * played here is the host's: the device's media, which MediaPlayer needs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Every media source reports a 1000 ms duration and no preparation delay, so the shadow
		// player can prepare sounds rather than reject unknown sources.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() runs create, start and resume and attaches the window, which isShown needs to
		// return true.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(activity.findViewById(com.pelleza.snakesandladders.R.id.PlayGameButton).isShown());
		System.out.println("Started " + activity.getClass().getSimpleName() + ": the main menu is open.");
	}
}
