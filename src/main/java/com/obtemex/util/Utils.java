/*
 * Offers small helpers for blank-text checks on strings and text views, and for reading the app's
 * version name.
 */
package com.obtemex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

public class Utils {

	public static boolean isStringEmpty(String str) {
		// Whitespace-only text counts as empty, and so does null.
		return str == null || str.trim().isEmpty();
	}

	public static String strFromView(TextView view) {
		return view.getText().toString().trim();
	}

	public static boolean isViewEmpty(TextView view) {
		return isStringEmpty(strFromView(view));
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			CCLog.e(e.getMessage());
			// An unknown package gives an empty version name instead of throwing.
			return "";
		}
	}
}
