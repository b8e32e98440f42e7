/*
 * Runs the options and statistics menu. onCreate reads the stored preferences, fills the totalwin,
 * totalloose and totalretrait counters plus a win percentage, and starts looping music if sound is
 * on. Each control writes its preference back: the music bar adjusts the playing volume live, the
 * effects bar plays a tick at the new level, and both save when dragging stops. Play stores the
 * roll type, releases both audio objects and starts the game, while Back releases them and opens
 * SnakesLaddersMenuActivity.
 */
package com.pelleza.snakesladders;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelleza.snakesandladders.R;

public class SnakesLaddersMenu2Activity extends SnakesLaddersActivity {
	
	private MediaPlayer mp;
	/**
	 * Used only to preview the effects volume; move is the loaded tick sound.
	 */
	private SoundPool soundPool; 
	private int move;

	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.menu2);
		
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);  
        move = soundPool.load(this, R.raw.tick, 1);
         	
        boolean soundEnabled = PreferencesHelper.getSharedPreferencesBoolean(getApplicationContext(), "tb", true);
        boolean vibEnabled = PreferencesHelper.getSharedPreferencesBoolean(getApplicationContext(), "vib", true);
        int mvolume=PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "mv", 50);
        int sfxvolume=PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "sfxv", 50);
         int rolltype=PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "rtype", 0);       
         // These counters are only displayed here; this screen never writes them.
         int totalwin=PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "totalwin", 0);
         int totalloose=PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "totalloose", 0);
         int totalretrait=PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "totalretrait", 0);
          
         TextView tvtotalwin = (TextView) findViewById(R.id.totalwin);
         TextView tvtotalloose = (TextView) findViewById(R.id.totalloose);
         TextView tvtotalretrait = (TextView) findViewById(R.id.totalretrait);
         TextView tvavascore = (TextView) findViewById(R.id.avascore);

         tvtotalwin.setText(String.valueOf(totalwin));
         tvtotalloose.setText(String.valueOf(totalloose));
         tvtotalretrait.setText(String.valueOf(totalretrait));
         
         // The win share truncates, e.g. 3 wins of 4 games gives 75% and 1 of 3 gives 33%; with no
         // games it shows a bare 0 and avoids dividing by zero.
         tvavascore.setText(  ((totalwin+totalloose+totalretrait)==0)? String.valueOf(0): (String.valueOf( (totalwin*100)/(totalwin+totalloose+totalretrait)) +'%' ) );
         
         mp = MediaPlayer.create(SnakesLaddersMenu2Activity.this, R.raw.bgm);		
		 mp.setVolume((float)mvolume/100, (float)mvolume/100);  	
		 mp.setLooping(true);
		 
		 if (soundEnabled) mp.start();
		 
		 RadioGroup radiogroup = (RadioGroup)findViewById(R.id.radioGroup1);
		 RadioButton rb0 = (RadioButton)findViewById(R.id.radio0);
		 RadioButton rb1 = (RadioButton)findViewById(R.id.radio1);
		 
		 // A stored roll type other than 0 or 1 leaves both buttons unchecked.
		 switch (rolltype) {
		    case 0: { rb0.setChecked(true); break;}
		    case 1: { rb1.setChecked(true); break;}
		}
		 
         SeekBar seekbar1 = (SeekBar)findViewById(R.id.seekBar1);
         // Progress is set before the listener is attached, so the initial value neither changes
         // the volume nor is saved.
         seekbar1.setProgress(mvolume);
         seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
					  // Volume follows the bar while dragging but is saved only in
					  // onStopTrackingTouch, e.g. progress 40 plays at 0.4.
					  mp.setVolume((float)progress/100, (float)progress/100);  								
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {				
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						PreferencesHelper.putSharedPreferencesInt(getApplicationContext(), "mv", seekbar1.getProgress());						
					}
				}
			 );
         
         SeekBar seekbar2 = (SeekBar)findViewById(R.id.seekBar2);
         // The same order here keeps the initial setProgress from playing a tick.
         seekbar2.setProgress(sfxvolume);
         seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser)
					{
		  			   // Each progress change plays the tick at that level, giving an audible
		  			   // preview; the value takes effect in play only through the saved sfxv
		  			   // preference.
		  			   soundPool.play(move, (float)progress/100, (float)progress/100, 1, 0, 1f);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {				
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						PreferencesHelper.putSharedPreferencesInt(getApplicationContext(), "sfxv", seekbar2.getProgress());						
					}
				}
			 );

		ToggleButton tb = (ToggleButton)findViewById(R.id.toggleButton);		
		tb.setChecked(soundEnabled);
		tb.setOnCheckedChangeListener(new OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					PreferencesHelper.putSharedPreferencesBoolean(getApplicationContext(), "tb", tb.isChecked());
					// Music follows the toggle at once, so turning sound on starts it even if
					// onCreate skipped mp.start().
					if (tb.isChecked())
						mp.start();
					else
						mp.pause();
									
				}			
			});		
		
		ToggleButton vib = (ToggleButton)findViewById(R.id.toggleButtonVib);		
		vib.setChecked(vibEnabled);
		vib.setOnCheckedChangeListener(new OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only stored; nothing on this screen vibrates.
					PreferencesHelper.putSharedPreferencesBoolean(getApplicationContext(), "vib", vib.isChecked());					
				}			
			});		

        ImageView PlayButton = (ImageView)findViewById(R.id.PlayGameButton);
        PlayButton.setFocusableInTouchMode(true);
        PlayButton.requestFocus();
        PlayButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {       
                 // If no radio button is checked the roll type defaults to 1.
                 int rt = 1; 
                 switch ( radiogroup.getCheckedRadioButtonId() ) {

                 case R.id.radio0: {  rt=0; break;     }  
                 case R.id.radio1: {  rt=1; break;     }
                }
                 // The game screen creates its own music player, so this one and the sound pool
                 // are freed before switching.
                 mp.release();
                 soundPool.release();
                 // Saved under rtype, the same key onCreate reads to preselect a button.
                 PreferencesHelper.putSharedPreferencesInt(getApplicationContext(), "rtype", rt);
                 startActivity(new Intent(SnakesLaddersMenu2Activity.this, SnakesLaddersGameActivity.class));
           
               finish();
                }
        });
        

	 	 LinearLayout lv = (LinearLayout)findViewById(R.id.lv);
	   	adView = new AdView(this);	   	 	 
	   	adView.setAdSize(AdSize.SMART_BANNER);
	   	adView.setAdUnitId("YOUR_AD_UNIT_ID_MENU2");
	   	AdRequest adRequest = new AdRequest.Builder().build();
	 	adView.loadAd(adRequest);
	 lv.addView(adView);
	 
	 getWindow().setFlags(
             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the sound flag, so a toggle change made on this screen is honoured on every
		// resume.
		if (PreferencesHelper.getSharedPreferencesBoolean(getApplicationContext(), "tb", true)) mp.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A screen left by Play or Back has released both players already.
		if (!isFinishing() && mp.isPlaying()) mp.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finishing, as on recreation, still holds its players.
		if (!isFinishing()) {
			mp.release();
			soundPool.release();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // Back does not return to an earlier screen on the stack; it starts
	   // SnakesLaddersMenuActivity, finishes this one and skips super.onKeyDown.
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
		   mp.release();
           soundPool.release();
           startActivity(new Intent(this, SnakesLaddersMenuActivity.class));             
           finish();
		   return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}


}
