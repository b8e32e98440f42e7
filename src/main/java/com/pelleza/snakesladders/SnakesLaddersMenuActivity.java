/*
 * Runs the pre-game menu: it starts looping background music, restores the saved player name, game
 * type, board and die choices, and writes each change back to preferences as soon as it is made.
 * The game and settings screens are expected to read those choices from preferences. The one
 * MediaPlayer is created in onCreate and released by the first exit path that runs: Play,
 * settings, back or onDestroy. Play, settings and back each release the player and then call
 * finish, so the released player is never resumed. onPause and onDestroy check isFinishing so they
 * leave a finishing screen's player alone.
 */
package com.pelleza.snakesladders;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelleza.snakesandladders.R;

public class SnakesLaddersMenuActivity extends SnakesLaddersActivity {
	
	/**
	 * Background music player, owned by this activity; after any release it must not be started or
	 * paused again.
	 */
	private MediaPlayer mp;

    public void onCreate(Bundle savedInstanceState) {	
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.menu);
    	
    	boolean playMusic = PreferencesHelper.getSharedPreferencesBoolean(getApplicationContext(), "tb",true);	    	
    	int musicVolume = PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "mv",50);
    	mp = MediaPlayer.create(SnakesLaddersMenuActivity.this, R.raw.bgm);		
    	// The cast binds to musicVolume, so the division is in float: the default 50 gives 0.5f on
    	// both channels. Integer division would give 0 for every value below 100.
    	mp.setVolume( (float) musicVolume/100, (float) musicVolume/100);				
    	mp.setLooping(true);
		// When "tb" is false the player is still created, so onResume and the exit paths always
		// have one to start or release.
		if(playMusic) mp.start();
    	
    	final EditText  nameField = (EditText) findViewById(R.id.editText1);    	   	
    	Button moreSettingsButton = (Button) findViewById(R.id.moreSettingsButton);
    	
    	//player name
    	nameField.setText(PreferencesHelper.getSharedPreferencesString(getApplicationContext(), "name",null));
    	
    	//gametype
    	int gameType  = PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "gametype",1);
    	 final RadioGroup gameTypeGroup = (RadioGroup) findViewById(R.id.radioGroup1);
    	 RadioButton radioButton0 = (RadioButton)findViewById(R.id.radio0);
     	 RadioButton radioButton1 = (RadioButton)findViewById(R.id.radio1);
     	 RadioButton radioButton2 = (RadioButton)findViewById(R.id.radio2);
    	        
    	// Stored values 1 to 3 select radio0 to radio2. Any other value leaves the group as the
    	// layout sets it. The listener is attached only afterwards, so this restore does not write
    	// anything back.
    	switch(gameType){
    		case 1: radioButton0.setChecked(true); break;
    		case 2: radioButton1.setChecked(true); break;
    		case 3: radioButton2.setChecked(true); break;    		
    	}
        
        // Maps the checked id back to 1, 2 or 3 and saves it at once. An id outside the three
        // buttons stores the default 1.
        gameTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        	@Override
        	public void onCheckedChanged(RadioGroup group, int checkedId) {
        	
        		int radioButtonId = gameTypeGroup.getCheckedRadioButtonId();
        		int gameType=1; //default  
 			 	switch(radioButtonId){
 			 		case R.id.radio0:  gameType=1; break;
 			 		case R.id.radio1:  gameType=2; break;
 			 		case R.id.radio2:  gameType=3; break;  			   
        		}   		
 			 	PreferencesHelper.putSharedPreferencesInt(getApplicationContext(), "gametype", gameType);
         	}
        });	
        
       //play        
       ImageView PlayButton = (ImageView) findViewById(R.id.PlayGameButton);  		
       // Giving focus to the Play image keeps the name field from holding focus when the screen
       // opens.
       PlayButton.setFocusableInTouchMode(true);
       PlayButton.requestFocus();   
       PlayButton.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
               
					PreferencesHelper.putSharedPreferencesString(getApplicationContext() , "name", nameField.getText().toString());
										
					// Released before leaving so the music stops with the menu; the later finish
					// keeps onResume from starting the released player.
					mp.release();
                   	startActivity(new Intent(SnakesLaddersMenuActivity.this, SnakesLaddersGameActivity.class));
                   	
                   	finish();
               }
        });		
       
       //settings
       moreSettingsButton.setOnClickListener(new View.OnClickListener() { 
           public void onClick(View v) {
			// Same release-then-finish order as Play, so the settings screen opens without this
			// screen's music.
			mp.release();
               	startActivity(new Intent(SnakesLaddersMenuActivity.this, SnakesLaddersMenu2Activity.class));
            	finish();
            	
           }
       });		       
       
        
      //Define array of picture IDs 
		int[] boardIds = new int[] {
				R.drawable.board1,
				R.drawable.board2,
				R.drawable.board3,
				R.drawable.board4, 				
				R.drawable.board5
		};
		
		//Instantiate gallery
		final Gallery boardGallery = (Gallery) findViewById(R.id.gallery);	
		ImageAdapter boardAdapter = new ImageAdapter(this, boardIds, 5, 4);		
		boardGallery.setAdapter(boardAdapter);		 
		// The stored position indexes boardIds; the default 0 selects the first board.
		boardGallery.setSelection(PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "board", 0));
		
		boardGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override	
		    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {				
				  // The stored "board" value is a position in boardIds, from 0 to 4. Reordering
				  // boardIds changes what saved values mean.
				  int boardType = boardGallery.getSelectedItemPosition();
				  PreferencesHelper.putSharedPreferencesInt(getApplicationContext(), "board", boardType);		
		    }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		}	
		);
		
		//die
      //Define array of picture IDs 
		int[] dieIds = new int[] {
				R.drawable.dice1,				
				R.drawable.dice2,
				R.drawable.dice3,
				R.drawable.dice4
		};
		
		//Instantiate gallery
		final Gallery dieGallery = (Gallery) findViewById(R.id.gallerydie);	
		ImageAdapter dieAdapter = new ImageAdapter(this, dieIds, 6, 7);
		dieGallery.setAdapter(dieAdapter);		
		// The stored position indexes dieIds; the default 0 selects the first die.
		dieGallery.setSelection(PreferencesHelper.getSharedPreferencesInt(getApplicationContext(), "die", 0));		
		
		dieGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override	
		    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {				
				  // The stored "die" value is a position in dieIds, from 0 to 3. Reordering
				  // dieIds changes what saved values mean.
				  int dieType = dieGallery.getSelectedItemPosition();
				  PreferencesHelper.putSharedPreferencesInt(getApplicationContext(), "die", dieType);
		    }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		}	
		);				
        
        ///ADMOB BANNER	
		  LinearLayout myLayout = (LinearLayout) this.findViewById(R.id.lv);
	      // The banner is built in code and appended to the layout "lv" after its existing
	      // children; the request is sent before the view is attached.
	      AdView adView = new AdView(this);
	      adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	      adView.setAdSize(AdSize.SMART_BANNER);
	      adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));      
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);  
	      myLayout.addView(adView);
	      ///	   
	      
	      
	      this.getWindow().setFlags(                 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,                 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   
	      }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Also runs right after onCreate. It restarts the music after a pause whenever "tb" is
    	// still true at that moment.
    	if (PreferencesHelper.getSharedPreferencesBoolean(getApplicationContext(), "tb", true)) mp.start();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// A screen left by Play, settings or back has released the player already.
    	if (!isFinishing() && mp.isPlaying()) mp.pause();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// A screen destroyed without finishing, as on recreation, still holds its player.
    	if (!isFinishing()) mp.release();
    }
    
    /**
     * Back releases the music and finishes the menu, returning false so the event is not reported
     * as consumed. Every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean retflag = false;     
        
    	switch(keyCode) {                            
    		case KeyEvent.KEYCODE_BACK:									
				mp.release() ;				
				finish();
				retflag = false;
				break;                                                                
            default: retflag =  super.onKeyDown(keyCode, event);
	    }		
		return retflag;
    }
}
