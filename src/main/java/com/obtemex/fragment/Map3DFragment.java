/*
 * Shows a map with the device's own position. The fragment is the map's location source, so
 * enabling my-location makes the map call activate, which starts an AMap location client firing
 * every 2000 ms. Each fix goes back to the map through the stored listener, or on error is shown
 * in a text view. The fragment forwards its lifecycle calls to the MapView, which needs them to
 * draw and keep its state.
 */
package com.obtemex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.obtemex.R;
import com.obtemex.base.SupportDisplay;

/**
 * 3D地图：显示司机的定位
 */
public class Map3DFragment extends Fragment implements LocationSource, AMapLocationListener {

	private MapView mapView;
	private TextView mLocationErrText;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.locationmodesource_activity, null);
		// Design sizes are scaled before the views are looked up, and this must happen only once
		// per inflated tree.
		SupportDisplay.resetAllChildViewParam((ViewGroup) view.findViewById(R.id.fl_3dmap_root));
		mLocationErrText = (TextView) view.findViewById(R.id.location_errInfo_text);
		mapView = (MapView) view.findViewById(R.id.map3d);
		mapView.onCreate(savedInstanceState);
		AMap aMap = mapView.getMap();
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Pausing stops and destroys the location client and drops the listener.
		deactivate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built only once per activation, so repeated activate calls just swap the
		// listener.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			option.setInterval(2000);
			mlocationClient.setLocationListener(this);
			mlocationClient.setLocationOption(option);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null listener means the source was deactivated, so late fixes are dropped.
		if (mListener == null || amapLocation == null) {
			return;
		}
		// Error code 0 means success; any other code leaves the map's last position as it is and
		// shows the code and message instead.
		if (amapLocation.getErrorCode() == 0) {
			mLocationErrText.setVisibility(View.GONE);
			mListener.onLocationChanged(amapLocation);
		} else {
			mLocationErrText.setVisibility(View.VISIBLE);
			mLocationErrText.setText("定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
		}
	}
}
