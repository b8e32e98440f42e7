/*
 * Opens the game screen after storing the game type and board, then plays the GL thread's part by
 * calling the renderer's surface and frame methods itself. Touches are sent in board units and
 * turned into pixels, and frames runs until a condition holds or fails after 5000. The tests cover
 * throwing by touch and by shake, the CPU's own turn, ladders and snakes, finishing on exactly
 * 100, the time trial's best time, and the back overlay's resume, restart and exit buttons.
 */
package com.pelleza.snakesladders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pelleza.snakesandladders.R;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The game screen. The GL thread's part is played here: the renderer is driven
 * frame by frame with a GL that draws nothing, on a 1280x720 surface.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Every GL call returns null and draws nothing; this only suits GL methods that return
	 * nothing, because a null for a primitive return type throws NullPointerException.
	 */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	private final Context app = RuntimeEnvironment.getApplication();
	private SnakesLaddersGameActivity game;
	private TouchSurfaceView view;
	private MainBoardRenderer r;
	// Drawables the renderer decodes, in order.
	private final List<Integer> loaded = new ArrayList<>();
	/**
	 * Event time for touches, advanced 20 ms for each one.
	 */
	private long time = 0;

	@Before
	public void media() {
		// Every media source reports a 1000 ms duration and no preparation delay, so the screens'
		// music can start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private void start(int gametype, int board) {
		// Stored before the activity is opened, so the new game starts with this type and board.
		PreferencesHelper.putSharedPreferencesInt(app, "gametype", gametype);
		PreferencesHelper.putSharedPreferencesInt(app, "board", board);
		game = MenuTest.open(SnakesLaddersGameActivity.class);
		view = game.findViewById(R.id.glSurface);
		r = view.mRenderer;
		Resources res = game.getResources();
		// BitmapFactory.decodeResource opens drawables through openRawResource, so this wrapper
		// records in loaded each one the renderer decodes.
		r.context = new ContextWrapper(game) {
			@Override
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id, TypedValue value) {
						loaded.add(id);
						return super.openRawResource(id, value);
					}
				};
			}
		};
		// The surface is created before it is sized, which is the order in which the GL thread
		// reports them.
		r.onSurfaceCreated(GL, null);
		r.onSurfaceChanged(GL, 1280, 720);
		// The game is ready once it is the human's turn with the die still and the tokens in
		// place.
		frames(() -> humanTurn());
	}

	private void frames(BooleanSupplier until) {
		for (int i = 0; i < 5000; i++) {
			r.onDrawFrame(GL);
			if (until.getAsBoolean()) return;
		}
		fail("nothing happened in 5000 frames");
	}

	private boolean humanTurn() {
		// Odd pturn is the human's turn; pl2 is ignored in game type 2, where it never moves.
		return r.pturn % 2 == 1 && r.die.still && r.pl1.arrived && (r.pl2.arrived || r.gametype == 2);
	}

	private void touch(int action, float x, float y) {
		time += 20;
		// x and y are board units; ratioX and ratioY turn them into pixels, so the same points
		// reach the same buttons on a 1280x960 surface too.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x * r.ratioX, y * r.ratioY, 0));
	}

	private void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	// Presses on the shaker box, stirs or drags and releases, then returns the face the die rests
	// on, or 0 when the renderer refused it for passing 100 (then the CPU throws at once).
	private int throwByTouch() {
		touch(MotionEvent.ACTION_DOWN, 9.5f, 1.2f);
		touch(MotionEvent.ACTION_MOVE, 9.6f, 1.4f);
		touch(MotionEvent.ACTION_MOVE, 9.8f, 1.8f);
		touch(MotionEvent.ACTION_UP, 9.8f, 1.8f);
		assertFalse(r.die.still);
		int turn = r.pturn;
		// Stops when the die rests, or when the turn passes because the throw was refused.
		frames(() -> r.die.still || r.pturn != turn);
		return r.die.uf;
	}

	// Sets the token down on square from, bound for square to.
	private void step(Player player, int from, int to) {
		// ci is the square the token stands on and index the square it moves to; arrived turns
		// true when they meet.
		player.ci = from;
		player.index = to;
	}

	@Test
	public void touchThrowMovesTheTokenByTheFace() {
		for (int rollType = 0; rollType < 2; rollType++) {
			PreferencesHelper.putSharedPreferencesInt(app, "rtype", rollType);
			start(1, 4);
			assertEquals(rollType, r.die.RollType);
			// A touch cancelled before any press leaves no tracker to recycle; the next throw works.
			touch(MotionEvent.ACTION_CANCEL, 9.5f, 1.2f);
			int face = throwByTouch();
			assertTrue(face >= 1 && face <= 6);
			assertEquals(face, r.pl1.index);
			frames(() -> r.pl1.arrived);
			// ci is compared with a tolerance of 0 because it is a float that must end exactly on
			// the square.
			assertEquals(face, r.pl1.ci, 0);
			// The CPU has not thrown yet, so pl2 still stands at the start.
			assertEquals(0, r.pl2.index);
		}
	}

	@Test
	public void cpuThrowsAndMovesByItself() {
		start(1, 4);
		throwByTouch();
		// pturn 3 is the CPU's throw, and the die must already be rolling without a touch.
		frames(() -> r.pturn == 3);
		assertFalse(r.die.still);
		frames(() -> r.die.still);
		int face = r.die.uf;
		assertTrue(face >= 1 && face <= 6);
		frames(() -> humanTurn());
		assertEquals(face, r.pl2.ci, 0);
	}

	@Test
	public void theChosenBoardIsDrawnAndItsLaddersAndSnakesJump() {
		// The stored choices count from 0 and the drawables from 1, so die 2 loads dice3 and board
		// 1 loads board2.
		PreferencesHelper.putSharedPreferencesInt(app, "die", 2);
		start(1, 1);
		assertTrue(loaded.contains(R.drawable.board2));
		assertTrue(loaded.contains(R.drawable.dice3));
		// On board 1, landing on 4 climbs to 14 and landing on 16 slides to 6; on board 4, square
		// 4 has no jump.
		step(r.pl1, 3, 4);
		frames(() -> r.pl1.arrived);
		assertEquals(14, r.pl1.ci, 0);
		step(r.pl1, 15, 16);
		frames(() -> r.pl1.arrived);
		assertEquals(6, r.pl1.ci, 0);

		start(1, 4);
		step(r.pl1, 3, 4);
		frames(() -> r.pl1.arrived);
		assertEquals(4, r.pl1.ci, 0);
	}

	@Test
	public void aGameEndsAtExactly100AndShowsTheWinner() {
		start(1, 0);
		// From 99 only a 1 finishes, so most throws are refused and leave the token on 99 until
		// someone throws a 1.
		step(r.pl1, 99, 99);
		step(r.pl2, 99, 99);
		while (!r.showmsgbg) {
			assertEquals(throwByTouch() == 0 ? 99 : 100, r.pl1.index);
			frames(() -> humanTurn() || r.pl1.iswinner || r.pl2.iswinner);
			assertEquals(r.pl2.iswinner ? 100 : 99, r.pl2.index);
		}
		assertTrue(r.pl1.iswinner ? r.pl1.ci == 100 : r.pl2.ci == 100);
	}

	@Test
	public void timeTrialCountsFramesAndSavesABetterBestTime() {
		// Game type 2 is the time trial; with no best time stored, besttime starts at 10000.
		start(2, 0);
		assertEquals(10000, r.besttime);
		step(r.pl1, 99, 99);
		while (!r.pl1.iswinner) {
			throwByTouch();
			frames(() -> humanTurn() || r.pl1.iswinner);
			assertEquals(0, r.pl2.index);
		}
		r.onDrawFrame(GL);
		int time = r.timer;
		assertTrue(time > 0);
		// After the win, a second frame leaves timer unchanged, so the count has stopped.
		r.onDrawFrame(GL);
		assertEquals(time, r.timer);
		// The button at (2.5, 3.7) on the winner's message stores the time as the new best,
		// because it beats 10000, adds a win and resets the timer.
		touch(MotionEvent.ACTION_DOWN, 2.5f, 3.7f);
		touch(MotionEvent.ACTION_UP, 2.5f, 3.7f);
		assertEquals(time, PreferencesHelper.getSharedPreferencesInt(app, "besttime", 0));
		assertEquals(1, PreferencesHelper.getSharedPreferencesInt(app, "totalwin", 0));
		assertEquals(0, r.timer);
		TextSquare shown = r.btime;
		// The next frame builds a new TextSquare for the new best time.
		r.onDrawFrame(GL);
		assertNotSame(shown, r.btime);

		// A new game reads the saved best time back.
		start(2, 0);
		assertEquals(time, r.besttime);
	}

	@Test
	public void backShowsTheOverlayThatResumesRestartsAndExits() throws Exception {
		// As on a phone that its user has tapped: in touch mode no view takes the focus by itself.
		Instrumentation instrumentation = (Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
				.getMethod("getInstrumentation").invoke(null);
		instrumentation.setInTouchMode(true);
		start(1, 0);
		// A 4:3 screen: a board unit is taller than it is wide, and the buttons' hit areas follow it.
		r.onSurfaceChanged(GL, 1280, 960);
		throwByTouch();
		back();
		assertTrue(r.showmsgbg);
		// The button at (4.3, 3.7) resumes the game and hides the overlay.
		touch(MotionEvent.ACTION_DOWN, 4.3f, 3.7f);
		touch(MotionEvent.ACTION_UP, 4.3f, 3.7f);
		assertFalse(r.showmsgbg);

		back();
		// The button at (2.5, 3.7) restarts the game: both tokens go back to 0, the turn goes back
		// to 1, and "totalretrait" counts one.
		touch(MotionEvent.ACTION_DOWN, 2.5f, 3.7f);
		touch(MotionEvent.ACTION_UP, 2.5f, 3.7f);
		assertFalse(r.showmsgbg);
		assertEquals(0, r.pl1.index);
		assertEquals(0, r.pl2.index);
		assertEquals(1, r.pturn);
		assertEquals(1, PreferencesHelper.getSharedPreferencesInt(app, "totalretrait", 0));

		back();
		// The button at (6.0, 3.7) exits: it counts another retreat, opens the main menu and
		// finishes the game screen.
		touch(MotionEvent.ACTION_DOWN, 6.0f, 3.7f);
		touch(MotionEvent.ACTION_UP, 6.0f, 3.7f);
		assertEquals(2, PreferencesHelper.getSharedPreferencesInt(app, "totalretrait", 0));
		assertEquals(SnakesLaddersMenuActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void shakingThrowsTheDieOnlyWithShakeOnAndOnlyWhenShaken() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The shadow SensorManager is given an accelerometer for the game's listener to register
		// on.
		shadowOf(sensors).addSensor(accelerometer);
		// With "vib" off, a shake that passes the threshold still leaves the die still.
		PreferencesHelper.putSharedPreferencesBoolean(app, "vib", false);
		start(1, 0);
		shake(sensors, accelerometer, 12, 6);
		assertTrue(r.die.still);

		PreferencesHelper.putSharedPreferencesBoolean(app, "vib", true);
		PreferencesHelper.putSharedPreferencesInt(app, "rtype", 1);
		start(1, 0);
		// A jolt of (0, 0) changes nothing, so it is no shake and the die stays still.
		shake(sensors, accelerometer, 0, 0);
		assertTrue(r.die.still);
		shake(sensors, accelerometer, 12, 6);
		assertFalse(r.die.still);
		// A shaken throw starts at 300 in both directions and hands the turn on to 2.
		assertEquals(300f, r.die.initSpeedX, 0);
		assertEquals(300f, r.die.initSpeedY, 0);
		assertEquals(2, r.pturn);

		// Pressed while the shaken die rolls and held until the player's turn, then flung.
		touch(MotionEvent.ACTION_DOWN, 9.5f, 1.2f);
		frames(() -> humanTurn());
		// The press began while the shaken die rolled; the drag and release after the turn comes
		// back must still throw.
		touch(MotionEvent.ACTION_MOVE, 9.8f, 1.8f);
		touch(MotionEvent.ACTION_UP, 9.8f, 1.8f);
		assertFalse(r.die.still);
	}

	// A phone at rest reads gravity on z; a shake jolts it by (x, y) and back.
	private void shake(SensorManager sensors, Sensor accelerometer, float x, float y) {
		for (float[] values : new float[][] { { 0, 0, 9.81f }, { x, y, 9.81f }, { 0, 0, 9.81f } })
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
	}
}
