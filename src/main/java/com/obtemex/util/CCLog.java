/*
 * Writes info and error logs under a fixed or given tag, but only in debug builds; String.valueOf
 * turns a null message into the text null.
 */
package com.obtemex.util;

import android.util.Log;

import com.obtemex.BuildConfig;

public class CCLog {

	private static final String TAG = "CCLog";

	public static void i(String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
