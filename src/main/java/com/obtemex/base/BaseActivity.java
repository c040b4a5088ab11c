/*
 * Base for the app's activities. On creation it records the orientation, registers with push and
 * with the application, and stores itself in a static field. The static helpers and several
 * instance helpers use that field as their context. Both setContentView overrides call the
 * subclass's resetLayout after each layout is set. The class also gathers shared helpers: fragment
 * swapping, dialogs, phone calls, network checks, a login check based on the stored login time,
 * access-token lookup, and a version check against the server's minimum and newest versions.
 */
package com.obtemex.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.obtemex.R;
import com.obtemex.api.URLs;
import com.obtemex.login.LoginActivity;
import com.obtemex.util.CCLog;
import com.obtemex.util.StringUtils;
import com.obtemex.util.ToastUtil;
import com.obtemex.util.UIHelper;
import com.obtemex.util.Utils;
import com.obtemex.util.Xutil;
import com.obtemex.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.k;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity {

	protected BaseApplacation mApplication = null;
	public boolean isLandscape = false;
	protected boolean mBtnIsCancelButton = false;
	/**
	 * Static, so it always points to the most recently created activity, even after that activity
	 * has finished. ToLogin, ToActivity, telDialog and the network checks all use it.
	 */
	protected static BaseActivity mBaseActivity=null;
	protected boolean mBtnIsLogout = false;
	protected boolean isTradition = true;
	protected boolean isAddTradition = false;
	private int ToalBarColor=-1;
	protected boolean isMinePage = false;

	public static boolean mIsRunFirst = false;

	int mrootViewid;

	protected static boolean iscclockpage=false;
	
	/*
	 *  友盟推送添加标签
	 */
	public static void setTag(final String UserName) {
		// The alias is added on a new thread. Every exception is only printed, so the caller never
		// learns whether it worked.
		final PushAgent mPushAgent = PushAgent.getInstance(mBaseActivity);
		new Thread(new Runnable() {
			public void run() {
				try {

					CCLog.i("【友盟添加TAG userid】"+UserName);
					mPushAgent.addAlias(UserName, "SINA_WEIBO");

				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (k.e e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/*
	 *  友盟推送删除标签
	 */
	public static void removeTag(final String UserName) {
		final PushAgent mPushAgent = PushAgent.getInstance(mBaseActivity);

		new Thread(new Runnable() {
			public void run() {
				try {

					CCLog.i("【友盟删除TAG userid】"+UserName);

					// Mirrors setTag: removes the same alias type on a new thread and only prints
					// failures.
					mPushAgent.removeAlias(UserName, "SINA_WEIBO");

				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (k.e e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	protected void setToalBarColor(int Color) {
		ToalBarColor=Color;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
		} else {
			isLandscape = false;
		}
		// Assumes the application class is BaseApplacation; the cast fails otherwise.
		mApplication = (BaseApplacation) getApplication();
		mApplication.add(this);
		// Stored before SupportDisplay runs, so the static helpers can use this activity as soon
		// as onCreate returns.
		mBaseActivity=BaseActivity.this;
		SupportDisplay.initLayoutSetParams(this);

	}

	public void finish(boolean all) {
		super.finish();
	}


	public static void ToLogin() {
		Intent intent=new Intent();
		// With CLEAR_TOP, if LoginActivity is already in the task, the activities above it are
		// finished instead of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(mBaseActivity, LoginActivity.class);
		mBaseActivity.startActivity(intent);

	}
	public static void ToActivity(Class<?> activity) {

		Intent intent=new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(mBaseActivity, activity);
		mBaseActivity.startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			isLandscape = true;
		} else {
			isLandscape = false;
		}
		// Display parameters are recomputed on every configuration change, because the screen size
		// and orientation may have changed.
		SupportDisplay.initLayoutSetParams(this);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			isLandscape = true;
		} else {
			isLandscape = false;
		}
		// Also recomputed on resume, so an activity returning from the background picks up any
		// display change.
		SupportDisplay.initLayoutSetParams(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		resetLayout();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// resetLayout runs after super, so the subclass can find the views that were just
		// inflated.
		resetLayout();
	}

	public void setTopNoColor(int id){

		mrootViewid=id;
		isAddTradition=true;
	}

	/**
	 * 重设布局
	 */
	protected abstract void resetLayout();

	public interface FinishBack {
		void finish(boolean isFinishALl);
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Sets the window back to full opacity when a popup closes, undoing a dim applied
			// through backgroundAlpha.
			backgroundAlpha(1f);
		}
	}

	public int getStatusBarHeight() { 
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		// Returns 0 when the platform does not define the status bar height resource.
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public  void baseStartActivity(Context packageContext, Class<?> cls){
		Intent intent = new Intent(packageContext, cls);
		baseStartActivity(intent);

	}
	public void baseStartActivity(Intent intent){
		// setFlags replaces any flags already on the intent. SINGLE_TOP with CLEAR_TOP reuses an
		// existing instance of the target and finishes the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	
	protected void baseAddFragment(int container, Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (null != fragment) {
			// A fragment that is already added is only shown, so its state is kept. Otherwise
			// replace removes whatever fragments are in the container. A null fragment commits an
			// empty transaction.
			if (fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.replace(container,fragment);
			}
		}
		fragmentTransaction.commit();
	}


	protected void shakeLayout(View view) {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.animlayout);
		// Only visible views are shaken; hidden ones are left alone.
		if (view != null && view.getVisibility() == View.VISIBLE) {
			view.startAnimation(shake);
		}
	}


	protected String getStringExtra(String key) {
		// Returns an empty string instead of null when the extra is missing.
		String result = "";
		if (null != getIntent().getStringExtra(key)) {
			result = getIntent().getStringExtra(key);
		}
		return result;
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 1f is fully opaque; smaller values dim the whole window.
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 打电话
	 */
	public void callPhone(String telNo) {
		if (!Utils.isStringEmpty(telNo)) {
			// ACTION_CALL dials straight away without showing the dialer, which needs the call
			// permission. An empty number does nothing.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNo));
			startActivity(intent);
		}
	}

	public void telDialog(String message, final String telNo) {
		// Built on the most recent activity, not necessarily on this one.
		AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
		builder.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callPhone(telNo);
			}
		}).setNegativeButton("取消", null);
		builder.create().show();
	}

	public void showToast(final String info) {
		// Posts to the UI thread, so it can be called from background threads such as network
		// callbacks.
		runOnUiThread(new Runnable() {
			public void run() {
				ToastUtil.show(info);
			}
		});
	}


	public static boolean islogin(){
	 boolean login;
		String logintime=UserInfo.getLogin_TimeMillis();
		// The login time is stored in epoch seconds and counts as valid for 30*24*60*60 = 2592000
		// seconds. A login 2592001 seconds ago returns false. A stored value that is not a number
		// makes parseLong throw.
		if(logintime!=null&&!logintime.isEmpty()){
			long logtime=Long.parseLong(logintime);
			long nowtime=System.currentTimeMillis()/1000;

			if((nowtime-logtime)<30*24*60*60){
				login=true;
			}else {
				login=false;
			}
		}else {
			login=false;
		}
		return login;
	}

	public boolean outlogin(){
		return UserInfo.clearLogin_TimeMillis();
	}

	/**
	 * Returns null when no login time is stored. The stored token is used for 30*60 = 1800 seconds
	 * after login. After that a refresh request is posted without waiting for its reply, and
	 * whatever token is stored at that moment is returned.
	 */
	public  String  getToKen(){
		String access_token=null;
		String logintime=UserInfo.getLogin_TimeMillis();
		if(logintime!=null&&!logintime.isEmpty()){
			long logtime=Long.parseLong(logintime);
			long nowtime=System.currentTimeMillis()/1000;

			if((nowtime-logtime)<30*60){
				access_token=	UserInfo.getAccess_token();
			}else {
				refresh_Access_Token();
				access_token=	UserInfo.getAccess_token();
			}
		}
		return access_token;

	}

	private void refresh_Access_Token(){
		RequestParams params = new RequestParams(URLs.REFRESH_TOKEN);
		params.addHeader("", UserInfo.getRefreshToken());
		x.http().post(params,new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						String access_Token="";
						UserInfo.setAccess_token(access_Token);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Failures are only logged; the stored token stays as it was.
						CCLog.e(ex.getMessage());
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
	}



	public  void toastNotLogin(Context context){
		UIHelper.ToastMessage(context, "您还未登录，请登录后操作。");
	}

	public  boolean isNetConnected() {
		ConnectivityManager cm = (ConnectivityManager) mBaseActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// There is no active network when getActiveNetworkInfo returns null.
		return ni != null && ni.isConnectedOrConnecting();
	}

	public void checkNetValid() {
		// 检查网络连接
		if (!isNetConnected()) {
			UIHelper.ToastMessage(mBaseActivity, mBaseActivity.getResources().getString(R.string.network_disabled));
		}
	}
	
	public String getIMEI(){
		return StringUtils.getIMEI();
	}


	protected void checkversion() {

		// Once the user picks "later" in the optional dialog, this flag skips every further check
		// for as long as GlobalVariable keeps it.
		if (	GlobalVariable.getInstance().isNoftfy==false) {

			RequestParams params = new RequestParams(URLs.WX_HOST+"version/list.html");
			Xutil.request(HttpMethod.GET, params, new Xutil.CallResultBack() {
				@Override
				public void finish(int code, String msg, String result) {
					CCLog.i("更新日志"+result);
					if (code ==1){
						try {
							JSONObject storeObject = new JSONObject(result).optJSONObject("versionNumber");
							String limit= storeObject.optString("minVersionNumber");
							String newest= storeObject.optString("versionNumber");
							String url= storeObject.optString("url");
							String locationVeson= Utils.getVersionName(BaseActivity.this);
							int myLimit= compareVersion(locationVeson, limit);
							int myreComp= compareVersion(locationVeson, newest);
							// Being below the minimum version shows a dialog that only offers to
							// update. Being below the newest version shows a dialog that can be
							// put off. Matching or newer versions show nothing.
							if (myLimit<0){
								showUpdateDialogTwo(newest,"你的版本太低，更新后才能继续使用",url);
							}else if (myreComp<0){
								showUpdateDialog(newest,"发现可以更新的版本",url);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});

		}
	}

	/** 逐段比较版本号，数字段按数值比较（1.10 比 1.9 新） */
	private static int compareVersion(String version, String other) {
		// Segments of 1 to 18 digits are compared as numbers, which cannot overflow a long. Any
		// other segment is compared as text, so "2a" sorts before "2b". If the shared segments are
		// equal, the version with more segments is newer: "2.0.1" against "2.0" returns 3 - 2 = 1.
		String[] parts = version.split("\\."), otherParts = other.split("\\.");
		for (int i = 0; i < parts.length && i < otherParts.length; i++) {
			int result = parts[i].matches("\\d{1,18}") && otherParts[i].matches("\\d{1,18}")
					? Long.compare(Long.parseLong(parts[i]), Long.parseLong(otherParts[i])) : parts[i].compareTo(otherParts[i]);
			if (result != 0) {
				return result;
			}
		}
		return parts.length - otherParts.length;
	}

	private void showUpdateDialog(String version, String describe, final String url) {
		CustomDialog.Builder builder = new CustomDialog.Builder(BaseActivity.this);
		builder.setTitle("更新提醒");
		builder.setMessage("最新版本号    V"+version+"\n" + describe);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(url);
				Intent intenturl = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intenturl);
			}
		});

		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Sets the flag that makes checkversion skip later checks.
				GlobalVariable.getInstance().isNoftfy = true;
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showUpdateDialogTwo(String version,String describe,final String url) {
		CustomDialog.Builder builder = new CustomDialog.Builder(BaseActivity.this);
		builder.setTitle("更新提醒");
		builder.setMessage("最新版本号    V"+version+"\n" + describe);
		builder.setPositiveButton("点击更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(url);
				Intent intenturl = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intenturl);
			}
		});
		// Only an update button is offered, so the dialog cannot be put off through a second
		// button.
		builder.create().show();
	}

}
