/*
 * Wraps xUtils networking and image loading for the app. request is the main entry: it checks
 * connectivity, sends the call with cookies and a 5-second connect timeout, and reduces the
 * server's JSON status to code 1 or 0 for CallResultBack.finish. A status of -1 sends control to
 * DoLogin, which posts the saved credentials and, on success, re-runs the original request with
 * the same params and callback. Get, Post, UpLoadFile, DownLoadFile and the image helpers hand
 * MyCallBack straight to xUtils. getSSLSocketFactory builds a TLS factory whose trust store holds
 * the single certificate read from assets.
 */
package com.obtemex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.obtemex.R;
import com.obtemex.api.ApiAccess;
import com.obtemex.base.BaseActivity;
import com.obtemex.base.BaseApplacation;
import com.obtemex.base.SafetyInfo;
import com.obtemex.base.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Xutil {
	/**
	 * Fixed storage directory that DownLoadFile creates if it is absent.
	 */
	@SuppressLint("SdCardPath")
	private static String IMG_FIRE = "/sdcard/QuDou/images/";

	/***
	 * 网络请求的访问方法
	 * 
	 * @param http
	 * @param params
	 * @param myCalBack
	 */
	public static void request(final HttpMethod http, final RequestParams params, final CallResultBack myCalBack) {
		// When offline no xUtils callback will run, so the caller gets code 0 with an empty result
		// and the dialog is dismissed here.
		if (!isNetworkConnected()) {
			myCalBack.finish(0, "当前网络不可用，请开启网络", "");
			ApiAccess.dismissCustomProgressDialog();
			return;
		}
		// Connect timeout of 5000 ms; the relogin in DoLogin uses 3000 ms.
		params.setConnectTimeout(5000);
		params.setUseCookie(true);
		x.http().request(http, params, new MyCallBack<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// Only errors that did not come from inside the callback's own handling report the
				// timeout message with code 0.
				if (!isOnCallback) {
					CCLog.i("【错误的url】" + params.getUri().toString());
					myCalBack.finish(0, "网络连接超时,请稍后再试", "");
				}

			}

			@Override
			public void onSuccess(String result) {
				// super dismisses the progress dialog before the status is read, so the dialog is
				// already gone while a relogin runs.
				super.onSuccess(result);
				try {
					JSONObject JSresult = new JSONObject(result);
					// A missing or null status counts as success, code 1. msg and resData are
					// concatenated, so msg "Saved" with resData "x" gives "Savedx".
					if (!JSresult.isNull("status")) {
						// Status 0 maps to code 0, status 1 to code 1, -1 to a relogin and -2 to a
						// forced logout. Any other value calls nothing.
						if (JSresult.optInt("status") == 0) {
							myCalBack.finish(0, JSresult.optString("msg") + JSresult.optString("resData"), result);
						} else if (JSresult.optInt("status") == -1) {
							// 登录失效，重新登录后再发一次请求
							DoLogin(http, params, myCalBack);
						} else if (JSresult.optInt("status") == 1) {
							myCalBack.finish(1, JSresult.optString("msg") + JSresult.optString("resData"), result);
						} else if (JSresult.optInt("status") == -2) {
							// Forced logout: shows resData, clears SafetyInfo and opens the login
							// screen without calling finish.
							ToastUtil.show(JSresult.optString("resData"));
							SafetyInfo.clean();
							BaseActivity.ToLogin();
						}
					} else {
						myCalBack.finish(1, JSresult.optString("msg") + JSresult.optString("resData"), result);
					}
				} catch (JSONException e) {
					// A body that is not JSON is only logged, and finish is not called.
					e.printStackTrace();
				}

			}
		});
	}

	@SuppressLint("TrulyRandom")
	public static SSLSocketFactory getSSLSocketFactory() {
		// Stays null if any setup step throws.
		SSLSocketFactory factory = null;
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Uses the key store from getHttpsKeyStore, which holds one certificate under the
			// alias "trust".
			trustManagerFactory.init(getHttpsKeyStore());
			// Null key managers mean no client certificate is presented.
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
			factory = sslContext.getSocketFactory();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return factory;

	}

	public static KeyStore getHttpsKeyStore() {
		InputStream ins = null;
		try {
			// The stream is closed in finally whether or not parsing succeeds.
			ins = BaseApplacation.getInstance().getAssets().open("qudou.cer"); // 证书放在assets目录中
			CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
			Certificate cer = cerFactory.generateCertificate(ins);
			KeyStore instance = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) initialises an empty key store, which setCertificateEntry requires.
			instance.load(null, null);
			instance.setCertificateEntry("trust", cer);
			return instance;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an exception.
		return null;
	}

	/**
	 * Posts the saved UserInfo credentials. If they succeed, it resends the original request so
	 * the caller still gets a single finish.
	 */
	private static void DoLogin(final HttpMethod http, final RequestParams params, final CallResultBack myCalBack) {
		if (!isNetworkConnected()) {
			myCalBack.finish(0, "当前网络不可用，请开启网络", "");
			ApiAccess.dismissCustomProgressDialog();
			return;
		}
		RequestParams loginparams = new RequestParams("http://203.0.113.10/Member/doLogin");
		// Shorter 3000 ms connect timeout for the relogin.
		loginparams.setConnectTimeout(3000);
		loginparams.setUseCookie(true);
		loginparams.addBodyParameter("username", UserInfo.getUsername());
		loginparams.addBodyParameter("password", UserInfo.getPassword());
		x.http().request(HttpMethod.POST, loginparams, new MyCallBack<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				if (!isOnCallback) {
					myCalBack.finish(0, "网络连接超时,请稍后再试", "");
				}

			}

			@Override
			public void onSuccess(String result) {
				// super.onSuccess is not called here. MyCallBack.onFinished still dismisses the
				// dialog.
				CCLog.i("重新登录返回【JSon】" + result);

				try {
					JSONObject json = new JSONObject(result);
					// Status 1 restarts request from the top, including a fresh connectivity
					// check. Any other status ends with code 0 and the login response as result.
					if (json.optInt("status") == 1) {
						request(http, params, myCalBack);
					} else {
						myCalBack.finish(0, json.optString("msg") + json.optString("resData"), result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// ------------------------------------------------------------------------------------------------------

	/***
	 * Xutil 加载图片
	 * 
	 * @param imgView
	 * @param url
	 */
	public static void Image(ImageView imgView, String url) {
		// Offline only shows a toast. Binding still runs, and the failure drawable appears if
		// loading fails.
		if (!isNetworkConnected()) {
			ToastUtil.show("当前网络不可用，请开启网络");
		}

		ImageOptions options = new ImageOptions.Builder().setIgnoreGif(false)// 不忽略gif格式的图片
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)// 图片的缩放方式---每图片都会铺满成方形 不会有白边
				.setLoadingDrawableId(R.drawable.icon_qudoulicai)// 加载中默认显示图片
				.setFailureDrawableId(R.drawable.icon_qudoulicai)// 加载失败后默认显示图片
				.build();// 参数设置完成后,还需要调用一次build(),有了这个Object我们才能使用
		x.image().bind(imgView, url, options);

	}

	// 加载图片带缩放类型
	public static void Image(ImageView imgView, String url, ImageView.ScaleType scaleType) {
		if (!isNetworkConnected()) {
			ToastUtil.show("当前网络不可用，请开启网络");
		}

		ImageOptions options = new ImageOptions.Builder().setIgnoreGif(false)// 不忽略gif格式的图片
				.setImageScaleType(scaleType)// 图片的缩放方式由调用者指定
				.setLoadingDrawableId(R.drawable.icon_qudoulicai)// 加载中默认显示图片
				.setFailureDrawableId(R.drawable.icon_qudoulicai)// 加载失败后默认显示图片
				.build();// 参数设置完成后,还需要调用一次build(),有了这个Object我们才能使用
		x.image().bind(imgView, url, options);

	}

	// 加载图片带圆圈
	public static void ImageRound(ImageView imgView, String url) {
		if (!isNetworkConnected()) {
			ToastUtil.show("当前网络不可用，请开启网络");
		}

		ImageOptions options = new ImageOptions.Builder().setIgnoreGif(false)// 不忽略gif格式的图片
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)// 图片的缩放方式---每图片都会铺满成方形 不会有白边
				.setCircular(true)// 设置加载的图片为圆形图片 (圆形)
				.setLoadingDrawableId(R.drawable.icon_head_loading)// 加载中默认显示图片
				.setFailureDrawableId(R.drawable.icon_head_loading)// 加载失败后默认显示图片
				.build();// 参数设置完成后,还需要调用一次build(),有了这个Object我们才能使用
		x.image().bind(imgView, url, options);

	}

	/**
	 * get 加载数据
	 * 
	 * @param <T>
	 * @param url
	 * @param map
	 * @param callback
	 */
	public static <T> Cancelable Get(final String url, Map<String, String> map, final MyCallBack<T> callback) {
		// Map entries become query parameters, and a null map sends the bare URL. The returned
		// Cancelable lets the caller abort the call.
		RequestParams params = new RequestParams(url);
		if (null != map) {
			Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, String> next = iterator.next();
				params.addQueryStringParameter(next.getKey(), next.getValue());
			}
		}
		return x.http().get(params, callback);
	}

	/**
	 * Post 加载数据
	 * 
	 * @param <T>
	 * @param url
	 * @param map
	 * @param callback
	 */
	public static <T> Cancelable Post(final String url, final Map<String, Object> map,
			final MyCallBack<T> callback) {
		RequestParams params = new RequestParams(url);
		// A null map posts no parameters. Values are Objects, so callers are not limited to
		// strings.
		if (null != map) {
			Iterator<Entry<String, Object>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, Object> next = iterator.next();
				params.addParameter(next.getKey(), next.getValue());
			}
		}
		return x.http().post(params, callback);
	}

	public static <T> Cancelable UpLoadFile(final String url, final Map<String, Object> map,
			final MyCallBack<T> callback) {
		RequestParams params = new RequestParams(url);
		if (null != map) {
			Iterator<Entry<String, Object>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, Object> next = iterator.next();
				params.addParameter(next.getKey(), next.getValue());
			}
		}
		// Same map handling as Post, but the body is sent as multipart form data.
		params.setMultipart(true);
		return x.http().post(params, callback);
	}

	/**
	 * 下载 断点续传
	 * 
	 * @param <T>
	 */
	public static <T> Cancelable DownLoadFile(final String url, String filepath, final MyCallBack<T> callback) {
		// Offline only shows a toast; the download is still started.
		if (!isNetworkConnected()) {
			ToastUtil.show("当前网络不可用，请开启网络");
		}
		File dir = new File(IMG_FIRE);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		RequestParams params = new RequestParams(url);
		params.setUseCookie(true);
		// Auto-resume continues a partial file at filepath instead of starting over.
		params.setAutoResume(true);
		params.setSaveFilePath(filepath);
		return x.http().get(params, callback);
	}

	// ---------------------------接口回调
	public interface CallResultBack {
		/**
		 * Code is 1 for success and 0 for failure as set by request and DoLogin. result is the raw
		 * body, or empty when no body was received.
		 */
		public void finish(int code, String msg, String result);
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplacation.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A connecting network also counts, so this can return true before the link carries
		// traffic.
		if (ni != null && ni.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
