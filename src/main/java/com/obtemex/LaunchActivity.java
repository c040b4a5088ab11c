/*
 * Shows a splash screen, turns on the push agent, then after 1.5 seconds opens the main screen if
 * islogin() is true or the login screen otherwise, and closes itself. A background thread does the
 * waiting and posts message 1 to a Handler built on the main thread. The Handler makes the choice,
 * so the next activity is started on the UI thread.
 */
package com.obtemex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.obtemex.base.CommonActivity;
import com.obtemex.base.SupportDisplay;
import com.obtemex.login.LoginActivity;
import com.obtemex.main.MainActivity;
import com.umeng.message.PushAgent;

public class LaunchActivity extends CommonActivity {
	 
	private String deviceToken = "";
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable(); 

		// While this screen is shown, the volume keys change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// The isFinishing check skips navigation if the splash was closed during the
				// delay.
				if (msg.what == 1 && !isFinishing()) {
					if (islogin()) {
						autoHome();
					}else {
						autoLogin();
					}
				}
			}
		};

		// Waits on the splash screen before choosing the next screen
		final Thread mThread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					android.os.Message mMessage = new android.os.Message();
					mMessage.what = 1;
					mHandler.sendMessage(mMessage);

				} catch (InterruptedException e) {
				}
			}
		};

		mThread.start();
	}

	 private void autoLogin() {
			Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
	       
				startActivity(intent);
			
			
		    // The transition must follow startActivity to apply to this switch. finish removes the
		    // splash from the back stack, so Back does not return to it.
		    overridePendingTransition(R.anim.alpha_fade,R.anim.translate_hold);
			finish();
		}
		 private void autoHome() {
				Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
					startActivity(intent);
				
				
			    overridePendingTransition(R.anim.alpha_fade,R.anim.translate_hold);
				finish();
			}
	@Override
	protected void resetLayout() {
		// 获取根窗口视图
		RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.rl_activity_viewgroup);
		// Rescales every child of the root layout through SupportDisplay.
		SupportDisplay.resetAllChildViewParam(rlLayout);
	}

}
