/*
 * Runs a map screen for working through service orders. It shows the device location and one
 * target marker on an AMap 2D map, lists the orders fetched from the server, and moves each order
 * through its status steps. Each resume asks for the sign-in status, which either prompts sign-in
 * or loads the order list. Push messages add orders or trigger a reload. Selecting an order in the
 * adapter sets OrderId and rebinds the action button, whose handlers post to the server and then
 * advance the cached status or drop the order. Every step after acceptance needs at least one
 * photo and a known location first.
 */
package com.obtemex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.NaviPara;
import com.amap.api.services.core.LatLonPoint;
import com.obtemex.R;
import com.obtemex.adapter.CameraAdapter;
import com.obtemex.adapter.MyMapDingDanAdapter;
import com.obtemex.adapter.info.DingDan;
import com.obtemex.api.ApiAccess;
import com.obtemex.base.BaseApplacation;
import com.obtemex.base.SupportDisplay;
import com.obtemex.util.CCLog;
import com.obtemex.util.PhotoUtil;
import com.obtemex.util.ServerCodeToInfo;
import com.obtemex.util.ToastUtil;
import com.obtemex.util.Xutil;
import com.obtemex.view.CustomDialog;
import com.zxing.activity.MipcaActivityCapture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Besides the view, this instance is the map's location source, the camera animation callback, the
 * push message receiver and the order list's selection listener, so all of these callbacks share
 * the fields below.
 */
