/*
 * Hosts the game screen: it inflates the layout holding the touch-driven GL surface, starts
 * looping background music when the sound preference is on, adds a banner ad whose unit depends on
 * the game type, and keeps the screen awake. Resume and pause are forwarded to the surface view,
 * with music paused alongside. On destroy, the music player is released and release() is called on
 * the renderer's pl1 and pl2.
 */
package com.pelleza.snakesladders;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelleza.snakesandladders.R;

public class SnakesLaddersGameActivity extends Activity{
    private TouchSurfaceView mGLSurfaceView;
    private MediaPlayer mp;
	/**
	 * Read once in onCreate; onResume restarts music only if it was on at that point.
	 */
	boolean soundEnabled;
	private int mvolume=0;
	private AdView adView;


  @Override protected void onCreate(Bundle icicle) {
      super.onCreate(icicle);
      setContentView(R.layout.main);

  	soundEnabled = PreferencesHelper.getSharedPreferencesBoolean(getApplicationContext(), "tb", true);
  	mvolume=PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "mv", 50);
  	
	mp = MediaPlayer.create(SnakesLaddersGameActivity.this, R.raw.bgm);	
	 // Preference volumes run 0 to 100; 50 becomes 0.5 for both channels.
	 mp.setVolume((float)mvolume/100, (float)mvolume/100);  	
	 mp.setLooping(true);
	 if (soundEnabled)
	  mp.start();
	  
	  
	  // A game type of 2 picks the second ad unit; any other value, including the default 1, keeps
	  // the first.
	  int gameType = PreferencesHelper.getSharedPreferencesInt(getApplicationContext(),"gametype",1);
 	 LinearLayout lv = (LinearLayout)findViewById(R.id.lv);
     String code = "YOUR_AD_UNIT_ID_GAME";
     if (gameType==2){
     	code = "YOUR_AD_UNIT_ID_GAME_TYPE2";
     }
     
  	adView = new AdView(this);
  	adView.setAdSize(AdSize.SMART_BANNER);
  	adView.setAdUnitId(code);
  	  AdRequest adRequest = new AdRequest.Builder().build();
  	  adView.loadAd(adRequest);
  	  lv.addView(adView);

      // Keep the screen on while this activity is shown.
      getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
              WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      mGLSurfaceView = (TouchSurfaceView) findViewById(R.id.glSurface);
      mGLSurfaceView.setFocusableInTouchMode(true);
      mGLSurfaceView.requestFocus();
      
  }

  @Override
  protected void onResume() {
      super.onResume();
      if (soundEnabled)
      	  mp.start();
      // The surface view gets its own resume call so rendering restarts with the activity.
      mGLSurfaceView.onResume();
  }

  @Override
  protected void onPause() {
      super.onPause();
      mp.pause();
      mGLSurfaceView.onPause();
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      mp.release();
      // Both renderer objects are released after the music player, once the activity is gone.
      mGLSurfaceView.mRenderer.pl1.release();
      mGLSurfaceView.mRenderer.pl2.release();
  }


}
