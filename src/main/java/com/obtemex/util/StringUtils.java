/*
 * Returns a device identifier: the telephony device ID when it can be read and is not blank,
 * otherwise the ANDROID_ID setting.
 */
package com.obtemex.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obtemex.base.BaseApplacation;

public class StringUtils {

	/**
	 * 设备号，读不到IMEI时用ANDROID_ID
	 */
	public static String getIMEI() {
		// This uses the application instance, so the application's onCreate must have run first.
		Context context = BaseApplacation.getInstance();
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			if (!Utils.isStringEmpty(imei)) {
				return imei;
			}
		} catch (SecurityException e) {
			CCLog.e(e.getMessage());
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
