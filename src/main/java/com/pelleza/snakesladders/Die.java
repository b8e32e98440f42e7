/*
 * Moves a thrown die one frame per call and decides which face it shows. A caller sets x, y and
 * the speeds, then clears still, and calls gravitateOld or gravitate each frame to match RollType.
 * Both methods move and spin the die and call rest once the motion has died out. rest picks the
 * face at random and sets the angles so that face points at the viewer, so the face never depends
 * on the spin. Square draws the six faces from the buffers the constructor builds.
 */
package com.pelleza.snakesladders;

import android.content.Context;

/**
 * A textured cube that is thrown, rolls over the screen and comes to rest showing one face.
 * x and y are screen pixels and z the depth the renderer draws it at. The die picture holds the
 * six faces in a grid of four columns and two rows: 1 to 4 on top, 5 and 6 below.
 */
public class Die extends Square {

	/**
	 * While true, both step methods return at once, so a throw starts by setting the position and
	 * speeds and then clearing this.
	 */
	public boolean still = true;
	public float x, y, z;
	public float mAngleX, mAngleY;
	/**
	 * Read from the stored "rtype" choice, 0 when none is stored; DieTest calls gravitateOld for 0
	 * and gravitate for 1.
	 */
	public int RollType;
	public float initSpeedX, initSpeedY;
	/**
	 * Only gravitateOld uses these: gravity is added to the falling speed each frame, and decay is
	 * the share of speed lost at each bounce.
	 */
	public float gravity = 1.0f, decay = 0.75f;
	// The face that came up, on the frame the die comes to rest, and 0 on every other frame.
	public int uf = 0;

	// Falling speed of roll type 0, in pixels per frame.
	private float speedY = 0;

	/**
	 * The corners of faces 1 to 6, each in strip order: top-left, bottom-left, top-right,
	 * bottom-right as the face looks when it is turned to the front. 1 is +z, 2 +x, 3 +y, 4 -y,
	 * 5 -x and 6 -z, so opposite faces add up to 7.
	 */
	private float cube[] = { -1,-1, 1,  -1, 1, 1,   1,-1, 1,   1, 1, 1,
							  1,-1, 1,   1, 1, 1,   1,-1,-1,   1, 1,-1,
							 -1, 1, 1,  -1, 1,-1,   1, 1, 1,   1, 1,-1,
							 -1,-1,-1,  -1,-1, 1,   1,-1,-1,   1,-1, 1,
							 -1,-1,-1,  -1, 1,-1,  -1,-1, 1,  -1, 1, 1,
							  1,-1,-1,   1, 1,-1,  -1,-1,-1,  -1, 1,-1 };

	// mAngleX and mAngleY that turn each face, 1 to 6, square on to the viewer.
	private static final float[][] REST_ANGLES = { {0,0}, {0,270}, {90,0}, {270,0}, {0,90}, {0,180} };

	public Die(Context context) {
		RollType = PreferencesHelper.getSharedPreferencesInt(context.getApplicationContext(), "rtype", 0);
		float texture[] = new float[6*8];
		for(int face = 0; face < 6; face++)
		{
			// Face index f sits in column f%4 and row f/4 of the picture; for f = 4, face 5, u0 =
			// 0 and v0 = 0.5, the bottom-left cell.
			float u0 = (face%4)/4.0f, v0 = (face/4)/2.0f;
			// The order matches each strip in cube, top-left, bottom-left, top-right,
			// bottom-right, so every picture cell lands upright on its face.
			float[] cell = { u0, v0,  u0, v0+0.5f,  u0+0.25f, v0,  u0+0.25f, v0+0.5f };
			System.arraycopy(cell, 0, texture, face*8, 8);
		}
		// These replace the quad buffers that Square's constructor built first, and Square.draw
		// then finds 72 / 12 = 6 strips to draw.
		vertexBuffer = floatBuffer(cube);
		textureBuffer = floatBuffer(texture);
	}

	/**
	 * Roll type 0, once a frame: the die falls down the screen under gravity and bounces on the
	 * bottom, keeping 1-decay of its speed at each bounce, until a bounce is too weak to lift it.
	 */
	public void gravitateOld(float screenHeight, float screenWidth, float z) {
		// uf is cleared before the still check, so a face reported on the resting frame is gone on
		// the next call.
		uf = 0;
		if(still) return;
		// About the die's half size on the screen when it is drawn at depth z.
		float half = screenHeight/(-4.0f*z);
		speedY += gravity;
		y += speedY;
		mAngleX += speedY*3.0f;
		mAngleY += speedY*2.0f;
		// With gravity 1 and decay 0.75, a landing at speed 20 bounces back at -5, and 5 is not
		// under 2, so the die keeps bouncing; a landing at 6 leaves -1.5, so the die rests.
		if(y >= screenHeight - half)
		{
			y = screenHeight - half;
			speedY = -speedY*(1.0f - decay);
			if(-speedY < 2.0f*gravity) rest();
		}
	}

	/**
	 * Roll type 1, once a frame: the die moves by initSpeedX and initSpeedY, tenths of a pixel
	 * per frame, bounces off the screen's edges and slows down until it rests.
	 */
	public void gravitate(float screenHeight, float screenWidth, float z) {
		uf = 0;
		if(still) return;
		float half = screenHeight/(-4.0f*z);	// as in gravitateOld
		// The speeds are in tenths of a pixel, so initSpeedX 500 moves the die 50 pixels a frame.
		x += initSpeedX/10.0f;
		y += initSpeedY/10.0f;
		mAngleX += initSpeedY/10.0f;
		mAngleY += initSpeedX/10.0f;
		if(x < half || x > screenWidth - half)
		{
			// The die is clamped back onto the screen before the speed flips, so it can't stay
			// outside and flip its speed again on the next frame.
			x = Math.max(half, Math.min(screenWidth - half, x));
			initSpeedX = -initSpeedX;
		}
		if(y < half || y > screenHeight - half)
		{
			y = Math.max(half, Math.min(screenHeight - half, y));
			initSpeedY = -initSpeedY;
		}
		// At 5 percent a frame, speeds 500 and 1000 (sum 1500) fall under 10 after about 98
		// frames, since 0.95^98 is about 1/150.
		initSpeedX *= 0.95f;
		initSpeedY *= 0.95f;
		if(Math.abs(initSpeedX) + Math.abs(initSpeedY) < 10.0f) rest();
	}

	// Every face is as likely to come up. The die turns to show it square on.
	private void rest() {
		still = true;
		speedY = 0;
		// Math.random() is in [0, 1), so the cast gives 0 to 5 and uf is 1 to 6.
		uf = 1 + (int) (Math.random()*6);
		mAngleX = REST_ANGLES[uf-1][0];
		mAngleY = REST_ANGLES[uf-1][1];
	}
}
