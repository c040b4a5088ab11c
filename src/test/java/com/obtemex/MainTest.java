/*
 * Drives MainActivity through its side menu, order history, 3D map, update check, sign-out and
 * log-out, against the dispatch server that AppTestBase provides. Each test starts the activity
 * with main(...), acts on views by id or by their visible text, and then checks the screen and the
 * server or stored user state. Every screen switch goes through open, which holds the menu
 * protocol: the top button opens the menu, an item swaps the content fragment, and the menu must
 * close again.
 */
package com.obtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.obtemex.adapter.info.DingDan;
import com.obtemex.base.GlobalVariable;
import com.obtemex.base.UserInfo;
import com.obtemex.fragment.LastListFragment;
import com.obtemex.fragment.Map3DFragment;
import com.obtemex.fragment.MapFragment;
import com.obtemex.fragment.MyCommentsFragment;
import com.obtemex.fragment.MyFavoritesFragment;
import com.obtemex.fragment.MySettingsFragment;
import com.obtemex.login.LoginActivity;
import com.obtemex.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestBase {

	/**
	 * Precondition: the menu is closed, because topButton toggles it, as the first test shows by
	 * clicking it twice. idle() runs the posted fragment change before the title and content_frame
	 * are read.
	 */
	private static void open(MainActivity main, int item, String title, Class<?> screen) {
		main.findViewById(R.id.topButton).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
		main.findViewById(item).performClick();
		idle();
		assertEquals(title, ((TextView) main.findViewById(R.id.topTv)).getText().toString());
		assertTrue(screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
		assertEquals(View.GONE, main.findViewById(R.id.menu_frame).getVisibility());
	}

	/**
	 * Looks the button up by its label inside the given dialog view, then runs the main looper so
	 * the click's effects land before the caller asserts.
	 */
	private static void click(View dialog, String button) {
		findText(dialog, button).performClick();
		idle();
	}

	@Test
	public void menuShowsTheUserAndSwitchesScreens() throws Exception {
		MainActivity main = main(false);
		assertEquals("driver01", ((TextView) main.findViewById(R.id.tv_userName)).getText().toString());
		// With the server's default version settings, no update dialog may appear.
		assertNull(find("更新提醒"));
		assertEquals("地图", ((TextView) main.findViewById(R.id.topTv)).getText().toString());
		main.findViewById(R.id.topButton).performClick();
		main.findViewById(R.id.topButton).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.menu_frame).getVisibility());
		open(main, R.id.tvMyFavorites, "我的收藏", MyFavoritesFragment.class);
		open(main, R.id.tvMyComments, "我的评价", MyCommentsFragment.class);
		open(main, R.id.tvMySettings, "设置", MySettingsFragment.class);
		open(main, R.id.rl_dangqian_view, "地图", MapFragment.class);
	}

	@Test
	public void historyListsTheDriversClosedOrders() throws Exception {
		MainActivity main = main(false);
		open(main, R.id.rl_lishi_view, "历史订单", LastListFragment.class);
		// The fragment's root is a ViewGroup whose first child is taken as the ListView. The
		// adapter arrives later, so the test polls for it.
		ListView list = (ListView) ((android.view.ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()).getChildAt(0);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("粤A44444", ((DingDan) list.getAdapter().getItem(0)).client_car_pn);
		View item = list.getAdapter().getView(0, null, list);
		assertEquals("订单关闭", ((TextView) item.findViewById(R.id.tv_dingdan_status)).getText().toString());
	}

	@Test
	public void map3DShowsTheDriversLocation() throws Exception {
		MainActivity main = main(false);
		open(main, R.id.rl_dangqian3d_view, "3D地图", Map3DFragment.class);
		// feedLocation supplies a fix, and the 3D map's own location must report the same latitude
		// within 1e-6.
		feedLocation(22.54, 114.05);
		MapView map = (MapView) main.findViewById(R.id.map3d);
		assertEquals(22.54, map.getMap().getMyLocation().getLatitude(), 1e-6);
	}

	@Test
	public void newerVersionOffersTheUpdateOrLater() throws Exception {
		// Installed 1.2 against server 1.10. The test needs 1.10 to count as newer, so versions
		// must compare part by part (10 > 2), not as strings, where "1.10" sorts before "1.2".
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.obtemex").versionName = "1.2";
		server.version.put("versionNumber", "1.10");
		MainActivity main = main(false);
		View dialog = dialogWith("立即更新");
		click(dialog, "立即更新");
		Intent update = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("http://203.0.113.10/download/obtemex.apk", update.getDataString());
		// The same dialog view is still used here; choosing "later" sets the GlobalVariable flag
		// isNoftfy.
		click(dialog, "以后再说");
		assertTrue(GlobalVariable.getInstance().isNoftfy);
	}

	@Test
	public void versionBelowTheMinimumOffersOnlyTheUpdate() throws Exception {
		// A minimum version above the installed one makes the update mandatory. The dialog then
		// carries another button label and no "later" choice, so findText returns null.
		server.version.put("versionNumber", "2.0").put("minVersionNumber", "2.0");
		main(false);
		View dialog = dialogWith("点击更新");
		assertNull(findText(dialog, "以后再说"));
	}

	@Test
	public void signOutAsksThenSignsOutAtTheServer() throws Exception {
		MainActivity main = main(true);
		main.findViewById(R.id.rl_outsgin_view).performClick();
		// A cancel must leave the sign-in at the server untouched. Only confirming signs out, and
		// afterwards the sign-in prompt comes back.
		click(dialogWith("确定要签出车辆吗?"), "取消");
		assertTrue(server.isSignedIn("driver01"));
		main.findViewById(R.id.rl_outsgin_view).performClick();
		click(dialogWith("确定要签出车辆吗?"), "确定");
		waitFor(() -> "签出成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.isSignedIn("driver01"));
		dialogWith("请先签到");
	}

	@Test
	public void logOutAsksThenKeepsOnlyTheUserName() throws Exception {
		MainActivity main = main(false);
		main.findViewById(R.id.rl_outlogin_view).performClick();
		click(dialogWith("确定退出登录吗?"), "取消");
		// A cancelled log-out keeps the stored password. A confirmed one empties it but keeps the
		// user name, which the login screen then prefills.
		assertEquals("123456", UserInfo.getPassword());
		main.findViewById(R.id.rl_outlogin_view).performClick();
		click(dialogWith("确定退出登录吗?"), "确定");
		assertEquals("", UserInfo.getPassword());
		LoginActivity login = next(main);
		assertEquals("driver01", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
	}
}
