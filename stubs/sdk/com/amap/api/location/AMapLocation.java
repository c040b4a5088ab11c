/*
 * Stand-in for the location SDK's AMapLocation (not served): an android.location.Location with
 * the SDK's error code (0 for a good fix) and error text.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final int errorCode;
	private final String errorInfo;

	/**
	 * Wrapped fixes always report code 0 and carry no address fields, unlike the SDK's location.
	 */
	public AMapLocation(Location location) {
		super(location);
		errorCode = 0;
		errorInfo = "success";
	}

	public AMapLocation(String provider, int errorCode, String errorInfo) {
		super(provider);
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
