/*
 * Drives one board token: index holds the target square and ci the square the token is drawn at,
 * and each call to move() nudges ci toward index by speed, recomputing the grid row and column and
 * playing a tick on each whole square. When ci reaches index, jumpTarget looks up the board chosen
 * in preferences. A hit retargets index and raises speed, so the next calls slide the token there
 * after the snake sound plays. Otherwise the token is marked arrived, and on square 100 it is also
 * marked the winner. The constructor loads the sound pool that release() frees.
 */
package com.pelleza.snakesladders;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pelleza.snakesandladders.R;

public class Player extends Square {

	/**
	 * Grid position in squares, rows counted as row() gives them; move() changes row only on whole
	 * squares but col on every step.
	 */
	public float row;
	public float col;

	public int id;	
	public String name;
	public int icon;
	/**
	 * Target square the token heads for; move() replaces it with the far end when the token lands
	 * on a snake or ladder.
	 */
	public int index;
	public boolean arrived = false;
	/**
	 * Square the token is drawn at, fractional while in transit; kept to two decimals so it can
	 * equal index exactly.
	 */
	public float ci = 0;
	public float speed = 0.1f;
	 public boolean iswinner = false;
     /**
      * Set to 1.5 on every step in transit and back to 1.1 once the token settles.
      */
     public float movedsize = 1.1F;
	private int boardType;
	

	private Context context;
	private int move;
	private int ladder;
	private SoundPool soundPool; 
	private boolean soundEnabled;
	private int sfxvolume=50;

		
	/**
	 * Preferences are read only here, so later changes to name, sound, board or effect volume
	 * don't reach an existing Player.
	 */
	public Player(Context context) {
		this.context = context;		
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		 
        move = soundPool.load(context, R.raw.tick, 1);
        ladder = soundPool.load(context, R.raw.snake, 1);
	
		name = PreferencesHelper.getSharedPreferencesString(context.getApplicationContext(), "name", "Guest");
		soundEnabled = PreferencesHelper.getSharedPreferencesBoolean(context.getApplicationContext(), "tb", true);
		boardType = PreferencesHelper.getSharedPreferencesInt(context.getApplicationContext(), "board", 0);
		sfxvolume = PreferencesHelper.getSharedPreferencesInt(context.getApplicationContext(), "sfxv",50);
		
		// An empty stored name falls back to Guest as well as a missing one.
		if ((name==null)||name.equals(""))
			name = "Guest";
	}
	
	public void release() {
		soundPool.release();
	}
	
	public void move() {
		
		// Before square 1 the row is set off the board at 0.8; the step below still replaces col
		// with col(ci), which clamps to 1.
		if (ci<1)
		{
			col = 0.5f;
			row = 0.8f;
		}
		
		if (ci<index){
			
			ci+=speed;
			// Rounding to hundredths cancels float drift from repeated additions, e.g. a sum of
			// 0.99999 becomes 1.0, so the whole-square test and the ci==index test below can hold.
			ci = (float) (Math.floor(ci*100 + 0.5)/100);
			// Only on whole squares does the row change and the tick play; in between, col slides
			// along the current row.
			if ((ci - (int)ci)==0) {
				row = row(ci);
				if (soundEnabled)
				soundPool.play(move, (float)sfxvolume/100, (float)sfxvolume/100, 1, 0, 1f);
			}
			col = col(ci);
			arrived = false;
		    movedsize = 1.5F;
		}
		
		// Moving back down, as after a snake, mirrors the forward step.
		if ((ci>index))
		{
			ci-=speed;
			ci = (float) (Math.floor(ci*100 + 0.5)/100);
			
			if ((ci - (int)ci)==0) {
				row = row(ci);
				if (soundEnabled)
				soundPool.play(move, (float)sfxvolume/100, (float)sfxvolume/100, 1, 0, 1f);
			}
			col = col(ci);
			arrived = false;
			movedsize = 1.5F;
		}
		
		if ((ci==index))
		{
			// Normal pace is restored on every arrival; a jump sets 0.5 right after, so e.g. the
			// slide from 3 to 21 on board 0 takes 36 calls.
			speed = 0.1f;
			if (jumpTarget(boardType, index)!=0)
			{
					int jump = jumpTarget(boardType, index);
					speed = 0.5f; 		
					if (soundEnabled)
					soundPool.play(ladder, (float)sfxvolume/100, (float)sfxvolume/100, 1, 0, 1f);			
					
					// Retargeting makes ci==index false again, so the following calls animate the
					// jump, and the target square is itself checked for a jump on arrival.
					index = jump;				
			}
			else
			{
				arrived = true;
				movedsize = 1.1F;
				// iswinner is set only here, only at square 100; any other settled arrival clears
				// it.
				if (index==100)
				{
					iswinner = true;
				}
				else
					iswinner = false; 
			}
		}
	}
	

