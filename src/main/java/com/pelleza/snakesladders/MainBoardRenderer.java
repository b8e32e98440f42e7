/*
 * Draws a snakes and ladders board with OpenGL ES 1.x and runs the turn logic from inside the
 * frame loop. The constructor reads preferences, builds text quads and wires a shake listener that
 * launches the die. onSurfaceCreated loads textures, and onSurfaceChanged creates the Die and sets
 * up the projection. Each onDrawFrame then draws the board, die and pieces, advances a piece by
 * die.uf, and hands the turn over by the parity of pturn. When showmsgbg is set it draws the pause
 * or winner overlay instead. onDrawFrame needs the Die and name quads that the two surface
 * callbacks create.
 */
package com.pelleza.snakesladders;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.pelleza.snakesandladders.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MainBoardRenderer implements GLSurfaceView.Renderer{  
	public Context context;
	public Square board,dieshaker,msgbg,turnindicator;
	public TextSquare gameisrunning,RESUME,EXIT,RESTART,winner1,winner2,zero,one,two,three,four,five,six,seven,eight,nine,btimet,btime;
	public TextSquare RESUMEPressed,EXITPressed,RESTARTPressed;
	public TextSquare pl1name,pl2name;
	public Player pl1,pl2;
	public TextSquare pt;
	public Die die;
	/**
	 * Turn counter read by parity: even moves pl1, odd moves pl2 in game type 1. In game type 2 it
	 * starts at 1 and each shake adds 2 (1, 3, 5…), so it stays odd and pl1 is the only piece that
	 * moves.
	 */
	public int pturn = 1;
	public GL10 gl;
	public float mAngleX,mAngleY;
	public boolean resumep = false, restartp = false, exitp = false;
	/**
	 * ratioX and ratioY split the screen into an 11.09 by 6.24 layout grid; for example, a
	 * 1109-pixel-wide screen gives ratioX = 100, so a layout x of 8.45 lands at 845 px.
	 */
	public float screenWidth,screenHeight,ratioX,ratioY,ratio;
	public float yi;
	public boolean showmsgbg = false;
	/**
	 * Height of the overlay background, grown each frame until it reaches 2.8.
	 */
	private float msgBgScale;
	public int gametype = 1;
	private int dieindex;
	private float dy = 0;
	/**
	 * timer counts frames, not seconds, while a game-type-2 game is running.
	 */
	public int timer = 0,besttime,lowesttime,totalplay,totalwin,totalloose,totalretrait;
	public boolean started = false;
	public ShakeListener mShaker;
	public boolean flagwins = false,initialposflag = true;
	private boolean vib = true;
	public MainBoardRenderer(Context context) {
		this.context = context;
		board = new Square();
		pl1 = new Player(context);
		pl2 = new Player(context);
		msgbg = new Square();
		dieshaker = new Square();
		turnindicator = new Square();
		gameisrunning = new TextSquare(context,"Game is running!!","fontatlasxml.xml");
		RESUME = new TextSquare(context,"Resume","fontatlasxml.xml");
		RESUMEPressed = new TextSquare(context,"Resume","fontatlasxmlpressed.xml");	
		EXIT = new TextSquare(context,"Exit","fontatlasxml.xml");
		EXITPressed = new TextSquare(context,"Exit","fontatlasxmlpressed.xml");
		RESTART = new TextSquare(context,"Restart","fontatlasxml.xml");
		RESTARTPressed = new TextSquare(context,"Restart","fontatlasxmlpressed.xml");	
		btimet = new TextSquare(context,"Best Time","fontatlasxml.xml");
		gametype = PreferencesHelper.getSharedPreferencesInt(context.getApplicationContext(),"gametype",1);	
		dieindex = PreferencesHelper.getSharedPreferencesInt(context.getApplicationContext(),"die",0);
		vib = PreferencesHelper.getSharedPreferencesBoolean(context.getApplicationContext(), "vib", true);
		if(gametype == 2)
		{
			zero = new TextSquare(context,"0","fontatlasxmlpressed.xml");	
			one = new TextSquare(context,"1","fontatlasxmlpressed.xml");
			two = new TextSquare(context,"2","fontatlasxmlpressed.xml");
			three = new TextSquare(context,"3","fontatlasxmlpressed.xml");
			four = new TextSquare(context,"4","fontatlasxmlpressed.xml");
			five = new TextSquare(context,"5","fontatlasxmlpressed.xml");
			six = new TextSquare(context,"6","fontatlasxmlpressed.xml");
			seven = new TextSquare(context,"7","fontatlasxmlpressed.xml");
			eight = new TextSquare(context,"8","fontatlasxmlpressed.xml");
			nine = new TextSquare(context,"9","fontatlasxmlpressed.xml");
		}
		if(gametype == 1) pturn = 1;
		// 10000 is the fallback when no best time is stored; in game type 1 besttime stays 0.
		if(gametype == 2) besttime = PreferencesHelper.getSharedPreferencesInt(context.getApplicationContext(),"besttime", 10000);		
		btime = new TextSquare(context,String.valueOf(besttime),"fontatlasxml.xml");
		mShaker = new ShakeListener(context);
		mShaker.resume();
		mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() 
		{ 
			public void onShake() 
			{  
				// die is only created in onSurfaceChanged, so shakes before then are ignored.
				if(die != null && vib)
				{
					// Launch speed comes from the listener's last recorded readings, with the Y
					// reading weighted twice as strongly as X.
					die.initSpeedX = mShaker.mLastX*25.0f;
					die.initSpeedY = mShaker.mLastY*50.0f;	
					die.still = false;
					pl2.arrived = false;
					// In game type 1, a shake turns an odd pturn even, so the next frames move
					// pl1.
					if(gametype == 1) pturn++;
					if(gametype == 2) pturn += 2;
					started = true;
					initialposflag = true;
					// Further shakes are ignored until the frame loop places the die for the next
					// roll and resumes the listener.
					mShaker.pause();
				}
				
			}
		});		
	}
	public void onDrawFrame(GL10 gl) 
	{
		this.gl = gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);	
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The frustum's near plane is at depth 1, so an object at depth d must be positioned and
		// scaled by d times its pixel size; this is why values at z = -10 are multiplied by 10, at
		// -8 by 8, and at -2 by 2.
		gl.glTranslatef(0, 0, -10);
		gl.glScalef(screenWidth*10, screenHeight*10, 1f);
		board.draw(gl);
		gl.glLoadIdentity();
		gl.glTranslatef(8.45f*ratioX*10, 0.25f*ratioY*10, -10);
		gl.glScalef(2.25f*ratioX*10, 1.4f*ratioY*10, 1f);
		dieshaker.draw(gl);
		gl.glLoadIdentity();
		// While the overlay is shown, only the board and shaker are drawn, and the turn logic
		// below is frozen.
		if(!showmsgbg)
		{	
			gl.glTranslatef(8.5f*ratioX*10, yi*10, -10);
			gl.glScalef(0.3f*ratioX*10, 0.3f*ratioY*10, 1f);
			turnindicator.draw(gl);
			gl.glLoadIdentity();		
			pl1name.draw(gl, 8.95f*ratioX*10, 2.0f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);
			gl.glLoadIdentity();	
			if(die.RollType==0)
				die.gravitateOld(screenHeight, screenWidth, -7.0f);
			if(die.RollType==1)
				die.gravitate(screenHeight, screenWidth, -6.0f);
			// z is negative, so -z*x scales the die's pixel position by its depth (7x at z = -7),
			// matching the projection rule above.
			gl.glTranslatef(-die.z*die.x, -die.z*die.y, die.z);
			gl.glScalef(0.2f*ratioX*8, 0.2f*ratioY*8, 0.025f);
			gl.glRotatef(die.mAngleX, 1f, 0f, 0f);
			gl.glRotatef(die.mAngleY, 0f, 1f, 0f);
			die.draw(gl);
			gl.glLoadIdentity();
			// Pieces on the same square are pushed apart: pl1 is moved down by dy rows and pl2 up
			// by dy rows.
			if(pl1.row == pl2.row && pl1.col == pl2.col)
				dy = 0.1f;
			else
				dy = 0.0f;
			if(pturn % 2 == 0 || (gametype == 2 && pturn % 2 == 1))	
			{
				// A roll that would pass square 100 is discarded; for example, index 97 with uf 5
				// gives 102, so uf becomes 0 and the piece stays put.
				if( pl1.index + die.uf > 100)
					die.uf = 0;
				pl1.index += die.uf;
			}
			pl1.move();		
			// Column and row map to pixels as x = 8·ratioX·(0.75·col − 0.4) and y =
			// 8·(screenHeight − ratioY·(0.3 + 0.57·row + dy)); rows are counted up from the bottom
			// of the screen.
			gl.glTranslatef(8*(ratioX*(-0.4f+0.75f*pl1.col)), 8*(screenHeight - ratioY*(0.3f+0.57f*pl1.row + dy)), -8f);
			gl.glScalef(0.6f*ratioX*8*pl1.movedsize, 0.5f*ratioY*8*pl1.movedsize, 1f);
			pl1.draw(gl);	
			gl.glLoadIdentity();
			if(gametype == 1)
			{
				pl2name.draw(gl, 8.95f*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);
				gl.glLoadIdentity();
				if(pturn % 2 == 1)
				{
					if( pl2.index + die.uf > 100)
						die.uf = 0;
					pl2.index += die.uf;
				}
				pl2.move();		
				gl.glTranslatef(8*(ratioX*(-0.4f+0.75f*pl2.col)), 8*(screenHeight - ratioY*(0.3f+0.57f*pl2.row -dy)), -8f);
				gl.glScalef(0.6f*ratioX*8*pl2.movedsize, 0.5f*ratioY*8*pl2.movedsize, 1f);
				pl2.draw(gl);
				gl.glLoadIdentity();			
			}
			// Once the CPU's move has settled and pturn is odd, the human's turn starts: the
			// indicator moves beside the pl1 name and the die is placed once for the next shake.
			if((pturn % 2 == 1 && die.still && pl1.arrived && pl2.arrived && gametype == 1))
			{
				
				yi = 1.85f*ratioY;	
				// initialposflag makes the die placement and shaker resume run only once per
				// waiting turn; a shake sets the flag again.
				if(initialposflag)
				{
					if(die.RollType == 0)
					{
						// This places the die in the shaker area, with x between 8.75 and 10.0 and
						// y between 0.6 and 1.75 layout units.
						die.x = 8.75f*ratioX + (float) (ratioX*Math.random()*(10.0-8.75) );
						die.y = 0.6f*ratioY + (float) (ratioY*Math.random()*(1.75f-0.6f) );
						die.z = -7.0f;
						// gravity falls in [0.5, 1.4), so decay falls in [0.52, 0.97).
						die.gravity = (float) (0.5+Math.random()*(1.4f-0.5f));
						die.decay = 0.27f + die.gravity/2.0f;
					}
					if(die.RollType == 1)
					{
						// The denominator spans 4.6 to 14.95, so x lies between about 0.78 and
						// 0.93 of the width; for example, width 1000 with a random 0 gives about
						// 782.6. The y denominator spans 3.8 to 14.6, which gives about 0.74 to
						// 0.93 of the height.
						die.x = screenWidth - (screenWidth/(((float) Math.random()*10.35f) + 4.6f));
						die.y = screenHeight - (screenHeight/(((float) Math.random()*10.8f) + 3.8f));	
						die.z = -5.0f;
					}
					initialposflag = false;
					mShaker.resume();
				}
			}
			// After pl1's move settles and pturn is even, the CPU rolls without a shake: the die
			// is thrown from the top right and pturn++ makes it odd, so pl2 moves.
			if(pturn % 2 == 0 && die.still && pl1.arrived && pl2.arrived && gametype == 1)
			{
				yi = 2.35f*ratioY;
				if(die.RollType == 0)
				{
					die.x = screenWidth - (screenWidth/(((float) Math.random()*10.35f) + 4.6f));
					die.y = screenHeight/(((float) Math.random()*10.8f) + 4.1f);	
					die.z = -7.0f;
					die.gravity = (float) (0.5+Math.random()*(1.4f-0.5f));
					die.decay = 0.27f + die.gravity/2.0f;
				}
				if(die.RollType == 1)
				{
					die.x = screenWidth - (screenWidth/(((float) Math.random()*10.35f) + 4.6f));
					die.y = screenHeight/(((float) Math.random()*10.8f) + 4.1f);	
					die.z = -5.0f;	
					// initSpeedX falls in [-75, 75) and initSpeedY in [0, 250).
					die.initSpeedX = ((float) Math.random()*150.0f) - 75.0f;
					die.initSpeedY = (float) Math.random()*250.0f;
				}
				die.still = false;
				pl1.arrived = false;
				pturn++;
			}	
		}	
		// This sits outside the !showmsgbg block, so it runs during the overlay too, but the
		// overlay block below pauses the shaker again in the same frame.
		if(pturn % 2 == 1 && die.still && pl1.arrived && gametype == 2)
		{
			yi = 1.85f*ratioY;	
			if(initialposflag)
			{
				if(die.RollType == 0)
				{	
					die.x = 8.75f*ratioX + (float) (ratioX*Math.random()*(10.0-8.75) );
					die.y = 0.6f*ratioY + (float) (ratioY*Math.random()*(1.75f-0.6f) );
					die.z = -7.0f;				
					die.gravity = (float) (0.5+Math.random()*(1.4f-0.5f));
					die.decay = 0.27f + die.gravity/2.0f;	
				}
				if(die.RollType == 1)
				{
					die.x = screenWidth - (screenWidth/(((float) Math.random()*10.35f) + 4.6f));
					die.y = screenHeight - (screenHeight/(((float) Math.random()*10.8f) + 3.8f));	
					die.z = -5.0f;	
				}
				initialposflag = false;
				mShaker.resume();
			}
		}
		if(showmsgbg)
		{
			mShaker.pause();
			gl.glTranslatef(1.2f*ratioX*2, 1.4f*ratioY*2, -2);
			gl.glScalef(5.5f*ratioX*2, msgBgScale*ratioY*2, 1f);
			msgbg.draw(gl);
			gl.glLoadIdentity();
			// At 0.1 per frame the background takes about 28 frames to grow to full size before
			// any text is drawn.
			if(msgBgScale < 2.8f) msgBgScale += 0.1f;	
			if(msgBgScale >= 2.8f)
			{
				if(!pl1.iswinner && !pl2.iswinner)
				{
					gameisrunning.draw(gl, 1.7f*ratioX*2, 2.25f*ratioY*2, -2,0.25f*ratioX*2, 0.5f*ratioY*2);
					gl.glLoadIdentity();
					if(resumep) 
					{
						RESUMEPressed.draw(gl, 3.65f*ratioX*2, 3.5f*ratioY*2, -2,0.2f*ratioX*2, 0.4f*ratioY*2);
						gl.glLoadIdentity();	
					}
					else
					{
						RESUME.draw(gl, 3.65f*ratioX*2, 3.5f*ratioY*2, -2,0.2f*ratioX*2, 0.4f*ratioY*2);
						gl.glLoadIdentity();		
					}
				}
				else
				{
					if(pl1.iswinner)
					winner1.draw(gl, 1.8f*ratioX*2, 2.25f*ratioY*2, -2,(0.25f - pl1.name.length() * 0.06f/6)*ratioX*2, 0.5f*ratioY*2);	
					if(pl2.iswinner)
					winner2.draw(gl, 1.8f*ratioX*2, 2.25f*ratioY*2, -2,0.22f*ratioX*2, 0.5f*ratioY*2);	
					gl.glLoadIdentity();
				}
				if(restartp) 
				{
					RESTARTPressed.draw(gl, 1.7f*ratioX*2, 3.5f*ratioY*2, -2,0.2f*ratioX*2, 0.4f*ratioY*2);
					gl.glLoadIdentity();	
				}
				else
				{
					RESTART.draw(gl, 1.7f*ratioX*2, 3.5f*ratioY*2, -2,0.2f*ratioX*2, 0.4f*ratioY*2);
					gl.glLoadIdentity();		
				}
				if(exitp) 
				{
					EXITPressed.draw(gl, 5.65f*ratioX*2, 3.5f*ratioY*2, -2,0.2f*ratioX*2, 0.4f*ratioY*2);
					gl.glLoadIdentity();	
				}
				else
				{
					EXIT.draw(gl, 5.65f*ratioX*2, 3.5f*ratioY*2, -2,0.2f*ratioX*2, 0.4f*ratioY*2);
					gl.glLoadIdentity();		
				}
			}
		}
		if(pl1.iswinner || pl2.iswinner)
			showmsgbg = true;	
		if(gametype == 2)
		{	
			// The timer stops once the overlay is shown, whether for a pause or a win.
			if(started && !showmsgbg) timer++;
			String time = String.valueOf(timer);
			String[] chars = time.split("");
			// Each character is drawn with its own digit quad, placed a quarter unit further right
			// per index; for example, 123 puts its digits at 8.95, 9.2 and 9.45. Entries that
			// match no digit draw nothing.
			for(int i=0;i<chars.length;i++)
			{
				if(chars[i].equals("0"))
				zero.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);
				if(chars[i].equals("1"))
				one.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);	
				if(chars[i].equals("2"))
					two.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);	
				if(chars[i].equals("3"))
					three.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);		
				if(chars[i].equals("4"))
					four.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);		
				if(chars[i].equals("5"))
					five.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);	
				if(chars[i].equals("6"))
					six.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);	
				if(chars[i].equals("7"))
					seven.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);	
				if(chars[i].equals("8"))
					eight.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);				
				if(chars[i].equals("9"))
					nine.draw(gl, (8.95f+i/4.0f)*ratioX*10, 2.5f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);		
			}	
			btimet.draw(gl, 8.75f*ratioX*10, 3.5f*ratioY*10, -10, 0.18f*ratioX*10, 0.35f*ratioY*10);
			// The best-time text is rebuilt here, on the render thread, because its texture must
			// be loaded with the live gl.
			if(flagwins)
			{
				btime = new TextSquare(context,String.valueOf(besttime),"fontatlasxmlpressed.xml");	
				btime.loadGLTexture(gl, R.drawable.fontatlaspressed);
				flagwins = false;
			}
			btime.draw(gl, 8.95f*ratioX*10, 4.0f*ratioY*10, -10,0.2f*ratioX*10, 0.35f*ratioY*10);
		}
	}	
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// Guards the ratio division and the frustum against a zero height.
		if(height == 0) height = 1;
		// A fresh Die is created on every surface change, so a resize discards any roll in
		// progress.
		die = new Die(context);
		screenWidth = width > 0 ? width : 1.0f;
		screenHeight = height;
		ratio = screenHeight/screenWidth;
		ratioX = screenWidth/11.09f;
		ratioY = screenHeight/6.24f;
		gl.glViewport(0, 0, width, height); 
		int drawable = R.drawable.dice1;
		// dieindex values 1 to 3 pick an alternate die texture; any other value keeps dice1.
		if(dieindex == 1) 
		drawable = R.drawable.dice2;
		if(dieindex == 2) 
		drawable = R.drawable.dice3;	
		if(dieindex == 3) 
		drawable = R.drawable.dice4;	
		die.loadGLTexture(gl, context, drawable);
		die.still = true;
		if(die.RollType==0)
		{
			die.x = 8.75f*ratioX + (float) (ratioX*Math.random()*(10.0-8.75) );
			die.y = 0.6f*ratioY + (float) (ratioY*Math.random()*(1.75f-0.6f) );	
			die.z = -7.0f;
		}
		if(die.RollType==1)
		{
			die.x = screenWidth - (screenWidth/(((float) Math.random()*10.35f) + 4.6f));
			die.y = screenHeight - (screenHeight/(((float) Math.random()*10.8f) + 3.8f));	
			die.z = -5.0f;
		}
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is 0 and bottom is height, so y grows downward like screen pixels and x runs from 0
		// to the width.
		gl.glFrustumf(0.0f, screenWidth, screenHeight, 0.0f, 1.0f, 10.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		int drawable = R.drawable.board1;
		int boardindex = PreferencesHelper.getSharedPreferencesInt(context.getApplicationContext(),"board", 0);
		// Board preference values 1 to 4 pick an alternate board; any other value keeps board1.
		if(boardindex == 1) drawable = R.drawable.board2;
		if(boardindex == 2) drawable = R.drawable.board3;
		if(boardindex == 3) drawable = R.drawable.board4;
		if(boardindex == 4) drawable = R.drawable.board5;
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends textures as premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		board.loadGLTexture(gl,context,drawable);   
		pl1.loadGLTexture(gl,context,R.drawable.player1);
		pl2.loadGLTexture(gl,context,R.drawable.player2);		
		pl1name = new TextSquare(context, pl1.name,"fontatlasxml.xml");
		pl1name.loadGLTexture(gl, R.drawable.fontatlas);		
		pl2name = new TextSquare(context,"CPU","fontatlasxml.xml");
		pl2name.loadGLTexture(gl, R.drawable.fontatlas);
		dieshaker.loadGLTexture(gl, context, R.drawable.throwdie);
		msgbg.loadGLTexture(gl, context, R.drawable.msgbg);
		turnindicator.loadGLTexture(gl, context, R.drawable.turn);
		gameisrunning.loadGLTexture(gl, R.drawable.fontatlaspressed);
		RESUME.loadGLTexture(gl, R.drawable.fontatlas);
		RESUMEPressed.loadGLTexture(gl, R.drawable.fontatlaspressed);
		EXIT.loadGLTexture(gl, R.drawable.fontatlas);
		EXITPressed.loadGLTexture(gl, R.drawable.fontatlaspressed);
		RESTART.loadGLTexture(gl, R.drawable.fontatlas);
		RESTARTPressed.loadGLTexture(gl, R.drawable.fontatlaspressed);
		winner1 = new TextSquare(context,pl1.name+" wins the game","fontatlasxmlpressed.xml");		
		winner1.loadGLTexture(gl, R.drawable.fontatlaspressed);		
		winner2 = new TextSquare(context,"CPU wins the game","fontatlasxmlpressed.xml");	
		winner2.loadGLTexture(gl, R.drawable.fontatlaspressed);	
		// The digit quads exist only in game type 2, because the constructor creates them only
		// then, so their textures must be loaded only in that mode.
		if(gametype == 2)
		{
			zero.loadGLTexture(gl, R.drawable.fontatlaspressed);
			one.loadGLTexture(gl, R.drawable.fontatlaspressed);
			two.loadGLTexture(gl, R.drawable.fontatlaspressed);
			three.loadGLTexture(gl, R.drawable.fontatlaspressed);
			four.loadGLTexture(gl, R.drawable.fontatlaspressed);
			five.loadGLTexture(gl, R.drawable.fontatlaspressed);
			six.loadGLTexture(gl, R.drawable.fontatlaspressed);
			seven.loadGLTexture(gl, R.drawable.fontatlaspressed);
			eight.loadGLTexture(gl, R.drawable.fontatlaspressed);
			nine.loadGLTexture(gl, R.drawable.fontatlaspressed);
			btimet.loadGLTexture(gl, R.drawable.fontatlas);
			btime.loadGLTexture(gl, R.drawable.fontatlaspressed);
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);			 
		gl.glShadeModel(GL10.GL_SMOOTH); 
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);  
		gl.glClearDepthf(1.0f); 
		gl.glEnable(GL10.GL_DEPTH_TEST); 
		gl.glDepthFunc(GL10.GL_LEQUAL); 
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}
}
