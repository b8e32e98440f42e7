/*
 * Hosts the board renderer, which it creates and renders every frame, and turns touches and the
 * back key into changes to the renderer's public fields. On the human's turn a press or drag in
 * the die column positions the die and arms throwflag, and the next release launches the roll and
 * advances the turn. While the pause message is up, a press picks restart, resume or exit by
 * screen region and updates the saved win, loss and retreat totals. The release then applies that
 * choice. The renderer reads these fields while it draws.
 */
package com.pelleza.snakesladders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;

public class TouchSurfaceView extends GLSurfaceView {
	public MainBoardRenderer mRenderer;

	private VelocityTracker mVelocityTracker = null;
	/**
	 * Armed by a press or drag inside the die column on the human's turn; only a release with it
	 * set starts a roll, and that release clears it.
	 */
	private boolean throwflag = false;
	
	public TouchSurfaceView(Context context, AttributeSet attrset) {
	   super(context, attrset);

	   mRenderer = new MainBoardRenderer(context);
	   setRenderer(mRenderer);
	   
	   setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	   
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent msg){
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK :			
				// Opens the pause message. Returning true consumes every key-up, so no key reaches
				// the default handling.
				mRenderer.showmsgbg=true;
				break;			
		}               
		return true;
	}	
	 
	
	public boolean onTouchEvent(MotionEvent event) 
	{		
	   switch (event.getAction()) {
	      case MotionEvent.ACTION_MOVE:
	
		if(mRenderer.die!=null){
			// An odd pturn is the human's turn, and the die must be still with the pieces settled;
			// gametype 2 skips waiting for pl2. Regions scale with ratioX and ratioY: with ratioX
			// 80 the die column spans x 712 to 808.
			if ( mRenderer.pturn%2==1 && mRenderer.die.still && mRenderer.pl1.arrived && (mRenderer.pl2.arrived ||  mRenderer.gametype==2)
					&& (event.getX() > (8.9f * mRenderer.ratioX))
					&& (event.getX() < (10.1f *  mRenderer.ratioX))   ) {

				if(mRenderer.die.RollType==0 && (event.getY() > (0.6f * mRenderer.ratioY))
											 && (event.getY() < (2.0f *  mRenderer.ratioY))){
					// Each drag event turns the die by a random amount from -20 up to 20 degrees
					// on both axes.
					mRenderer.die.mAngleX += (float)Math.random()*40.0f - 20.0f;
					mRenderer.die.mAngleY += (float)Math.random()*40.0f - 20.0f;
					
				   	mRenderer.die.x = event.getX();
				   	mRenderer.die.y = event.getY();
				   	mRenderer.die.z = -7.0f;
					}
				  
				if (mRenderer.die.RollType==1){				
					mRenderer.die.x = event.getX(); 
				    mRenderer.die.y = event.getY(); 
				    mRenderer.die.z = -5.0f;
				  
				    // A press made while the die still rolled created no tracker.
				    if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
				    mVelocityTracker.addMovement(event);
				    // A unit of 2000 gives pixels per two seconds; after the division by 10, a 300
				    // px/s drag becomes a speed of 60.
				    mVelocityTracker.computeCurrentVelocity(2000);
					
				    mRenderer.die.initSpeedX=mVelocityTracker.getXVelocity()/10; ///slow
					mRenderer.die.initSpeedY=mVelocityTracker.getYVelocity()/10; ///slow				    
				  }
				
				throwflag = true;
				}
					
			  }		      
	      break;

	   case MotionEvent.ACTION_DOWN:	   
		if(mRenderer.showmsgbg == true){
			// Totals are reloaded from preferences first, so a counted tap adds to the saved
			// values rather than stale fields.
			mRenderer.totalwin = PreferencesHelper.getSharedPreferencesInt(mRenderer.context.getApplicationContext(), "totalwin",0);
			mRenderer.totalloose = PreferencesHelper.getSharedPreferencesInt(mRenderer.context.getApplicationContext(), "totalloose",0);
			mRenderer.totalretrait = PreferencesHelper.getSharedPreferencesInt(mRenderer.context.getApplicationContext(), "totalretrait",0);
					
				// All three buttons lie in the band y 3.2 to 4.2: restart is x 1.6 to 3.55, resume
				// 3.56 to 5.1 and exit 5.2 to 6.65, in ratio units.
				if ((event.getX() > (1.6f * mRenderer.ratioX))
						&& (event.getX() < (3.55f *  mRenderer.ratioX))
						&& (event.getY() > (3.2f * mRenderer.ratioY ))
						&& (event.getY() < (4.2f *  mRenderer.ratioY)))
				{
					mRenderer.restartp = true;
					// The result is counted as a win if pl1 won, a loss if pl2 won, and a retreat
					// if neither did.
					if(mRenderer.pl1.iswinner) mRenderer.totalwin++;
					if(mRenderer.pl2.iswinner) mRenderer.totalloose++;
					if(!mRenderer.pl1.iswinner && !mRenderer.pl2.iswinner) mRenderer.totalretrait++;
				}			
				if ((event.getX() > (3.56f * mRenderer.ratioX))
						&& (event.getX() < (5.1f *  mRenderer.ratioX))
						&& (event.getY() > (3.2f * mRenderer.ratioY))
						&& (event.getY() < (4.2f *  mRenderer.ratioY)))
				{
					mRenderer.resumep = true;
				}
				if ((event.getX() > (5.2f * mRenderer.ratioX ))
						&& (event.getX() < (6.65f *  mRenderer.ratioX))
						&& (event.getY() > (3.2f * mRenderer.ratioY ))
						&& (event.getY() < (4.2f *  mRenderer.ratioY)))
				{
					mRenderer.exitp = true;
					if(mRenderer.pl1.iswinner) mRenderer.totalwin++;
					if(mRenderer.pl2.iswinner) mRenderer.totalloose++;
					if(!mRenderer.pl1.iswinner && !mRenderer.pl2.iswinner) mRenderer.totalretrait++;
				}										
					
				// Written on every press while the message shows; a press outside the buttons
				// writes the unchanged totals.
				PreferencesHelper.putSharedPreferencesInt(mRenderer.context.getApplicationContext(), "totalwin", mRenderer.totalwin);
				PreferencesHelper.putSharedPreferencesInt(mRenderer.context.getApplicationContext(), "totalloose", mRenderer.totalloose);
				PreferencesHelper.putSharedPreferencesInt(mRenderer.context.getApplicationContext(), "totalretrait", mRenderer.totalretrait);
			}			
		
		if(mRenderer.die!=null){
			if ( mRenderer.pturn%2==1 && mRenderer.die.still && mRenderer.pl1.arrived && (mRenderer.pl2.arrived ||  mRenderer.gametype==2)   ) {	
			
				if ((event.getX() > (8.9f * mRenderer.ratioX))
						&& (event.getX() < (10.1f *  mRenderer.ratioX))
						)
				{
					if(mRenderer.die.RollType==0 && (event.getY() > (0.6f * mRenderer.ratioY))
												 && (event.getY() < (2.0f *  mRenderer.ratioY))									
							){
					   	mRenderer.die.x = event.getX();
					   	mRenderer.die.y = event.getY();
					   	mRenderer.die.z = -7.0f;
					    	}
					  
					if (mRenderer.die.RollType==1){				
						mRenderer.die.x = event.getX(); 
					    mRenderer.die.y = event.getY(); 
					    mRenderer.die.z = -5.0f;
					  }
					
					throwflag = true;
				   	
				}			

				// Each press on the human's turn starts a fresh velocity sample, whether or not it
				// hit the die column.
				if (mVelocityTracker == null) {
					mVelocityTracker = VelocityTracker.obtain();
				} else {
					mVelocityTracker.clear();
				}
			} 
			break;
		}
		// without a die the touch is handled like a release
	
	   case MotionEvent.ACTION_UP: 
		   
		if(mRenderer.showmsgbg == true){
			if(mRenderer.restartp==true){
															
				// Restart puts both pieces back at index 0 and hands the first turn to pturn 1. In
				// gametype 2, a pl1 win under besttime also stores the new best and sets flagwins.
				mRenderer.pl1.index = 0;
				mRenderer.pl1.ci=0.0f;
				
				mRenderer.pl2.index = 0;
				mRenderer.pl2.ci=0.0f; 
				
				if(mRenderer.gametype==1) mRenderer.pturn=1;
				if(mRenderer.gametype==2){
					if ( mRenderer.timer < mRenderer.besttime && mRenderer.pl1.iswinner  ){
						mRenderer.besttime = mRenderer.timer;					
						PreferencesHelper.putSharedPreferencesInt(mRenderer.context.getApplicationContext(), "besttime", mRenderer.besttime);
						
						if(mRenderer.pl1.iswinner) mRenderer.flagwins=true;
					}
					
					
					mRenderer.pturn=1;
				}
				   
				mRenderer.die.still=true;
				mRenderer.timer = 0;
				
				mRenderer.started=false;
				
				mRenderer.showmsgbg = false;
				mRenderer.restartp = false;
				
				mRenderer.pl1.iswinner=false; 
											
			}
			if(mRenderer.resumep==true){				
				mRenderer.showmsgbg = false;
				mRenderer.resumep = false;					
			}
			if(mRenderer.exitp==true){					
				if ( mRenderer.gametype==2) {
					
					if ( mRenderer.timer < mRenderer.besttime && mRenderer.pl1.iswinner  ){
						mRenderer.besttime = mRenderer.timer;					
						PreferencesHelper.putSharedPreferencesInt(mRenderer.context.getApplicationContext(), "besttime", mRenderer.besttime);
						
					}
				}
				
				
				// Exit goes back to the menu and finishes the hosting activity, so getContext must
				// be an Activity.
				Intent myIntent = new Intent(getContext(), SnakesLaddersMenuActivity.class);
                getContext().startActivity(myIntent);
				((Activity)getContext()).finish();
	    
                mRenderer.showmsgbg = false;
				mRenderer.exitp = false;							}								
			}		
		
	   if(mRenderer.die!=null){
		   if ( mRenderer.pturn%2==1 && mRenderer.die.still && mRenderer.pl1.arrived && (mRenderer.pl2.arrived ||  mRenderer.gametype==2)    ) {
		    
		    if (throwflag == true){
		    	mRenderer.die.still = false;					    	
				mRenderer.pl2.arrived = false;
				
				// Launching advances the turn: with pturn 1, gametype 1 makes it 2, handing over
				// to the other player, while gametype 2 makes it 3, so it stays odd for the next
				// human throw.
				if(mRenderer.gametype==1) mRenderer.pturn++;				
				if(mRenderer.gametype==2) mRenderer.pturn+=2;
				
				
				mRenderer.started=true;
				throwflag = false;
				mRenderer.initialposflag=true;
				// The renderer's shaker is paused while this roll plays out.
				mRenderer.mShaker.pause();
			}
				
		}
	   }
	   break;

	   case MotionEvent.ACTION_CANCEL: 
		   // Only a cancel recycles the tracker; after a normal release it is kept and cleared at
		   // the next press.
		   if (mVelocityTracker != null) {
			   mVelocityTracker.recycle();
			   mVelocityTracker = null;
		   }
	   break;
	   }
    return true;
	}
}
