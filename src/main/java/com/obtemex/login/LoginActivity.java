/*
 * Login screen. It checks that both fields are filled, posts them to the login endpoint through
 * Xutil.request, and on code 1 stores the credentials and member details, opens MainActivity and
 * finishes itself. The saved username pre-fills the field on the next launch. Xutil.DoLogin
 * replays the saved username and password when a later request reports an expired session. The top
 * cancel action needs two presses within waitTime to exit the app.
 */
package com.obtemex.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obtemex.R;
import com.obtemex.api.ApiAccess;
import com.obtemex.base.CommonActivity;
import com.obtemex.base.SafetyInfo;
import com.obtemex.base.SupportDisplay;
import com.obtemex.base.UserInfo;
import com.obtemex.main.MainActivity;
import com.obtemex.util.CCLog;
import com.obtemex.util.ToastUtil;
import com.obtemex.util.Utils;
import com.obtemex.util.Xutil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class LoginActivity extends CommonActivity implements View.OnClickListener {

	private EditText et_username;
	private EditText et_pwd;
	/**
	 * Window in milliseconds within which a second cancel press exits the whole app.
	 */
	private long waitTime=2000;
	/**
	 * Time of the last cancel press that showed the exit hint. Because it starts at 0, the first
	 * press always shows the hint.
	 */
	private long touchTime=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTradition=false;
		setTopNoColor(R.id.ll_activity_login_viewgroup);
		mTopDefineCancel=true;
		setContentView(R.layout.activity_login);
		setTitle("");
		super.onCreate(savedInstanceState);
		et_username = (EditText) findViewById(R.id.et_username);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		findViewById(R.id.bt_login).setOnClickListener(this);
		// Pre-fills the username saved by the last successful login.
		et_username.setText(UserInfo.getUsername());
		
	}
	
	@Override
	protected void topDefineCancel() {
		super.topDefineCancel();
		long currentTime=System.currentTimeMillis();
		// Example: a press at 10000 ms gives 10000 - 0 ≥ 2000, so the hint shows and touchTime
		// becomes 10000. A press at 11500 gives 1500 < 2000, so every activity is finished.
		if ((currentTime-touchTime)>=waitTime) {
			showToast("请再按一次退出程序!!");
			touchTime=currentTime;
		}else {
			mApplication.finishAll();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			// Empty fields are rejected here, so Login only runs with both fields filled.
			if (Utils.isViewEmpty(et_username)) {
				ToastUtil.show("用户名不能为空");
				return;
			}
			if (Utils.isViewEmpty(et_pwd)) {
				ToastUtil.show("密码不能为空");
				return;
			}
			Login();
			break;

		default:
			break;
		}
	}

	private void Login() {
		// MyCallBack inside Xutil.request dismisses this dialog on every outcome, and request
		// dismisses it itself when offline.
		ApiAccess.showCustomProgress(LoginActivity.this, "登录中...", false);
		RequestParams params = new RequestParams("http://203.0.113.10/Member/doLogin");
		params.setUseCookie(true);
		params.addBodyParameter("username", Utils.strFromView(et_username));
		params.addBodyParameter("password", Utils.strFromView(et_pwd));
		Xutil.request(HttpMethod.POST, params, new Xutil.CallResultBack() {
			@Override
			public void finish(int code, String msg, String result) {
				CCLog.i("【登录接口】" + result);
				// Xutil.request passes code 1 when the server status is 1 or absent. Any other
				// result only shows msg.
				if (code == 1) {
					ToastUtil.show("登录成功");
					UserInfo.setUsername(Utils.strFromView(et_username));
					UserInfo.setPassword(Utils.strFromView(et_pwd));
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject resData = jsonObject.optJSONObject("resData");
						SafetyInfo.setMember_id(resData.optString("member_id"));
						SafetyInfo.setMember_phone(resData.optString("member_phone"));
						SafetyInfo.setReal_name(resData.optString("real_name"));
						// Stored as whole seconds since the epoch, as a string.
						UserInfo.setLogin_TimeMillis(System.currentTimeMillis()/1000+"");
						Intent intent = new Intent();
						intent.setClass(LoginActivity.this, MainActivity.class);
						baseStartActivity(intent);
						// MainActivity starts only if the response parses. Finishing here keeps
						// the login screen off the back stack.
						LoginActivity.this.finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					ToastUtil.show(msg);
				}

			}
		});
	}

	@Override
	protected void resetLayout() {
		LinearLayout rlLayout = (LinearLayout) this.findViewById(R.id.ll_activity_login_viewgroup);
		SupportDisplay.resetAllChildViewParam(rlLayout);
	}

}
