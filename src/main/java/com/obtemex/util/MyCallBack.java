/*
 * Base xUtils callback that dismisses the shared progress dialog on every outcome and logs errors
 * and cancellations. Subclasses that call super keep that behaviour.
 */
package com.obtemex.util;

import com.obtemex.api.ApiAccess;

import org.xutils.common.Callback;

public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {
	@Override
	public void onSuccess(ResultType result) {
		ApiAccess.dismissCustomProgressDialog();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ApiAccess.dismissCustomProgressDialog();
		CCLog.i("【onError】"+ex.getMessage());
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		ApiAccess.dismissCustomProgressDialog();
		CCLog.i("【onCancelled】"+cex.getMessage());
	}

	@Override
	public void onFinished() {
		ApiAccess.dismissCustomProgressDialog();
	}
}
