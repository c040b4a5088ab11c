/*
 * Reads and writes single string and boolean values in one private preferences file named obtemex;
 * each write is committed synchronously before the method returns.
 */
package com.obtemex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据的读写
 */
public class SharedPreferenceAccesser {

	private static final String PREFERENCES_NAME = "obtemex";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringData(Context context, String key) {
		// A missing key reads as an empty string here, and as false in getBooleanData.
		return getPreferences(context).getString(key, "");
	}

	public static void saveStringData(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanData(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void saveBooleanData(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean deleteData(Context context, String key) {
		// Returns whether the commit of the removal succeeded.
		return getPreferences(context).edit().remove(key).commit();
	}

	public static void clearAllData(Context context) {
		getPreferences(context).edit().clear().commit();
	}
}
