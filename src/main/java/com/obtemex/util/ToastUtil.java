/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.obtemex.util;

import android.widget.Toast;

import com.obtemex.base.BaseApplacation;

public class ToastUtil {

	public static void show(String text) {
		Toast.makeText(BaseApplacation.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
}
