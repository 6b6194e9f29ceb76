/*
 * Keeps the app's settings and progress in one private preferences file named after the package,
 * opened from the application context by init. Every getter and putter uses that static handle,
 * and each put is saved with apply.
 */
package com.mylibs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and progress. init(Context) must run before the getters and putters.
 */
public class SharePrefUtils {
	/**
	 * Null until init runs; a getter or putter called before then fails.
	 */
	private static SharedPreferences mSharedPreferences;

	public static void init(Context context) {
		mSharedPreferences = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return mSharedPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).apply();
	}

	public static int getInt(String key, int defValue) {
		return mSharedPreferences.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		mSharedPreferences.edit().putInt(key, value).apply();
	}
}
