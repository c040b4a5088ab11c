/*
 * Scans QR codes from the camera preview to sign in to a vehicle. The camera opens on resume and
 * is released on pause, and the preview starts once both camera and surface exist, whichever comes
 * last. Each preview frame is decoded until a code is read; then a beep plays and the code is
 * posted to the server. The signing flag pauses scanning until the reply: success closes the
 * screen, and failure resumes scanning.
 */
package com.zxing.activity;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obtemex.R;
import com.obtemex.api.ApiAccess;
import com.obtemex.base.CommonActivity;
import com.obtemex.base.SupportDisplay;
import com.obtemex.util.CCLog;
import com.obtemex.util.ToastUtil;
import com.obtemex.util.Xutil;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.io.IOException;

/**
 * 扫描车辆二维码签到
 */
public class MipcaActivityCapture extends CommonActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private Camera.Size previewSize;
	/**
	 * This survives pause and resume, so when the surface outlived a pause the preview restarts at
	 * once instead of waiting for surfaceCreated.
	 */
	private boolean hasSurface = false;
	/**
	 * True while a sign-in request is in flight; frames are skipped meanwhile, so one code is sent
	 * only once.
	 */
	private boolean signing = false;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		if (hasSurface) {
			startPreview(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The preview callback is removed before stopping and releasing, so no frame arrives for a
		// released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			CCLog.e(e.getMessage());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (signing) {
			return;
		}
		// The full frame is scanned, sized by the preview size read at resume, with no cropping
		// and no mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height, 0, 0,
				previewSize.width, previewSize.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			playBeep();
			signInCar(result.getText());
		} catch (ReaderException e) {
			// 这一帧没有二维码，继续扫描
		} finally {
			// The reader is reset after every frame, whether a code was found or not, so no state
			// carries into the next decode.
			reader.reset();
		}
	}

	private void playBeep() {
		MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
		// Each beep gets its own player, released when playback ends; when creation gives null, no
		// beep plays.
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}

	/**
	 * 用扫到的二维码签到车辆
	 */
	private void signInCar(String code) {
		signing = true;
		ApiAccess.showCustomProgress(this, "签到中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/Member/signInCar");
		params.addBodyParameter("code", code);
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【签到】" + result);
				ToastUtil.show(msg);
				if (code == 1) {
					MipcaActivityCapture.this.finish();
				} else {
					signing = false;
				}
			}
		});
	}

	@Override
	protected void resetLayout() {
		SupportDisplay.resetAllChildViewParam((ViewGroup) findViewById(R.id.capture_containter));
	}
}
