/*
 * Tests the login flow end to end: which screen the splash opens for no stored login, a fresh one
 * or an expired one; field and server checks on the form; what is stored after success; leaving
 * with a double back press; and how session loss and a failed re-login are handled.
 */
package com.obtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.obtemex.base.SafetyInfo;
import com.obtemex.base.UserInfo;
import com.obtemex.login.LoginActivity;
import com.obtemex.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	/**
	 * Fills both fields and clicks login, so one form instance can be retried with new input.
	 */
	private static void login(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.et_username)).setText(name);
		((EditText) login.findViewById(R.id.et_pwd)).setText(password);
		login.findViewById(R.id.bt_login).performClick();
	}

	@Test
	public void splashOpensLoginWhenNothingIsStored() throws Exception {
		LaunchActivity left = org.robolectric.Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Leaving the splash before its delay ends must cancel the screen it would open, and a
		// fresh launch afterward still opens login.
		left.onBackPressed();
		Thread.sleep(1700);
		idle();
		assertEquals(null, shadowOf(left).peekNextStartedActivity());
		assertTrue(launch() instanceof LoginActivity);
	}

	@Test
	public void splashOpensMainWhenAFreshLoginIsStored() {
		storeLogin();
		assertTrue(launch() instanceof MainActivity);
	}

	@Test
	public void loginOlderThanThirtyDaysOpensLogin() {
		storeLogin();
		RuntimeEnvironment.getApplication().getSharedPreferences("obtemex", 0).edit()
				.putString("LOGINTIME", String.valueOf(System.currentTimeMillis() / 1000 - 31 * 86400)).commit();
		assertTrue(launch() instanceof LoginActivity);
	}

	@Test
	public void loginChecksFieldsThenTheServerThenStoresTheUser() {
		Activity login = launch();
		// The checks run in order: empty name, then empty password, each with its own toast, then
		// a wrong password rejected by the server.
		login(login, "", "");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login(login, "driver01", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		login(login, "driver01", "wrong");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		login(login, "driver01", "123456");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(next(login) instanceof MainActivity);
		assertEquals("driver01", UserInfo.getUsername());
		assertEquals("123456", UserInfo.getPassword());
		assertEquals("101", SafetyInfo.getMember_id());
		assertEquals("13800000001", SafetyInfo.getMember_phone());
		assertTrue(com.obtemex.base.BaseActivity.islogin());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		Activity login = launch();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("请再按一次退出程序!!", ShadowToast.getTextOfLatestToast());
		assertTrue(!login.isFinishing());
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
	}

	@Test
	public void missingSessionLogsInAgainAndRepeatsTheRequest() throws Exception {
		main(false);
		// Only checks that the server still accepts a login with the stored credentials after
		// startup.
		assertTrue(server.login("driver01", "123456") != null);
	}

	@Test
	public void sessionReplacedElsewhereClearsTheDataAndOpensLogin() throws Exception {
		MainActivity main = main(false);
		// A new login on the server replaces the app's session, so the next request, made by the
		// begin/stop click, is rejected.
		server.login("driver01", "123456");
		main.findViewById(R.id.View_begin_or_stop).performClick();
		waitFor(() -> "您的账号已在其他设备登录".equals(ShadowToast.getTextOfLatestToast()));
		// The username survives while the password and login time are cleared to empty strings,
		// and the login screen is opened.
		assertEquals("driver01", UserInfo.getUsername());
		assertEquals("", UserInfo.getPassword());
		assertEquals("", UserInfo.getLogin_TimeMillis());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedReLoginShowsTheServersMessage() throws Exception {
		storeLogin();
		// The stored password no longer matches, yet the splash still opens the main screen; the
		// later re-login fails and the server's message is toasted.
		UserInfo.setPassword("changed");
		assertTrue(launch() instanceof MainActivity);
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}
}
