/*
 * Keeps at most one custom loading dialog for the whole app in a static field. Showing a new
 * dialog first dismisses the old one, and dismissing always clears the field.
 */
package com.obtemex.api;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtemex.R;

public class ApiAccess {

	private static Dialog mProgressDialog;

	/**
	 * 显示加载中的对话框
	 */
	public static void showCustomProgress(Context context, String message, boolean cancelable) {
		dismissCustomProgressDialog();
		View view = LayoutInflater.from(context).inflate(R.layout.ccloudmi_common_progressdialog, null);
		((TextView) view.findViewById(R.id.tv_common_ccloudmi_loadingmsg)).setText(message);
		mProgressDialog = new Dialog(context, R.style.CustomProgressDialog);
		mProgressDialog.setContentView(view);
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.show();
	}

	public static void dismissCustomProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so a second dismiss call does
		// nothing.
		mProgressDialog = null;
	}
}