	private float row(float index) {
		// Squares 1 to 10 give row 1 and 11 to 20 row 2; a multiple of ten stays in the lower row,
		// e.g. 20 gives 2 while 20.5 gives 3.
		return (index%10 == 0)?(index/10):(float)((Math.floor(index/10))+1);
	}

	private float col(float index) {
		float r = row(index);
		float c=0;
		
		// Odd rows count left to right and even rows right to left, e.g. 7 gives column 7 and 13
		// gives 20-13+1 = 8; the clamp holds in-between values such as 10.5 (row 2, raw 10.5) at
		// the edge.
		if(r%2 == 1)
			c = index-((r-1)*10);
		
		if(r%2 == 0)
			c = (r*10)-index+1;
		
		if (c<=1) c=1;
		if (c>=10) c=10;
		
		return c;
	}


	// Square a snake or ladder on the given board leads to from ind, or 0 if there is none.
	private int jumpTarget(int boardtype, float ind) {
		int next = 0;
				
         // ind is compared with whole numbers, so only a whole square can match; a board type
         // outside 0 to 4 leaves next at 0.
         if (boardtype==0)
         {
		if (ind==3) next = 21;
		if (ind==8) next = 30;
		if (ind==28) next = 84;
		if (ind==58) next = 77;
		if (ind==75) next = 86;
		if (ind==90) next = 91;
		if (ind==80) next = 100;
		if (ind==17) next = 12;
		if (ind==52) next = 29;
		if (ind==57) next = 40;
		if (ind==62) next = 22;
		if (ind==88) next = 18;
		if (ind==95) next = 51;
		if (ind==97) next = 79;		
		}
        if (boardtype==1)
        {
		if (ind == 1) next = 38;
		if (ind == 4) next = 14;
		if (ind == 9) next = 31;
		if (ind == 21) next = 42;
		if (ind == 28) next = 84;
		if (ind == 36) next = 44;
		if (ind == 51) next = 67;
		if (ind == 71) next = 91;
		if (ind == 80) next = 100;
		if (ind == 98) next = 78;
		if (ind == 95) next = 75;
		if (ind == 93) next = 73;
		if (ind == 87) next = 24;
		if (ind == 64) next = 60;
		if (ind == 62) next = 19;
		if (ind == 56) next = 53;
		if (ind == 49) next = 11;
		if (ind == 47) next = 26;
		if (ind == 16) next = 6;		
        }
        if (boardtype==2)
        {
		if (ind == 1) next = 38;
		if (ind == 4) next = 14;
		if (ind == 9) next = 31;
		if (ind == 28) next = 84;
		if (ind == 21) next = 42;
		if (ind == 36) next = 44;
		if (ind == 51) next = 67;
		if (ind == 80) next = 100;
		if (ind == 71) next = 91;
		if (ind == 16) next = 6;
		if (ind == 47) next = 26;
		if (ind == 49) next = 11;
		if (ind == 56) next = 53;
		if (ind == 64) next = 60;
		if (ind == 62) next = 19;
		if (ind == 98) next = 78;
		if (ind == 95) next = 75;
		if (ind == 93) next = 73;
		if (ind == 87) next = 24;		
        }
        if (boardtype==3)
        {
        	
	if (ind == 2) next = 37;
	if (ind == 6) next = 35;
	if (ind == 8) next = 30;
	if (ind == 18) next = 72;
	if (ind == 25) next = 45;
	if (ind == 33) next = 94;
	if (ind == 40) next = 60;
	if (ind == 52) next = 90;
	if (ind == 57) next = 82;
	if (ind == 84) next = 100;
	if (ind == 14) next = 10;
	if (ind == 42) next = 20;
	if (ind == 47) next = 12;
	if (ind == 63) next = 4;
	if (ind == 70) next = 50;
	if (ind == 88) next = 22;
	if (ind == 92) next = 67;
	if (ind == 96) next = 65;
	if (ind == 98) next = 80;
	if (ind == 75) next = 55;	
        }
        if (boardtype==4)
        {
		if (ind == 8) next = 26;
		if (ind == 62) next = 96;
		if (ind == 21) next = 82;
		if (ind == 66) next = 87;
		if (ind == 43) next = 77;
		if (ind == 80) next = 100;
		if (ind == 50) next = 91;
		if (ind == 54) next = 93;
		if (ind == 98) next = 28;
		if (ind == 69) next = 33;
		if (ind == 95) next = 24;
		if (ind == 64) next = 36;
		if (ind == 92) next = 51;
		if (ind == 59) next = 17;
		if (ind == 83) next = 19;
		if (ind == 55) next = 7;
		if (ind == 73) next = 1;
		if (ind == 52) next = 11;
		if (ind == 48) next = 9;
		if (ind == 44) next = 22;
		if (ind == 46) next = 5;
        }
		
		return next;
	}

}
