/*
 * Throws the die 400 times on a 1280x720 surface and runs frames until it rests. Each throw
 * alternates the roll type, varies gravity and decay, and cycles three sets of speeds. It checks
 * that the die stops within 600 frames, stays on the screen and rests square on. It also checks
 * that uf gives a face on the resting frame only, and that all six faces turn up.
 */
package com.pelleza.snakesladders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The die's rule: every throw the game makes comes to rest on the screen and gives one face. */
@RunWith(RobolectricTestRunner.class)
public class DieTest {

	private static final float W = 1280, H = 720;

	@Test
	public void everyThrowRestsOnTheScreenSquareOnAndGivesItsFaceForOneFrame() {
		Die die = new Die(RuntimeEnvironment.getApplication());
		assertEquals(0, die.RollType);
		Set<Integer> faces = new HashSet<>();
		for (int t = 0; t < 400; t++) {
			// t%2 and t%3 repeat every 6 throws, so each roll type meets each set of speeds.
			die.RollType = t % 2;
			die.x = W*0.85f;
			die.y = H*0.1f;
			die.gravity = (float) (0.5 + Math.random()*0.9);
			// gravity runs from 0.5 to 1.4, so decay runs from 0.52 to 0.97.
			die.decay = 0.27f + die.gravity/2.0f;
			// A fling, a shake of up to 20 m/s^2 and the CPU's speeds.
			float[][] speeds = { { 3000, -3000 }, { 500, 1000 }, { (float) Math.random()*150 - 75, (float) Math.random()*250 } };
			die.initSpeedX = speeds[t % 3][0];
			die.initSpeedY = speeds[t % 3][1];
			die.still = false;
			int frames = 0;
			while (!die.still) {
				assertEquals(0, die.uf);
				frame(die);
				assertTrue("a throw never came to rest", ++frames < 600);
			}
			assertTrue(die.uf >= 1 && die.uf <= 6);
			assertTrue(die.x >= 0 && die.x <= W && die.y >= 0 && die.y <= H);
			// Both angles come to rest at a multiple of 90 degrees, the values rest takes from
			// REST_ANGLES.
			assertEquals(0, die.mAngleX % 90, 0);
			assertEquals(0, die.mAngleY % 90, 0);
			faces.add(die.uf);
			// One more frame on the still die must clear uf again.
			frame(die);
			assertEquals(0, die.uf);
			assertTrue(die.still);
		}
		assertEquals(6, faces.size());
	}

	private static void frame(Die die) {
		if (die.RollType == 0) die.gravitateOld(H, W, -7.0f);
		else die.gravitate(H, W, -6.0f);
	}
}
