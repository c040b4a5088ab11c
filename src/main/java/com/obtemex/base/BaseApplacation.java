/*
 * Sets up the process-wide application object. It publishes itself as a static instance, starts
 * xUtils with debug logging tied to the build type, and routes incoming push messages to one
 * replaceable listener. It also keeps registered activities so that finishAll can close them all
 * at once.
 */
package com.obtemex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obtemex.BuildConfig;
import com.umeng.message.PushAgent;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class BaseApplacation extends Application {

	private static BaseApplacation instance;
	private final List<Activity> activityList = new ArrayList<Activity>();
	private UmengCallResultBack mUmengCallResultBack;

	/**
	 * 推送消息回调
	 */
	public interface UmengCallResultBack {
		void UmengMesg(int code, String msg, String result);
	}

	public static BaseApplacation getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set before anything else so that getInstance works for ToastUtil and
		// StringUtils; getInstance returns null before this line runs.
		instance = this;
		x.Ext.init(this);
		x.Ext.setDebug(BuildConfig.DEBUG);
		// 推送消息交给当前的监听者
		PushAgent.getInstance(this).setMessageHandler(new PushAgent.MessageHandler() {
			@Override
			public void handleMessage(Context context, String text) {
				if (mUmengCallResultBack != null) {
					// Push text arrives as the result, with code 1 and an empty msg; when no
					// listener is set, the message is dropped.
					mUmengCallResultBack.UmengMesg(1, "", text);
				}
			}
		});
	}

	public void setUmengCallBackListener(UmengCallResultBack callBack) {
		mUmengCallResultBack = callBack;
	}

	public void add(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有Activity，退出程序
	 */
	public void finishAll() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
