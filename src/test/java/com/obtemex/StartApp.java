/*
 * Walks the start-up path as a launch would: splash, then login with driver01's credentials, then
 * the main screen with its sign-in prompt. At each stop it prints the visible view tree and any
 * dialogs still showing.
 */
package com.obtemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host would: LaunchActivity under Robolectric against the dispatch stand-in
 * loaded with stubs/server/dispatch-sample.json, printing each screen it reaches. Not part of the
 * test run: mvn -q test -Dtest=StartApp -Dquiet.tests=false
 */
public class StartApp extends AppTestBase {

	private static void print(String title, View root, String indent) {
		if (title != null) {
			System.out.println("\n=== " + title + " ===");
		}
		// An invisible or gone view is skipped along with its whole subtree.
		if (root.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids with top byte 0x7f are named (0x7f0a0012 >>> 24 is 0x7f). NO_ID and other ids
		// print without a name.
		String id = root.getId() > 0 && (root.getId() >>> 24) == 0x7f ? root.getResources().getResourceEntryName(root.getId()) : "";
		String text = root instanceof TextView ? " \"" + ((TextView) root).getText() + "\"" : "";
		System.out.println(indent + root.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				print(null, ((ViewGroup) root).getChildAt(i), indent + "  ");
			}
		}
	}

	private static void print(Activity activity) {
		print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView(), "");
		// Lists every dialog shown so far, so only those still showing are printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				print("dialog", dialog.getWindow().getDecorView(), "");
			}
		}
	}

	@Test
	public void run() throws Exception {
		LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		print(splash);
		// Polls until the splash has started its successor, which next(...) then builds.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Activity login = next(splash);
		print(login);
		((EditText) login.findViewById(R.id.et_username)).setText("driver01");
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity main = next(login);
		dialogWith("请先签到");
		print(main);
	}
}
