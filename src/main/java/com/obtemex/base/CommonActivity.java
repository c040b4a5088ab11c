/*
 * Lets a subclass take over the back key: while mTopDefineCancel is true, the key goes to
 * topDefineCancel and is consumed; otherwise normal handling runs.
 */
package com.obtemex.base;

import android.view.KeyEvent;

import com.obtemex.util.CCLog;

public abstract class CommonActivity extends BaseActivity {

	/** 为true时返回键交给topDefineCancel()处理 */
	protected boolean mTopDefineCancel = false;

	/**
	 * 自定义的返回处理
	 */
	protected void topDefineCancel() {
		CCLog.i("【返回】" + getClass().getSimpleName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mTopDefineCancel) {
			topDefineCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
