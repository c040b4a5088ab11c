/*
 * Signs a driver in by scanning: MainActivity starts unsigned, the sign-in prompt leads to the QR
 * scanner, and the scanner's camera gets synthetic preview frames. An unknown code must be refused
 * without closing the scanner. A known vehicle code must sign the driver in at the server, and
 * then the resumed map shows the orders.
 */
package com.obtemex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obtemex.main.MainActivity;
import com.zxing.activity.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class ScanTest extends AppTestBase {

	/** An NV21 preview frame: the QR code of the text, drawn dark on white. */
	static byte[] frame(String text, Camera.Size size) throws Exception {
		// Leaves a 20-pixel margin on the shorter side. For a 640×480 preview, side is 440 and the
		// code covers columns and rows 20 to 459.
		int side = Math.min(size.width, size.height) - 40;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 is a full luma plane followed by a half-size chroma plane, hence width × height × 3
		// / 2. Only luma bytes are made dark.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(data, (byte) 255);
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				if (qr.get(x, y)) {
					data[(y + 20) * size.width + x + 20] = 0;
				}
			}
		}
		return data;
	}

	@Test
	public void scannedVehicleCodeSignsTheDriverInAndTheMapShowsTheOrders() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		MainActivity main = main(false);
		// Pausing this controller mirrors Android pausing the main screen under the scanner.
		// Resuming it later lets the main screen refresh.
		ActivityController<?> mainController = lastController;
		findText(dialogWith("请先签到"), "确定").performClick();
		mainController.pause();
		MipcaActivityCapture scan = next(main);
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame("UNKNOWN-CAR", size));
		waitFor(() -> "无效的车辆二维码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(scan.isFinishing());
		assertFalse(server.isSignedIn("driver01"));
		shadowOf(camera).invokePreviewCallback(frame("OBTEMEX-CAR-0002", size));
		waitFor(scan::isFinishing);
		assertTrue(server.isSignedIn("driver01"));
		mainController.resume();
		waitFor(() -> main.findViewById(R.id.LV_My_DingDan).getVisibility() == View.VISIBLE);
		assertTrue(main.findViewById(R.id.bt_begin_or_stop).getVisibility() == View.VISIBLE);
	}
}
