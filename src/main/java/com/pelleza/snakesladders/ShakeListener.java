/*
 * Turns accelerometer readings into shake callbacks. resume registers for readings at game rate
 * and pause stops them. Each reading is compared with the one before it, and when the change
 * passes the threshold the listener set by setOnShakeListener is called. The latest x and y stay
 * public for callers to read.
 */
package com.pelleza.snakesladders;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while resumed and reports a shake when the acceleration changes
 * fast enough between two readings. mLastX and mLastY hold the latest x and y acceleration.
 */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		public void onShake();
	}

	// Summed change of the three axes between two readings, in m/s^2, that counts as a shake.
	private static final float SHAKE_THRESHOLD = 12.0f;

	public float mLastX, mLastY;
	private float mLastZ;
	/**
	 * False until the first reading after resume; that reading has nothing to compare with, so it
	 * can't count as a shake.
	 */
	private boolean hasLast = false;
	private SensorManager mSensorMgr;
	private OnShakeListener mShakeListener;

	public ShakeListener(Context context) {
		mSensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	public void resume() {
		// Reset on resume so the first reading after a pause is not compared with a stale one from
		// before it.
		hasLast = false;
		mSensorMgr.registerListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public void pause() {
		mSensorMgr.unregisterListener(this);
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// A phone at rest reads (0, 0, 9.81); a jolt to (12, 6, 9.81) changes the sum by 12 + 6 +
		// 0 = 18, which passes 12, so it counts as a shake.
		boolean shake = hasLast && Math.abs(x - mLastX) + Math.abs(y - mLastY) + Math.abs(z - mLastZ) > SHAKE_THRESHOLD;
		// The new reading is stored even when it is a shake, so the jolt back to rest is compared
		// with the jolt itself.
		mLastX = x;
		mLastY = y;
		mLastZ = z;
		hasLast = true;
		if (shake && mShakeListener != null)
			mShakeListener.onShake();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