public class MapFragment  extends Fragment implements AMap.OnMapClickListener, AMap.OnMapLongClickListener,AMap.OnMarkerClickListener,
		 AMap.OnCameraChangeListener,LocationSource,AMapLocationListener,View.OnClickListener,AMap.CancelableCallback , BaseApplacation.UmengCallResultBack,MyMapDingDanAdapter.CelectedLisener {

	private AMap aMap;
	private MapView mapView;
	/**
	 * Shared instance handed out by newInstance; once created it is reused, so its fields can
	 * outlive a single view.
	 */
	private static MapFragment fragment =null;
	private ListView LV_My_DingDan ;
	private Button bt_order_do;
	private CheckBox bt_begin_or_stop;
	/**
	 * Order id of the row last selected through CelectDe, 0 until a selection arrives. Server
	 * callbacks compare each order's id with it to decide whether the main action button must be
	 * rebound as well.
	 */
	private int OrderId=0;
	// 自定义的dialog
	private Dialog mInfoDialog;
	private ProgressDialog progDialog = null;// 搜索时进度条

	private AMapLocationClientOption mLocationOption;
	/**
	 * Listener handed over by the map in activate; location fixes are forwarded only while it is
	 * non-null, and deactivate clears it.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate, then stopped, destroyed and set to null in deactivate, so each
	 * activate after a pause builds a fresh client.
	 */
	private AMapLocationClient mlocationClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}




	/**
	 * Double-checked creation under the class lock: the first call builds the fragment and every
	 * later call returns that same object.
	 */
	public static Fragment newInstance() {
		if(fragment==null){
			synchronized (MapFragment.class) {
				if(fragment==null)
					fragment = new MapFragment();
			}
		}
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	/**
	 * Orders in display order; every position passed around this class indexes into it. CelectDe
	 * replaces it with the adapter's list, or with null when nothing is selected.
	 */
	private List<DingDan> dingDan_List ;// 保存导航点
	private MyMapDingDanAdapter myMapDingDanAdapter;
	/**
	 * Photo grid of the camera dialog opened most recently; refreshCamera rebinds it whenever
	 * imglist changes.
	 */
	private GridView gr_pic;


	CustomDialog.Builder signInbuilder;

	/**
	 * Inflates the layout and rescales its children to the screen. It then forwards the state
	 * bundle to the MapView and wires the zoom buttons and the begin/stop area, and only then does
	 * init take the map from the MapView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.frag_map, null);

		RelativeLayout	rlayout=(RelativeLayout) view.findViewById(R.id.rl_frag_groupview_root);
		SupportDisplay.resetAllChildViewParam(rlayout);

		bt_order_do=(Button) view.findViewById(R.id.bt_order_do);



		LV_My_DingDan=(ListView) view.findViewById(R.id.LV_My_DingDan);

		// 设置子项之间的距离
		LV_My_DingDan.setDividerHeight(SupportDisplay.calculateActualControlerSize(10));

		mapView = (MapView) view.findViewById(R.id.map_show_location);
		// 要是不写这一句话就不会显示标记点
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		bt_begin_or_stop= (CheckBox) view.findViewById(R.id.bt_begin_or_stop);
		// Taps are taken on the surrounding View_begin_or_stop rather than the CheckBox itself, so
		// onClick can ask the server first and tick the box only after it agrees.
		view.findViewById(R.id.View_begin_or_stop).setOnClickListener(this);



		view.findViewById(R.id.bt_blow_up).setOnClickListener(MapFragment.this);
		view.findViewById(R.id.bt_narrow_down).setOnClickListener(MapFragment.this);

		
		
		// Only relabels the box. Because server replies also call setChecked, the label follows
		// the server state as well as the user.
		bt_begin_or_stop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					
					bt_begin_or_stop.setText("停止\n接单");
				}else{
					bt_begin_or_stop.setText("开始\n接单");
				}
			}
		});
		
		init();
		return view;
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_blow_up:
				// Zoom steps go through changeCamera, which animates them and reports back to
				// onFinish or onCancel.
				changeCamera(CameraUpdateFactory.zoomIn());
				break;

			case R.id.bt_narrow_down:
				changeCamera(CameraUpdateFactory.zoomOut());
				break;
			case R.id.View_begin_or_stop:
				// Unchecked means orders are not being received, so the start request goes out at
				// once. Checked asks for confirmation first; stopReceiveOrder unchecks the box and
				// closes the dialog only when the server succeeds.
				if(!bt_begin_or_stop.isChecked()){
					beginReceiveOrder(bt_begin_or_stop);
				}else{
					final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
					builder.setTitle(null);
					builder.setMessage("确定要停止接单吗?");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							stopReceiveOrder(bt_begin_or_stop,dialog);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * 获取签到状态
	 */
	private void getSignStatus() {
		// Called on every onResume and after a 1001 push message. A reply with status 1 restores
		// the toggle from accept_status and loads the orders. Any other status hides the toggle,
		// list and action button and shows the sign-in prompt. Code 0 only shows the server
		// message.
		ApiAccess.showCustomProgress(getActivity(), "初始化中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/Member/getSignStatus");
		Xutil.request(HttpMethod.POST, params,new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
					CCLog.i("【获取签到状态】"+result);
					if(code==1){
						try {
							JSONObject JSresult = new JSONObject(result);
							// Fields missing from resData default to 0, which this code treats as
							// not signed in and not receiving.
							int Status=JSresult.optJSONObject("resData").optInt("status",0);
							int accept_status=JSresult.optJSONObject("resData").optInt("accept_status",0);

							if(Status==1){
								if(accept_status==1){
									bt_begin_or_stop.setChecked(true);
								}else{
									bt_begin_or_stop.setChecked(false);
								}
								bt_begin_or_stop.setVisibility(View.VISIBLE);
								LV_My_DingDan.setVisibility(View.VISIBLE);
								initDingDan();
							}else{
								bt_begin_or_stop.setVisibility(View.INVISIBLE);
								LV_My_DingDan.setVisibility(View.INVISIBLE);
								bt_order_do.setVisibility(View.INVISIBLE);
								ShowsignIn();
							}
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}else if(code==0){
						ToastUtil.show(msg);
					}
			}
		});
	}

	private void ShowsignIn(){
		signInbuilder=null;
		if(signInbuilder==null)
			signInbuilder = new CustomDialog.Builder(getActivity());
		signInbuilder.setTitle(null);
		signInbuilder.setMessage("请先签到");
		// Confirming dismisses the prompt and starts MipcaActivityCapture; when the user comes
		// back, onResume checks the sign-in status again.
		signInbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
				startActivity(intent);
			}
		});
		signInbuilder.create().show();
	}

	/**
	 * 初始化订单列表
	 */
	private void initDingDan() {
		// Fetches the current orders and rebuilds dingDan_List from scratch. Each time this reply
		// arrives, the fragment registers itself with the application for push messages, which
		// then arrive in UmengMesg.
		ApiAccess.showCustomProgress(getActivity(), "获取订单中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/member/getCurrentOrderList");
		Xutil.request(HttpMethod.GET, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【获取订单】" + result);
				BaseApplacation.getInstance().setUmengCallBackListener(MapFragment.this);
				if (code == 1) {
					try {
						JSONObject JSresult = new JSONObject(result);
						JSONArray resDataArray = JSresult.optJSONArray("resData");

						dingDan_List = new ArrayList<DingDan>();

						for (int i = 0; i < resDataArray.length(); i++) {
							JSONObject arrayItem = resDataArray.optJSONObject(i);
							DingDan mDingDan = new DingDan();
							mDingDan.order_id = arrayItem.optInt("id");
							mDingDan.latitude = arrayItem.optDouble("lat");
							mDingDan.longitude = arrayItem.optDouble("lng");
							mDingDan.name = arrayItem.optString("client_car_pn");
							// Joins the address parts, then strips every literal "null" text so
							// that parts sent as JSON null drop out. For example, parts "A",
							// "null", "B" give "AB". Any "null" inside real text is removed too.
							mDingDan.info = new StringBuilder().append(arrayItem.optString("geo_province")).append(arrayItem.optString("geo_city")).append(arrayItem.optString("geo_district")).append(arrayItem.optString("geo_street"))
									.append(arrayItem.optString("geo_street_number")).toString().replace("null", "");
							mDingDan.client_car_pn = arrayItem.optString("client_car_pn");
							mDingDan.client_phone = arrayItem.optString("client_phone");
							mDingDan.destination = arrayItem.optString("destination");
							mDingDan.server_code = arrayItem.optInt("server_code");
							mDingDan.status = arrayItem.optInt("status");
							mDingDan.finishTime = arrayItem.optLong("finishTime");
							mDingDan.order_sn_out = arrayItem.optString("order_sn_out");
							mDingDan.order_note = arrayItem.optString("order_note");
							mDingDan.extra_note = arrayItem.optString("extra_note");

							dingDan_List.add(mDingDan);
						}

						// If the same adapter is still attached to the list, only its data and
						// server time are refreshed and the method returns early; the map marker
						// and the selection stay as they were.
						if(myMapDingDanAdapter!=null && LV_My_DingDan.getAdapter()==myMapDingDanAdapter){
							bt_begin_or_stop.setVisibility(View.VISIBLE);
							LV_My_DingDan.setVisibility(View.VISIBLE);
							myMapDingDanAdapter.refresh(dingDan_List, JSresult.optLong("serverTime"));
							return ;
						}
						// On a first load a new adapter is attached, given this fragment as its
						// selection listener, and the first order is put on the map and selected
						// through CheckOrder.
						myMapDingDanAdapter = new MyMapDingDanAdapter(getActivity(), dingDan_List, JSresult.optLong("serverTime"));
						myMapDingDanAdapter.SetOnCelectedLisener(MapFragment.this);
						LV_My_DingDan.setAdapter(myMapDingDanAdapter);
						if (myMapDingDanAdapter.getCount() > 0) {
							DingDan item = dingDan_List.get(0);
							addMarkersToMap(new LatLng(item.latitude, item.longitude), item.name, item.info);
							CheckOrder(0);
						}


						bt_begin_or_stop.setVisibility(View.VISIBLE);
						LV_My_DingDan.setVisibility(View.VISIBLE);
						// Tapping a row opens the details dialog for that position.
						LV_My_DingDan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int potision, long id) {
								showInfoDialog(getActivity(),potision);
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (code == 0) {
					ToastUtil.show(msg);
				}

			}
		});

	}

	
	/**
	 * Delegates selection to the adapter. Every caller here runs after myMapDingDanAdapter has
	 * been set.
	 */
	private void CheckOrder(int potision){
		myMapDingDanAdapter.selected(potision);
	}
	
	/**
	 * Sets the main action button's text and click action from the order's status. It passes null
	 * for the dialog button, which tells the later server callbacks not to rebind a dialog button
	 * or close the details dialog.
	 */
	private void ChangeButtonStatus(Button bt_do,int potision) {

		// The first branch matches any status whose last three digits are 201: 8201 % 1000 = 201
		// and 1201 % 1000 = 201 both land there, while 8001 % 1000 = 1 does not.
		DingDan mDingDan=dingDan_List.get(potision);

		// 确定接单
		if (mDingDan.status % 1000 == 201) {
			bt_do.setText("确认接单");
			bt_do.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TakeOrder(null,bt_do,potision);
				}
			});
			// 到达救援地
		} else if (mDingDan.status == 8001 || mDingDan.status == 8009) {
			bt_do.setText("到达救援地");
			bt_do.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCameraDialog(null,getActivity(), potision);
				}
			});
			// 车辆上架
		} else if (mDingDan.status == 8101) {
			bt_do.setText("车辆上架完成");
			bt_do.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCameraDialog(null,getActivity(), potision);
				}
			});

			// 到达修理厂
		} else if (mDingDan.status == 8111) {
			bt_do.setText("完成救援");
			bt_do.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCameraDialog(null,getActivity(), potision);
				}
			});
			// 空驶取消
		} else if (mDingDan.status == 8301) {
			bt_do.setText("确认空驾");
			bt_do.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCameraDialog(null,getActivity(), potision);
				}
			});
			// 订单关闭
		}else {
			bt_do.setText("订单关闭");
			bt_do.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}



	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// Setup runs only when the MapView returns a different map from the cached one. The old
		// marker belonged to the previous map, so it is dropped and addMarkersToMap will add a new
		// one.
		if (aMap != mapView.getMap()) {
			aMap = mapView.getMap();
			GoToMarker = null;
			// 地图放大级别
			aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
			setUpMap();
		}
	}

	/**
	 * Registers this fragment for marker, click, long-click and camera events and as the location
	 * source. Enabling the location layer is what makes the map call activate.
	 */
	private void setUpMap() {
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLUE);// 设置圆形的边框颜色
		myLocationStyle.strokeWidth(0.5f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationRotateAngle(180);
		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		aMap.setOnMapClickListener(this);// 相应地图中单击事件的回调函数
		aMap.setOnMapLongClickListener(this);// 设置长按地图事件监听器
		aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
		aMap.setLocationSource(this);// 设置定位监听
		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setMyLocationButtonEnabled(true);// 显示默认的定位按钮
		aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
		mUiSettings.setScaleControlsEnabled(true);
		mUiSettings.setCompassEnabled(true);
		mUiSettings.setZoomGesturesEnabled(true);
		// 不显示放大缩小组建
		mUiSettings.setZoomControlsEnabled(false);
	}

	/**
	 * 在地图添加marker
	 */
	private Marker GoToMarker = null;

	/**
	 * Keeps a single target marker: the first call adds it, and later calls move it and redraw its
	 * icon. Coordinates equal to -10000 in either axis are refused with a toast instead.
	 */
	private void addMarkersToMap(LatLng mLatLng, String Name, String info) {
		if (mLatLng.latitude != -10000 && mLatLng.longitude != -10000) {
			if (GoToMarker == null) {
				MarkerOptions markOptiopns = new MarkerOptions();
				markOptiopns.position(mLatLng);
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker_viewinfo, null);
				TextView tvname = (TextView) view.findViewById(R.id.tv_name);
				TextView tvinfo = (TextView) view.findViewById(R.id.tv_info);
				tvname.setText(Name);
				tvinfo.setText(info);
				// The icon is a bitmap taken from the inflated view, so new text needs a freshly
				// inflated view, as in the else branch.
				markOptiopns.icon(BitmapDescriptorFactory.fromView(view));
				GoToMarker = aMap.addMarker(markOptiopns);
			} else {
				GoToMarker.setPosition(mLatLng);
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker_viewinfo, null);
				TextView tvname = (TextView) view.findViewById(R.id.tv_name);
				TextView tvinfo = (TextView) view.findViewById(R.id.tv_info);
				tvname.setText(Name);
				tvinfo.setText(info);
				GoToMarker.setIcon(BitmapDescriptorFactory.fromView(view));
			}
		} else {
			ToastUtil.show("获取经纬度失败，无法加载该位置");
		}
	}


	/**
	 * Animates over 1000 ms and reports to onFinish or onCancel on this fragment, both of which do
	 * nothing.
	 */
	private void changeCamera(CameraUpdate update) {
		aMap.animateCamera(update,1000,this);

	}


	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// The sign-in status, and with it the order list, is fetched again every time the fragment
		// resumes.
		getSignStatus();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop while paused; mLocationLatLng keeps its last value for the order
		// steps.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}


	
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Called by the map once its location layer is enabled. A client exists only between
		// activate and deactivate; if one already exists, only the listener is replaced.
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mLocationOption.setNeedAddress(true);

			// Requests a high-accuracy fix with address every 2000 ms until deactivate stops the
			// client.
			mLocationOption.setInterval(2000);

			mlocationClient.setLocationOption(mLocationOption);
			// 每隔固定时间发起一次定位请求，在deactivate()中停止并销毁定位
			mlocationClient.startLocation();
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (myMapDingDanAdapter != null) {
			// Stops the adapter's time counting when the view is torn down, while the fragment
			// itself lives on as the shared instance.
			myMapDingDanAdapter.cancelTimeCount();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	
	
	private LatLng mLocationLatLng=null;
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are dropped while no listener is attached. Only error code 0 moves the blue dot
		// and updates mLocationLatLng, the position the order steps send to the server. Any other
		// code is logged and shown as a toast.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				// 获取当前定位的经纬度
				mLocationLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
				CCLog.e("AmapErr",errText);
				ToastUtil.show(errText);
			}
		}
	}




	@Override
	public void onCameraChange(CameraPosition cameraPosition) {}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {}

	@Override
	public void onMapLongClick(LatLng point) {}

	private LatLonPoint latLonPoint;

	@Override
	public void onMapClick(LatLng point) {
		latLonPoint = new LatLonPoint(point.latitude, point.longitude);
	}

	/**
	 * 显示进度条对话框
	 */
	public void showDialog() {
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在获取地址");
		progDialog.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	public void dismissDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}
	/**
	 * 显示订单详情Dialog
	 *
	 * @param context
	 * @param potision 订单所在列表的位置
	 */
	private void showInfoDialog(Context context, final int potision) {
		// Builds the details dialog for one list position and stores it in mInfoDialog, which
		// doFinishOrder and reachFactory close when a step started from here completes.
		mInfoDialog = new Dialog(context, R.style.mystyle);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.customdialog_order_info, null);
		LinearLayout llayout=(LinearLayout) layout.findViewById(R.id.cust_layout);
		SupportDisplay.resetAllChildViewParam(llayout);

		Window window = mInfoDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
	    // The dialog window is drawn at 0.86 alpha, so the map stays partly visible behind it.
	    lp.alpha=0.86f;
		window.setAttributes(lp);
		window.setContentView(layout);
		DingDan mDingDan=dingDan_List.get(potision);

		//救援类型
		TextView tv_helpType=(TextView) layout.findViewById(R.id.tv_helpType);
		tv_helpType.setText(ServerCodeToInfo.GetServerInfo(mDingDan.server_code));

		//车牌号
		TextView text_car_num = (TextView) layout
				.findViewById(R.id.text_car_num);
		text_car_num.setText(mDingDan.client_car_pn);

		//车主电话
		TextView text_car_tel = (TextView) layout
				.findViewById(R.id.text_car_tel);
		text_car_tel.setText(mDingDan.client_phone);


		TextView tv_jiuyuanInfo=(TextView) layout.findViewById(R.id.tv_jiuyuanInfo);
			tv_jiuyuanInfo.setText(mDingDan.info);

		//目的地
		TextView tv_destination = (TextView) layout
				.findViewById(R.id.tv_destination);
		tv_destination.setText(mDingDan.destination);

		//订单编号
		TextView tv_wenanbianhao = (TextView) layout
				.findViewById(R.id.tv_wenanbianhao);
		tv_wenanbianhao.setText(mDingDan.order_sn_out+"");


		//订单备注
		TextView tv_beizhu=(TextView) layout.findViewById(R.id.tv_beizhu);
		// A note that is null, empty or the text NULL shows 无 instead.
		if(mDingDan.order_note==null|| "NULL".equals(mDingDan.order_note) || "".equals(mDingDan.order_note)){
			tv_beizhu.setText("无");
		}else{
			tv_beizhu.setText(mDingDan.order_note);
		}
		//其他备注信息

		TextView tv_beizhu_other=(TextView) layout.findViewById(R.id.tv_beizhu_other);
		if(mDingDan.extra_note==null|| "NULL".equals(mDingDan.extra_note) || "".equals(mDingDan.extra_note)){
			tv_beizhu_other.setText("无");
		}else{
			tv_beizhu_other.setText(mDingDan.extra_note);
		}


		layout.findViewById(R.id.ll_colse_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mInfoDialog.dismiss();
			}
		});
		final String telNo=mDingDan.client_phone;
		layout.findViewById(R.id.ll_tel_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, so it needs
				// the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+telNo)); startActivity(intent);
			}
		});


		Button bt_do=(Button)layout.findViewById(R.id.bt_do);
		ChangeDialogButtonStatus(bt_do,potision);

		
		// For an order other than the selected one, both rows close the dialog, move the map to
		// that order and select it. For the selected order they only move the map.
		if(dingDan_List.get(potision).order_id!=OrderId){
			TextView tv_click_msg=(TextView)layout.findViewById(R.id.tv_click_msg);
			tv_click_msg.setText("点击加载该订单");

			layout.findViewById(R.id.ll_clickinfo_view).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mInfoDialog.dismiss();
					addToMap(potision);
					CheckOrder(potision);
				}
			});
	
			layout.findViewById(R.id.ll_jiuyuan_view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mInfoDialog.dismiss();
					addToMap(potision);
					CheckOrder(potision);
				}
			});
		}else{
			TextView tv_click_msg=(TextView)layout.findViewById(R.id.tv_click_msg);
			tv_click_msg.setText("查看救援位置");
			layout.findViewById(R.id.ll_clickinfo_view).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mInfoDialog.dismiss();
					addToMap(potision);
				}
			});
	
			layout.findViewById(R.id.ll_jiuyuan_view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mInfoDialog.dismiss();
					addToMap(potision);
				}
			});
		}
		
		
		

		mInfoDialog.show();
	}

	/**
	 * Same status mapping as ChangeButtonStatus, but for the dialog's own button. It passes that
	 * button on, so server replies rebind it and, on finishing steps, close the details dialog.
	 * The main button goes along as the second button and follows only when the order is the
	 * selected one.
	 */
	private void ChangeDialogButtonStatus(Button bt_do,final int potision) {

		// Same modulo rule as ChangeButtonStatus: a status such as 8201 gives 201 and offers
		// acceptance.
		DingDan mDingDan=dingDan_List.get(potision);

		// 确定接单
		if (mDingDan.status % 1000 == 201) {
			bt_do.setText("确认接单");
			bt_do.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TakeOrder(bt_do,bt_order_do,potision);
				}
			});
			// 到达救援地
		} else if (mDingDan.status == 8001 || mDingDan.status == 8009) {
			bt_do.setText("到达救援地");
			bt_do.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCameraDialog(bt_do,getActivity(), potision);
				}
			});
			// 车辆上架
		} else if (mDingDan.status == 8101) {
			bt_do.setText("车辆上架完成");
			bt_do.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCameraDialog(bt_do,getActivity(), potision);
				}
			});

			// 到达修理厂
		} else if (mDingDan.status == 8111) {
			bt_do.setText("完成救援");
			bt_do.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCameraDialog(bt_do,getActivity(), potision);
				}
			});
			// 空驶取消
		} else if (mDingDan.status == 8301) {
			bt_do.setText("确认空驾");
			bt_do.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCameraDialog(bt_do,getActivity(), potision);
				}
			});
			// 订单关闭
		}else {
			bt_do.setText("订单关闭");
			bt_do.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}


	/**
	 * Placeholder bitmap for the add-photo cell; it is kept as the last entry of imglist.
	 */
	Bitmap last;
	private String filePath,pic_file;
	
	private CameraAdapter mCameraAdapter;
	/**
	 * Bitmaps in the open camera dialog's grid: photos first, then last as the final entry.
	 */
	private List<Bitmap> imglist ;
	
	/**
	 * 显示拍照的Dialog
	 * @param context
	 * @param potision 订单所在列表的位置
	 */
	private void showCameraDialog(final Button bt_do,Context context, final int potision) {
		// Photo dialog for every step after acceptance. Each opening starts a fresh imglist that
		// holds only the add cell. Confirm needs at least one photo and a known location, then
		// calls the server step that matches the order's current status.
		final Dialog mCameraDialog = new Dialog(context, R.style.mystyle);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.customdialog_camera_view, null);
		LinearLayout llayout = (LinearLayout) layout.findViewById(R.id.cust_layout);
		SupportDisplay.resetAllChildViewParam(llayout);
		Window window = mCameraDialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.86f;
		window.setAttributes(lp);

		window.setContentView(layout);
		


		layout.findViewById(R.id.ll_colse_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCameraDialog.dismiss();
			}
		});
		
		layout.findViewById(R.id.bt_do).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The add cell is always counted, so size 1 means no photo yet; one photo gives
				// [photo, last], size 2, and passes.
				if(imglist.size()>1){
					// The step requests below read mLocationLatLng without checking it, so this
					// null check has to stay ahead of them.
					if (mLocationLatLng == null) {
						ToastUtil.show("正在定位,请稍后再试");
						return;
					}
					// 到达救援地
					if (dingDan_List.get(potision).status == 8001 || dingDan_List.get(potision).status == 8009) {
						reachScene(bt_do,bt_order_do,potision,mCameraDialog);

						// 车辆上架
					} else if (dingDan_List.get(potision).status == 8101) {
						takeCar(bt_do,bt_order_do,potision,mCameraDialog);
						// 到达修理厂
					} else if (dingDan_List.get(potision).status == 8111) {
						reachFactory(bt_do,bt_order_do,potision,mCameraDialog);
						// 空驾
					} else if (dingDan_List.get(potision).status == 8301) {
						doFinishOrder(bt_do,bt_order_do,potision,mCameraDialog);
					}
				}else{
					ToastUtil.show("请完成拍照后再进行确认");
				}
			}
		});

		// 最后一项为添加图片的按钮
		imglist= new ArrayList<Bitmap>();
		last = BitmapFactory.decodeResource(getResources(), R.drawable.addpig);
		imglist.add(last);

		gr_pic = (GridView) layout.findViewById(R.id.gr_pic);

		// Picks the photo folder from the status. The path joins today's date, the order id and
		// the step name, and camera shots are saved there. A status outside these four leaves
		// pic_file as the previous dialog set it.
		if (dingDan_List.get(potision).status == 8001 || dingDan_List.get(potision).status == 8009) {
			// 到达救援地
			pic_file = "/sdcard/ObteMex/images/" + new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + "/" + dingDan_List.get(potision).order_id + "/到达救援地/";
		} else if (dingDan_List.get(potision).status == 8101) {
			// 车辆上架
			pic_file = "/sdcard/ObteMex/images/" + new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + "/" + dingDan_List.get(potision).order_id + "/车辆上架/";
		} else if (dingDan_List.get(potision).status == 8111) {
			// 到达修理厂
			pic_file = "/sdcard/ObteMex/images/" + new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + "/" + dingDan_List.get(potision).order_id + "/到达修理厂/";
		} else if (dingDan_List.get(potision).status == 8301) {
			// 空驾
			pic_file = "/sdcard/ObteMex/images/" + new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + "/" + dingDan_List.get(potision).order_id + "/空驶取消/";
		}
		refreshCamera();
		mCameraDialog.show();
	}

	/**
	 * Binds a new CameraAdapter over imglist each time the list changes. Only the final cell
	 * reacts to taps, offering the camera (request 1) or the gallery (request 2), and
	 * onActivityResult handles both.
	 */
	private void refreshCamera() {
		mCameraAdapter = new CameraAdapter(getActivity(), imglist);
		gr_pic.setAdapter(mCameraAdapter);
		gr_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int potision, long id) {
				if (potision == imglist.size() - 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(null);
					
					
					builder.setItems(new String[]{"拍照","相册"}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								// Creates the folder if needed and names the shot from the current
								// time as yyMMddHHmmss.jpg. filePath remembers the file because,
								// with EXTRA_OUTPUT set, the camera result carries no image path.
								File dir = new File(pic_file);
								if(!dir.exists()){
									dir.mkdirs();
								}
								File file = new File(dir,new StringBuilder().append(new SimpleDateFormat("yyMMddHHmmss").format(new Date())).append(".jpg").toString());
								filePath = file.getAbsolutePath();
								CCLog.i("拍照路径"+filePath);
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
								startActivityForResult(intent, 1);
								break;

							case 1:
								
								
								Intent openphotoIntent = new Intent(Intent.ACTION_PICK);       
								openphotoIntent.setType("image/*");
								
								startActivityForResult(openphotoIntent, 2);
								break;
							}
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", null).show();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both results load a thumbnail requested at 230 by 230 and then move the add cell to the
		// end. For example, [last] becomes [last, bit]; removing index size-2 drops last to leave
		// [bit]; adding last gives [bit, last]. A null thumbnail shows a low-memory toast and
		// leaves the list as it was.
		switch (requestCode) {
		// 打开相机
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				Bitmap bit = PhotoUtil.getImageThumbnail(filePath, 230, 230);
				if (bit == null) {
					ToastUtil.show("拍照失败，手机内存不足");
				} else {
					imglist.add(bit);
					imglist.remove(imglist.size() - 2);
					imglist.add(last);
					refreshCamera();
				}
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				// Gallery picks come back as a content uri, so the uri overload of
				// getImageThumbnail is used instead of a file path.
				Uri originalUri = data.getData();        //获得图片的uri 
				Bitmap bit = PhotoUtil.getImageThumbnail(originalUri, 230, 230,getActivity());
				if (bit == null) {
					ToastUtil.show("拍照失败，手机内存不足");
				} else {
					imglist.add(bit);
					imglist.remove(imglist.size() - 2);
					imglist.add(last);
					refreshCamera();
				}
			}
			break;
		}
	}

	// 地图上添加marker
	private void addToMap(int potision) {
		// Moves the single marker to the order and animates the camera there at zoom 18 with a 30
		// degree tilt and no rotation.
		DingDan item = dingDan_List.get(potision);
		if (item.latitude != -10000 && item.longitude != -10000) {
			addMarkersToMap(new LatLng(item.latitude, item.longitude), item.name, item.info);
			changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(item.latitude, item.longitude), 18, 30, 0)));
		} else {
			ToastUtil.show("获取经纬度失败，无法加载该位置");
		}
	}


	@Override
	public boolean onMarkerClick(final Marker mMarker) {
		// Any marker tap asks whether to open AMap navigation to that marker's position in
		// congestion-avoiding driving mode. If openAMapNavi throws AMapException, getLatestAMapApp
		// is called instead. Returning false leaves the tap unconsumed.
		final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setTitle(null);
		builder.setMessage("调用高德导航到该地点?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				NaviPara naviPara = new NaviPara();
				naviPara.setTargetPoint(mMarker.getPosition());
				naviPara.setNaviStyle(NaviPara.DRIVING_AVOID_CONGESTION);
				try {
					AMapUtils.openAMapNavi(naviPara, getActivity().getApplicationContext());
				} catch (AMapException e) {
					AMapUtils.getLatestAMapApp(getActivity().getApplicationContext());
				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		return false;
	}




	/**
	 * Callbacks for the camera animations started in changeCamera; nothing follows a finished or
	 * cancelled zoom or move.
	 */
	@Override
	public void onCancel() {}

	@Override
	public void onFinish() {}

	

	@Override
	public void UmengMesg(int code,String msg, String result) {
		
		// Parses a pushed message as JSON. A message with msgCode 1001 plays the notification
		// sound and reloads the sign-in state and orders; other msgCodes are ignored. A message
		// without msgCode is read as an order and added unless an order with the same id is
		// already listed.
		try {
			JSONObject arrayItem = new JSONObject(result);

			if (arrayItem.has("msgCode")) {
				switch (arrayItem.optInt("msgCode")) {
				case 1001:
					ToastUtil.show("服务器对订单进行调整");
					playSuccessSound();
					getSignStatus();
					break;
				}
			} else {

				if (!isHaveMes(arrayItem.optInt("id"))) {
					ToastUtil.show("收到新的订单");
					
					DingDan mDingDan=new DingDan();
					
					mDingDan.order_id = arrayItem.optInt("id");
					mDingDan.latitude = arrayItem.optDouble("lat");
					mDingDan.longitude = arrayItem.optDouble("lng");
					mDingDan.name = arrayItem.optString("client_car_pn");
					mDingDan.info = new StringBuilder().append(arrayItem.optString("geo_province")).append(arrayItem.optString("geo_city")).append(arrayItem.optString("geo_district")).append(arrayItem.optString("geo_street"))
							.append(arrayItem.optString("geo_street_number")).toString().replace("null", "");
					mDingDan.client_car_pn = arrayItem.optString("client_car_pn");
					mDingDan.client_phone = arrayItem.optString("client_phone");
					mDingDan.destination = arrayItem.optString("destination");
					mDingDan.server_code = arrayItem.optInt("server_code");
					mDingDan.status = arrayItem.optInt("status");
					mDingDan.finishTime = arrayItem.optLong("finishTime");
					mDingDan.order_sn_out = arrayItem.optString("order_sn_out");
					mDingDan.order_note = arrayItem.optString("order_note");
					mDingDan.extra_note = arrayItem.optString("extra_note");
					

					// With no list yet, the order becomes the first entry of a new list and
					// adapter, and is placed on the map and selected as on a first load. Otherwise
					// it is appended and the existing adapter is refreshed.
					if(dingDan_List==null||dingDan_List.isEmpty()|| dingDan_List.size()<=0){
						dingDan_List = new ArrayList<DingDan>();
						dingDan_List.add(mDingDan);
						myMapDingDanAdapter = new MyMapDingDanAdapter(getActivity(), dingDan_List, arrayItem.optLong("serverTime"));
						myMapDingDanAdapter.SetOnCelectedLisener(MapFragment.this);
						LV_My_DingDan.setAdapter(myMapDingDanAdapter);
						if (myMapDingDanAdapter.getCount() > 0) {
							DingDan item = dingDan_List.get(0);
							addMarkersToMap(new LatLng(item.latitude, item.longitude), item.name, item.info);
							CheckOrder(0);
						}
						bt_begin_or_stop.setVisibility(View.VISIBLE);
						LV_My_DingDan.setVisibility(View.VISIBLE);
						LV_My_DingDan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int potision, long id) {
								showInfoDialog(getActivity(),potision);
							}
						});
					}else{
						dingDan_List.add(mDingDan);
						bt_begin_or_stop.setVisibility(View.VISIBLE);
						LV_My_DingDan.setVisibility(View.VISIBLE);
						myMapDingDanAdapter.refresh(dingDan_List, arrayItem.optLong("serverTime"));
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Linear search by order_id; a null or empty list gives false.
	 */
	private boolean isHaveMes(int id) {
		boolean isHaveMes=false;
		if(dingDan_List==null||dingDan_List.isEmpty()|| dingDan_List.size()<=0)
			return isHaveMes;
		for (int i = 0; i < dingDan_List.size(); i++) {
			if(dingDan_List.get(i).order_id==id){
				isHaveMes=true;
				return isHaveMes;
			}
		}
		return isHaveMes;
	}

	
	Ringtone r;
	private void  playSuccessSound() {
		// The default notification ringtone is looked up once, and later calls replay the same
		// object.
		if(r==null){
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			r = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notification);
		}
		r.play();
	}
	
	/**
	 * Accepts an order by posting the current position and the order id. On success the cached
	 * status becomes 8001, the list is refreshed, and the dialog and main buttons are rebound to
	 * the arrival step. bt_do is null when the call came from the main button.
	 */
	private void TakeOrder(final Button bt_do,final Button bt_order_do, final int potision) {
		if (mLocationLatLng == null) {
			ToastUtil.show("正在定位,请稍后再试");
			return;
		}
		ApiAccess.showCustomProgress(getActivity(), "确认中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/member/acceptOrder");
		// Builds the position as JSON text by hand; for example, lat 30.5 and lng 114.3 give
		// {"lng":114.3,"lat":30.5}.
		String info="{\"lng\":"+mLocationLatLng.longitude+",\"lat\":"+mLocationLatLng.latitude+"}";
		params.addBodyParameter("info", info);
		params.addBodyParameter("order_id",dingDan_List.get(potision).order_id+"");
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【确定接单】"+result);
				if (code == 1) {
					try {
						JSONObject JSresult = new JSONObject(result);
						dingDan_List.get(potision).status = 8001;
						myMapDingDanAdapter.refresh(dingDan_List, JSresult.optLong("serverTime"));
						if(bt_do!=null)
							ChangeDialogButtonStatus(bt_do, potision);
						// The main button reflects only the selected order, so it is rebound only
						// when this order's id equals OrderId.
						if(dingDan_List.get(potision).order_id==OrderId)
							ChangeButtonStatus(bt_order_do,potision);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.show(msg);
				}
			}
		});
	}

	// 当前状态为8001或8009
	private void reachScene(final Button bt_do,final Button bt_order_do, final int potision,final Dialog mCameraDialog) {
		// Requires mLocationLatLng to be non-null, which the camera dialog checks first. On
		// success the cached status moves to 8101 and the camera dialog closes; on failure the
		// dialog stays open and the server message is shown.
		ApiAccess.showCustomProgress(getActivity(), "确认中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/Member/reachScene");
		String info="{\"lng\":"+mLocationLatLng.longitude+",\"lat\":"+mLocationLatLng.latitude+"}";
		params.addBodyParameter("info", info);
		params.addBodyParameter("order_id", dingDan_List.get(potision).order_id+"");
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【到达救援地】 "+result);
				if (code == 1) {
					dingDan_List.get(potision).status = 8101;
					if(bt_do!=null)
						ChangeDialogButtonStatus(bt_do, potision);
					if(dingDan_List.get(potision).order_id==OrderId)
						ChangeButtonStatus(bt_order_do,potision);
					mCameraDialog.dismiss();

					ToastUtil.show(msg);
				}else {
					ToastUtil.show(msg);
				}
			}
		});
	}

	// 当前状态在8101
	private void takeCar(final Button bt_do,final Button bt_order_do,final int potision,final Dialog mCameraDialog) {
		// Same flow as reachScene, posting to finishLoad; on success the cached status moves from
		// 8101 to 8111.
		ApiAccess.showCustomProgress(getActivity(), "确认中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/Member/finishLoad");
		String info="{\"lng\":"+mLocationLatLng.longitude+",\"lat\":"+mLocationLatLng.latitude+"}";
		params.addBodyParameter("order_id", dingDan_List.get(potision).order_id+"");
		params.addBodyParameter("info", info);
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {

			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【车辆上架完成】"+result);
				if (code == 1) {
					dingDan_List.get(potision).status = 8111;
					if(bt_do!=null)
						ChangeDialogButtonStatus(bt_do, potision);
					if(dingDan_List.get(potision).order_id==OrderId)
						ChangeButtonStatus(bt_order_do,potision);
					mCameraDialog.dismiss();

					ToastUtil.show(msg);
				} else {
					ToastUtil.show(msg);
				}
			}
		});
	}

	// 空驾当前状态在8301
	private void doFinishOrder(final Button bt_do,final Button bt_order_do,final int potision,final Dialog mCameraDialog) {
		// Ends an order in status 8301. On success it is removed from the list; if orders remain,
		// the first is placed on the map and selected, otherwise the main button is hidden. The
		// details dialog is closed only when bt_do is non-null, that is, when the step started
		// from it.
		ApiAccess.showCustomProgress(getActivity(), "确认中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/member/finishCanceledOrder");
		String info="{\"lng\":"+mLocationLatLng.longitude+",\"lat\":"+mLocationLatLng.latitude+"}";
		params.addBodyParameter("order_id", dingDan_List.get(potision).order_id+"");
		params.addBodyParameter("info", info);
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {

			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【空驾取消】" +result);
				if (code==1) {
					try {
						JSONObject JSresult = new JSONObject(result);
						// Orders after the removed one shift down by one position, and the adapter
						// then gets the shortened list.
						dingDan_List.remove(potision);
						myMapDingDanAdapter.refresh(dingDan_List, JSresult.optLong("serverTime"));
						if (myMapDingDanAdapter.getCount() > 0) {
							DingDan item = dingDan_List.get(0);
							addMarkersToMap(new LatLng(item.latitude, item.longitude), item.name, item.info);
							CheckOrder(0);
						}else{
							bt_order_do.setVisibility(View.GONE);
						}
						
						ToastUtil.show("确认成功，系统对订单进行取消处理！");
						if(bt_do!=null){
							mInfoDialog.dismiss();
						}
						mCameraDialog.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.show(msg);
				}
			}
		});
	}



	// 到达修理厂当前状态在8111
	private void reachFactory(final Button bt_do,final Button bt_order_do,final int potision,final Dialog mCameraDialog) {
		// Same shape as doFinishOrder for an order in status 8111, posting to finishOrder; the
		// completed order leaves the list, and the first remaining one becomes the map target.
		ApiAccess.showCustomProgress(getActivity(), "确认中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/member/finishOrder");
		String info="{\"lng\":"+mLocationLatLng.longitude+",\"lat\":"+mLocationLatLng.latitude+"}";
		params.addBodyParameter("order_id", dingDan_List.get(potision).order_id+"");
		params.addBodyParameter("info", info);
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【完成救援】"+result);
				if (code == 1) {
					try {
						JSONObject JSresult = new JSONObject(result);
						dingDan_List.remove(potision);
						myMapDingDanAdapter.refresh(dingDan_List, JSresult.optLong("serverTime"));
						if (myMapDingDanAdapter.getCount() > 0) {
							DingDan item = dingDan_List.get(0);
							addMarkersToMap(new LatLng(item.latitude, item.longitude), item.name, item.info);
							
							CheckOrder(0);
						}else{
							bt_order_do.setVisibility(View.GONE);
						}
						
						ToastUtil.show("订单完成,系统对该订单进行关闭");
						if(bt_do!=null){
							mInfoDialog.dismiss();
						}
						mCameraDialog.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.show(msg);
				}
			}
		});
	}



	//开始接单
	private void beginReceiveOrder(final CheckBox bt_begin_or_stop) {
		// The box is ticked only after the server accepts, and its change listener then relabels
		// it.
		ApiAccess.showCustomProgress(getActivity(), "确认中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/member/beginReceiveOrder");
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
					if (code == 1) {
						bt_begin_or_stop.setChecked(true);
						ToastUtil.show("您已经开始接单！");
					} else {
						ToastUtil.show(msg);
					}


			}
		});
	}

	// 停止接单
	private void stopReceiveOrder(final CheckBox bt_begin_or_stop,final DialogInterface dialog) {
		// On failure the confirmation dialog stays open and the box stays ticked, so the user can
		// retry or cancel.
		ApiAccess.showCustomProgress(getActivity(), "确认中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/member/stopReceiveOrder");
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
				if (code == 1) {
					
					dialog.dismiss();
					bt_begin_or_stop.setChecked(false);
					ToastUtil.show("您已经停止接单！");
				} else {
					ToastUtil.show(msg);
				}
			}
		});
	}


	@Override
	public void CelectDe(int postion) {
		// Selection callback from the adapter. A position of -1 or less means nothing is selected:
		// the list reference is cleared and the action button hidden. Otherwise the adapter's list
		// becomes dingDan_List, the selected order's id goes into OrderId, and the main button is
		// rebound for that order's status.
		if(postion>-1){
			dingDan_List=	myMapDingDanAdapter.getList();
			bt_order_do.setVisibility(View.VISIBLE);
			OrderId=dingDan_List.get(postion).order_id;
			ChangeButtonStatus(bt_order_do,postion);
		}else{
			dingDan_List=null;
			bt_order_do.setVisibility(View.GONE);
		}
	}
}
