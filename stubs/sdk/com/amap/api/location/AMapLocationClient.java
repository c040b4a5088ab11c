/*
 * Stand-in for the location SDK's client (not served): it hands on to Android's LocationManager,
 * GPS in high-accuracy mode, and reports each fix, or the failure to start, as an AMapLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
	private final LocationManager locationManager;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	private final LocationListener androidListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (listener != null) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public AMapLocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		try {
			// Requests GPS only, whatever the mode. The SDK's client in Hight_Accuracy mode also
			// uses network positioning.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0,
					androidListener, Looper.getMainLooper());
		} catch (RuntimeException e) {
			if (listener != null) {
				listener.onLocationChanged(new AMapLocation(LocationManager.GPS_PROVIDER, 12, e.getMessage()));
			}
		}
	}

	public void stopLocation() {
		locationManager.removeUpdates(androidListener);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}
}
