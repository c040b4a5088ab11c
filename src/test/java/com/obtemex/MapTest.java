/*
 * Exercises the map screen of MainActivity: the sign-in gate, the accept toggle, the order list
 * with its countdowns, the details dialog, the accept-to-finish workflow, push messages and
 * navigation. Tests act through views and PushAgent.deliver, and they advance the main looper's
 * clock to expire orders. After each step they check the dispatch server's order record.
 * MediaProvider answers the call the app makes before the camera takes a photo. photoStep wraps
 * the photo dialog that every workflow step shares.
 */
package com.obtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.net.Uri;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.umeng.message.PushAgent;
import android.content.pm.PackageInfo;
import com.obtemex.fragment.MapFragment;
import com.obtemex.main.MainActivity;
import com.zxing.activity.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import dispatch.DispatchServer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MapTest extends AppTestBase {

	static ListView list(Activity main) {
		return (ListView) main.findViewById(R.id.LV_My_DingDan);
	}

	/**
	 * Builds a fresh row from the adapter with no convertView, so the status can be read without
	 * the ListView laying out its children.
	 */
	static String status(Activity main, int position) {
		ListView list = list(main);
		View item = list.getAdapter().getView(position, null, list);
		return ((TextView) item.findViewById(R.id.tv_dingdan_status)).getText().toString();
	}

	static String action(Activity main) {
		return ((Button) main.findViewById(R.id.bt_order_do)).getText().toString();
	}

	static MapFragment map(MainActivity main) {
		return (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Reads MapFragment's private GoToMarker field by reflection. Its position tells which order
	 * the map has loaded.
	 */
	static Marker marker(MainActivity main) {
		return ReflectionHelpers.getField(map(main), "GoToMarker");
	}

	@Test
	public void notSignedInHidesTheOrdersAndOpensTheScanner() throws Exception {
		MainActivity main = main(false);
		// Without a sign-in, the toggle and the list stay invisible, and confirming the prompt
		// starts the QR scanner.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.bt_begin_or_stop).getVisibility());
		assertEquals(View.INVISIBLE, list(main).getVisibility());
		findText(dialogWith("请先签到"), "确定").performClick();
		assertEquals(MipcaActivityCapture.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void toggleBeginsAndStopsReceivingAfterAsking() throws Exception {
		MainActivity main = main(true);
		CheckBox toggle = (CheckBox) main.findViewById(R.id.bt_begin_or_stop);
		assertFalse(toggle.isChecked());
		// The click goes to the surrounding View_begin_or_stop, not to the CheckBox. Starting
		// needs no confirmation; stopping asks first, and a cancel keeps the driver accepting.
		main.findViewById(R.id.View_begin_or_stop).performClick();
		waitFor(toggle::isChecked);
		assertTrue(server.isAccepting("driver01"));
		assertEquals("停止\n接单", toggle.getText().toString());
		main.findViewById(R.id.View_begin_or_stop).performClick();
		findText(dialogWith("确定要停止接单吗?"), "取消").performClick();
		assertTrue(server.isAccepting("driver01"));
		main.findViewById(R.id.View_begin_or_stop).performClick();
		findText(dialogWith("确定要停止接单吗?"), "确定").performClick();
		waitFor(() -> !toggle.isChecked());
		assertFalse(server.isAccepting("driver01"));
		assertEquals("开始\n接单", toggle.getText().toString());
	}

	@Test
	public void orderListShowsEachStateAndDropsAnExpiredWait() throws Exception {
		MainActivity main = main(true);
		waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() == 3);
		waitFor(() -> main.findViewById(R.id.bt_order_do).getVisibility() == View.VISIBLE);
		// Order 0 waits with a ten-minute countdown. The pattern accepts 00:09:5x or 00:10:00, so
		// a second passing before the check does not fail the test.
		assertTrue(status(main, 0).matches("等待接单\n00:(09:5\\d|10:00)"));
		assertEquals("进行中 ...", status(main, 1));
		assertEquals("待取消", status(main, 2));
		assertEquals("确认接单", action(main));
		assertEquals(22.5431, marker(main).getPosition().latitude, 1e-6);
		// The pushed order ends 300 s after the server's now. Idling 301 s expires it with a
		// timeout toast and takes 5:01 off order 0: 10:00 − 5:01 = 4:59, matched as 00:04:5x or
		// 00:05:00.
		push(newOrder());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(301));
		assertEquals("订单超时,系统对该订单进行关闭", ShadowToast.getTextOfLatestToast());
		assertTrue(status(main, 0).matches("等待接单\n00:0(4:5\\d|5:00)"));
		// Another 300 s takes order 0 past ten minutes. Four rows, less the pushed order, less
		// order 0, leaves two, and the action moves on to the next order's step.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(300));
		assertEquals(2, list(main).getAdapter().getCount());
		waitFor(() -> "到达救援地".equals(action(main)));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void clickItem(MainActivity main, int position) {
		ListView list = list(main);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void detailsDialogShowsTheOrderCallsAndLoadsIt() throws Exception {
		MainActivity main = main(true);
		waitFor(() -> "确认接单".equals(action(main)));
		// Row 1 is not the loaded order, so its dialog offers to load it.
		clickItem(main, 1);
		View dialog = dialogWith("点击加载该订单");
		assertEquals("路修-换胎", text(dialog, R.id.tv_helpType));
		assertEquals("粤A22222", text(dialog, R.id.text_car_num));
		assertEquals("广东省深圳市罗湖区人民南路", text(dialog, R.id.tv_jiuyuanInfo));
		assertEquals("罗湖区4S店", text(dialog, R.id.tv_destination));
		assertEquals("SN502", text(dialog, R.id.tv_wenanbianhao));
		assertEquals("左前轮爆胎", text(dialog, R.id.tv_beizhu));
		assertEquals("无", text(dialog, R.id.tv_beizhu_other));
		assertEquals("到达救援地", text(dialog, R.id.bt_do));
		// Widths and line counts stay zero until idle() lets the dialog lay out.
		idle();
		assertEquals(289, dialog.findViewById(R.id.cust_layout).getWidth());
		assertEquals(1, ((TextView) dialog.findViewById(R.id.tv_jiuyuanInfo)).getLineCount());
		// The phone row starts a direct ACTION_CALL to the order's number. The load row makes the
		// order current, so the action and the marker (22.5501) follow it.
		dialog.findViewById(R.id.ll_tel_view).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
		dialog.findViewById(R.id.ll_clickinfo_view).performClick();
		waitFor(() -> "到达救援地".equals(action(main)));
		assertEquals(22.5501, marker(main).getPosition().latitude, 1e-6);
		// The order is now loaded, so clicking it again gives the dialog that shows its location
		// instead of loading it.
		clickItem(main, 1);
		dialogWith("查看救援位置");
	}

	/**
	 * A 460×460 all-black JPEG, encoded once at class load and used both as the camera's output
	 * and as the album picture. An encoding failure becomes an AssertionError, so class setup
	 * fails visibly.
	 */
	static final byte[] JPEG = jpeg();

	static byte[] jpeg() {
		try {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(460, 460, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The device's media provider: it names the file that the camera is to write by a content Uri. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Holds the arg of the latest call(). The camera branch of photoStep writes the photo to
		 * this path, so it must be read after the app's call.
		 */
		static String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Opens the photo dialog, is refused without a photo, adds one from the camera or album, confirms. */
	static void photoStep(MainActivity main, View opener, boolean camera) throws Exception {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		opener.performClick();
		View dialog = dialogWith("确认");
		// Confirming with no photo is refused with a toast, and the dialog stays open.
		dialog.findViewById(R.id.bt_do).performClick();
		assertEquals("请完成拍照后再进行确认", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) dialog.findViewById(R.id.gr_pic);
		idle();
		assertEquals(289, dialog.findViewById(R.id.cust_layout).getWidth());
		// Grid position 0 opens a chooser in which item 0 is the camera and item 1 the album.
		// Either way the app starts an activity for a result, and the test answers it.
		grid.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		Intent result = null;
		if (camera) {
			// Camera: the result Intent stays null, and the JPEG goes to the file whose path the
			// app passed to MediaProvider.call.
			File photo = new File(MediaProvider.scanned);
			Files.write(photo.toPath(), JPEG);
			photo.deleteOnExit();
		} else {
			assertEquals(Intent.ACTION_PICK, request.getAction());
			// Album: the picked content Uri is backed by the JPEG bytes through the shadow
			// resolver and returned as the result's data.
			Uri picked = Uri.parse("content://media/external/images/media/7");
			shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(JPEG));
			result = new Intent().setData(picked);
		}
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		// The result brings the grid to two entries. A second idle lays them out before the child
		// count and width are checked.
		assertEquals(2, grid.getAdapter().getCount());
		idle();
		assertEquals(2, grid.getChildCount());
		assertEquals(83, grid.getChildAt(1).getWidth());
		dialog.findViewById(R.id.bt_do).performClick();
		waitFor(() -> !dialog.isShown());
	}

	@Test
	public void workAnOrderFromAcceptToFinishWithPhotos() throws Exception {
		MainActivity main = main(true);
		waitFor(() -> "确认接单".equals(action(main)));
		View button = main.findViewById(R.id.bt_order_do);
		// Before any fix, accepting is refused with a toast and the server keeps status 201. After
		// feedLocation, the accept also sends the driver's position.
		button.performClick();
		assertEquals("正在定位,请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(201, server.order(501).getInt("status"));
		feedLocation(22.54, 114.05);
		button.performClick();
		waitFor(() -> "到达救援地".equals(action(main)));
		assertEquals(8001, server.order(501).getInt("status"));
		assertEquals(22.54, server.order(501).getJSONObject("driver_location").getDouble("lat"), 1e-6);
		// Each photo step moves order 501 one status on: 8001 to 8101 by camera, then to 8111 by
		// album, then to CLOSED by camera, which also drops it from the list.
		photoStep(main, button, true);
		assertEquals(8101, server.order(501).getInt("status"));
		assertEquals("车辆上架完成", action(main));
		photoStep(main, button, false);
		assertEquals(8111, server.order(501).getInt("status"));
		assertEquals("完成救援", action(main));
		photoStep(main, button, true);
		assertEquals(DispatchServer.CLOSED, server.order(501).getInt("status"));
		assertEquals(2, list(main).getAdapter().getCount());
		assertEquals("订单完成,系统对该订单进行关闭", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyRunIsConfirmedFromTheDetailsDialog() throws Exception {
		MainActivity main = main(true);
		waitFor(() -> "确认接单".equals(action(main)));
		feedLocation(22.53, 114.04);
		// Row 2 is the order pending cancel. Its details dialog offers the empty-run confirmation,
		// and that button opens the same photo dialog.
		clickItem(main, 2);
		View details = dialogWith("确认空驾");
		photoStep(main, details.findViewById(R.id.bt_do), true);
		assertEquals(DispatchServer.CANCEL_CLOSED, server.order(503).getInt("status"));
		assertEquals(2, list(main).getAdapter().getCount());
		assertFalse(details.isShown());
	}

	static void push(String text) {
		// deliver only posts to the main looper, so idle() is what hands the message to the app.
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(text);
		idle();
	}

	/**
	 * Order 601 at status 201. It ends 300 s after the server's now, and serverTime carries that
	 * same now.
	 */
	static String newOrder() {
		long now = DispatchServer.now();
		return "{\"id\":601,\"status\":201,\"client_car_pn\":\"粤A66666\",\"lat\":22.56,\"lng\":114.06,\"finishTime\":"
				+ (now + 300) + ",\"serverTime\":" + now + "}";
	}

	@Test
	public void pushAddsANewOrderOnceAndReloadsOnCode1001() throws Exception {
		MainActivity main = main(true);
		waitFor(() -> "确认接单".equals(action(main)));
		push(newOrder());
		assertEquals("收到新的订单", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list(main).getAdapter().getCount());
		// Pushing the same order id again adds no row.
		push(newOrder());
		assertEquals(4, list(main).getAdapter().getCount());
		server.order(502).put("status", DispatchServer.CLOSED);
		// Gives any media source a 500 ms duration, so a MediaPlayer the app prepares for this
		// message can run under Robolectric.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
		push("{\"msgCode\":1001}");
		assertEquals("服务器对订单进行调整", ShadowToast.getTextOfLatestToast());
		// Code 1001 reloads from the server. 502 is closed there and 601 was only pushed, so two
		// rows remain.
		waitFor(() -> list(main).getAdapter().getCount() == 2);
	}

	@Test
	public void pushIntoAnEmptyListShowsTheOrder() throws Exception {
		for (int id = 501; id <= 503; id++) {
			server.order(id).put("status", DispatchServer.CLOSED);
		}
		MainActivity main = main(true);
		waitFor(() -> list(main).getAdapter() != null);
		assertEquals(0, list(main).getAdapter().getCount());
		push(newOrder());
		// The first order into an empty list is loaded at once, so the marker sits at its
		// latitude, 22.56.
		assertEquals(1, list(main).getAdapter().getCount());
		waitFor(() -> "确认接单".equals(action(main)));
		assertEquals(22.56, marker(main).getPosition().latitude, 1e-6);
	}

	@Test
	public void zoomButtonsAndMarkerNavigation() throws Exception {
		MainActivity main = main(true);
		waitFor(() -> marker(main) != null);
		AMap aMap = ((MapView) main.findViewById(R.id.map_show_location)).getMap();
		assertEquals(18f, aMap.getCameraPosition().zoom, 0);
		main.findViewById(R.id.bt_narrow_down).performClick();
		waitFor(() -> aMap.getCameraPosition().zoom == 17f);
		main.findViewById(R.id.bt_blow_up).performClick();
		waitFor(() -> aMap.getCameraPosition().zoom == 18f);
		map(main).onMarkerClick(marker(main));
		findText(dialogWith("调用高德导航到该地点?"), "确定").performClick();
		// Without the navigation app, confirming opens an http download link. Once
		// com.autonavi.minimap is installed, the same confirmation starts an Intent aimed at that
		// package.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(download.getDataString().startsWith("http://"));
		PackageInfo mapApp = new PackageInfo();
		mapApp.packageName = "com.autonavi.minimap";
		shadowOf(main.getPackageManager()).installPackage(mapApp);
		map(main).onMarkerClick(marker(main));
		findText(dialogWith("调用高德导航到该地点?"), "确定").performClick();
		Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", navi.getPackage());
	}
}
