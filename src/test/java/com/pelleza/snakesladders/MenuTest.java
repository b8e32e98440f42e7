/*
 * Opens the main menu and the settings screen as the app starts them and drives their widgets. It
 * then checks what they store in the shared preferences, the music player they keep in the field
 * mp, and the activity they start next. open builds a screen through its whole start-up and runs
 * the main looper, and GameTest uses it too. Private fields are read by reflection.
 */
package com.pelleza.snakesladders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelleza.snakesandladders.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The main menu and the settings screen, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static <T extends Activity> T open(Class<T> screen) {
		// setup runs the activity through create, start and resume until it is visible; idling the
		// main looper then runs anything the screen posted.
		T activity = Robolectric.buildActivity(screen).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static MediaPlayer music(Activity activity) {
		return ReflectionHelpers.getField(activity, "mp");
	}

	private Class<?> next(Activity activity) {
		// The class of the next started activity is loaded by name, so the tests can compare it
		// with a class literal.
		return ReflectionHelpers.loadClass(getClass().getClassLoader(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuMusicLoopsAtStoredVolumeWhenSoundIsOn() {
		// A stored "mv" of 30 plays at volume 0.3, so the value is a percentage.
		PreferencesHelper.putSharedPreferencesInt(app, "mv", 30);
		MediaPlayer mp = music(open(SnakesLaddersMenuActivity.class));
		assertTrue(mp.isPlaying());
		assertTrue(mp.isLooping());
		assertEquals(0.3f, shadowOf(mp).getLeftVolume(), 1e-6);

		// "tb" false means sound off, so the menu opens without playing its music.
		PreferencesHelper.putSharedPreferencesBoolean(app, "tb", false);
		assertFalse(music(open(SnakesLaddersMenuActivity.class)).isPlaying());
	}

	@Test
	public void menusPauseTheMusicWhenLeftAndReleaseItWhenRecreated() {
		for (Class<? extends Activity> screen : List.of(SnakesLaddersMenuActivity.class, SnakesLaddersMenu2Activity.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			MediaPlayer mp = music(controller.get());
			// Leaving the screen pauses its music, and coming back plays it again.
			controller.pause().stop();
			assertFalse(mp.isPlaying());
			controller.restart().start().resume();
			assertTrue(mp.isPlaying());
			// Recreating the activity releases the old player, which reaches END, while the new
			// activity plays its own.
			controller.recreate();
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
			assertTrue(music(controller.get()).isPlaying());
		}
	}

	@Test
	public void playSavesTheNameAndAnEmptyNamePlaysAsGuest() {
		// The stored name fills the name box when the menu opens.
		PreferencesHelper.putSharedPreferencesString(app, "name", "Ann");
		SnakesLaddersMenuActivity menu = open(SnakesLaddersMenuActivity.class);
		EditText name = menu.findViewById(R.id.editText1);
		assertEquals("Ann", name.getText().toString());
		name.setText("Bob");
		menu.findViewById(R.id.PlayGameButton).performClick();
		assertEquals("Bob", PreferencesHelper.getSharedPreferencesString(app, "name", null));
		assertEquals(SnakesLaddersGameActivity.class, next(menu));

		menu = open(SnakesLaddersMenuActivity.class);
		((EditText) menu.findViewById(R.id.editText1)).setText("");
		// Play with an empty name starts the game with pl1 named "Guest".
		menu.findViewById(R.id.PlayGameButton).performClick();
		SnakesLaddersGameActivity game = open(SnakesLaddersGameActivity.class);
		assertEquals("Guest", ((TouchSurfaceView) game.findViewById(R.id.glSurface)).mRenderer.pl1.name);
	}

	@Test
	public void gameTypeBoardAndDieAreStoredAndRestored() {
		SnakesLaddersMenuActivity menu = open(SnakesLaddersMenuActivity.class);
		// radio1 stores game type 2 and radio2 stores 3.
		menu.findViewById(R.id.radio1).performClick();
		((Gallery) menu.findViewById(R.id.gallery)).setSelection(3);
		((Gallery) menu.findViewById(R.id.gallerydie)).setSelection(2);
		// The Gallery selections are reported through the main looper, so it is idled before the
		// stored board and die are read.
		ShadowLooper.idleMainLooper();
		assertEquals(2, PreferencesHelper.getSharedPreferencesInt(app, "gametype", 0));
		assertEquals(3, PreferencesHelper.getSharedPreferencesInt(app, "board", 0));
		assertEquals(2, PreferencesHelper.getSharedPreferencesInt(app, "die", 0));
		menu.findViewById(R.id.radio2).performClick();
		assertEquals(3, PreferencesHelper.getSharedPreferencesInt(app, "gametype", 0));

		// A new menu shows the stored game type, board and die again.
		menu = open(SnakesLaddersMenuActivity.class);
		assertTrue(((RadioButton) menu.findViewById(R.id.radio2)).isChecked());
		assertEquals(3, ((Gallery) menu.findViewById(R.id.gallery)).getSelectedItemPosition());
		assertEquals(2, ((Gallery) menu.findViewById(R.id.gallerydie)).getSelectedItemPosition());
		assertEquals(3, PreferencesHelper.getSharedPreferencesInt(app, "board", 0));
	}

	@Test
	public void mainMenuButtonsOpenTheGameAndTheSettingsAndBackCloses() {
		SnakesLaddersMenuActivity menu = open(SnakesLaddersMenuActivity.class);
		menu.findViewById(R.id.PlayGameButton).performClick();
		assertEquals(SnakesLaddersGameActivity.class, next(menu));
		// Play also finishes the menu; the settings button only starts the settings screen.
		assertTrue(menu.isFinishing());

		menu = open(SnakesLaddersMenuActivity.class);
		menu.findViewById(R.id.moreSettingsButton).performClick();
		assertEquals(SnakesLaddersMenu2Activity.class, next(menu));

		menu = open(SnakesLaddersMenuActivity.class);
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void settingsShowTheStatisticsAndTheWinShare() {
		// The win share is 2 / (2 + 1) = 66.7 percent, shown truncated as "66%".
		PreferencesHelper.putSharedPreferencesInt(app, "totalwin", 2);
		PreferencesHelper.putSharedPreferencesInt(app, "totalloose", 1);
		SnakesLaddersMenu2Activity settings = open(SnakesLaddersMenu2Activity.class);
		assertEquals("2", ((TextView) settings.findViewById(R.id.totalwin)).getText().toString());
		assertEquals("1", ((TextView) settings.findViewById(R.id.totalloose)).getText().toString());
		assertEquals("0", ((TextView) settings.findViewById(R.id.totalretrait)).getText().toString());
		assertEquals("66%", ((TextView) settings.findViewById(R.id.avascore)).getText().toString());

		PreferencesHelper.putSharedPreferencesInt(app, "totalwin", 0);
		PreferencesHelper.putSharedPreferencesInt(app, "totalloose", 0);
		settings = open(SnakesLaddersMenu2Activity.class);
		// With no games played, the share shows "0" and no per cent sign.
		assertEquals("0", ((TextView) settings.findViewById(R.id.avascore)).getText().toString());
	}

	@Test
	public void volumeBarsSetLiveAndSaveOnRelease() {
		SnakesLaddersMenu2Activity settings = open(SnakesLaddersMenu2Activity.class);
		SeekBar musicBar = settings.findViewById(R.id.seekBar1);
		// With no "mv" stored, the music bar starts at 50.
		assertEquals(50, musicBar.getProgress());
		// Moving the bar changes the volume at once, 70 to 0.7, but "mv" is only saved when the
		// touch is released.
		musicBar.setProgress(70);
		assertEquals(0.7f, shadowOf(music(settings)).getLeftVolume(), 1e-6);
		shadowOf(musicBar).getOnSeekBarChangeListener().onStopTrackingTouch(musicBar);
		assertEquals(70, PreferencesHelper.getSharedPreferencesInt(app, "mv", 0));

		SeekBar effectsBar = settings.findViewById(R.id.seekBar2);
		// The effects bar plays the tick sound while it moves, and "sfxv" is saved on release.
		effectsBar.setProgress(40);
		SoundPool sounds = ReflectionHelpers.getField(settings, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.tick));
		shadowOf(effectsBar).getOnSeekBarChangeListener().onStopTrackingTouch(effectsBar);
		assertEquals(40, PreferencesHelper.getSharedPreferencesInt(app, "sfxv", 0));
	}

	@Test
	public void soundTogglePausesAndStartsTheMusicAndShakeToggleIsStored() {
		SnakesLaddersMenu2Activity settings = open(SnakesLaddersMenu2Activity.class);
		MediaPlayer mp = music(settings);
		assertTrue(mp.isPlaying());
		// The sound toggle pauses or restarts the music and stores "tb" each time.
		settings.findViewById(R.id.toggleButton).performClick();
		assertFalse(mp.isPlaying());
		assertFalse(PreferencesHelper.getSharedPreferencesBoolean(app, "tb", true));
		settings.findViewById(R.id.toggleButton).performClick();
		assertTrue(mp.isPlaying());
		assertTrue(PreferencesHelper.getSharedPreferencesBoolean(app, "tb", false));

		// One click of the shake toggle stores "vib" as false.
		settings.findViewById(R.id.toggleButtonVib).performClick();
		assertFalse(PreferencesHelper.getSharedPreferencesBoolean(app, "vib", true));
	}

	@Test
	public void playStoresTheRollTypeAndBackOpensTheMainMenu() {
		SnakesLaddersMenu2Activity settings = open(SnakesLaddersMenu2Activity.class);
		// radio0 is checked when no roll type is stored.
		assertTrue(((RadioButton) settings.findViewById(R.id.radio0)).isChecked());
		// The roll type is stored when Play is pressed, and the game then opens.
		settings.findViewById(R.id.radio1).performClick();
		settings.findViewById(R.id.PlayGameButton).performClick();
		assertEquals(1, PreferencesHelper.getSharedPreferencesInt(app, "rtype", 0));
		assertEquals(SnakesLaddersGameActivity.class, next(settings));

		settings = open(SnakesLaddersMenu2Activity.class);
		// Back on the settings screen opens the main menu and finishes settings.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(SnakesLaddersMenuActivity.class, next(settings));
		assertTrue(settings.isFinishing());
	}
}
