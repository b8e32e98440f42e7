/*
 * Wraps one private SharedPreferences file behind typed static getters and setters. Each getter
 * returns its default when the key is missing, and each setter commits at once.
 */
package com.pelleza.snakesladders;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the choices that pass between the screens. All screens share one store.
 */
public class PreferencesHelper {

	/**
	 * Every screen passes its own context, but all of them open this one file name, so one
	 * screen's writes are seen by the others.
	 */
	private static final String PREFS_NAME = "snakesladders";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getSharedPreferencesBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static int getSharedPreferencesInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static String getSharedPreferencesString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putSharedPreferencesBoolean(Context context, String key, boolean value) {
		// commit writes the value before returning, so a read right after it, such as the tests
		// make, already sees the new value.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putSharedPreferencesInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putSharedPreferencesString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
