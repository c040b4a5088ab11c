/*
 * Base for Robolectric tests that drive the app from its splash screen against a local dispatch
 * server, started for each test from a sample JSON file. Helpers store a login in the preferences
 * file the app uses, launch the splash and follow the activities it starts, and feed locations.
 * waitFor polls while idling the main looper, so posted callbacks and server replies are handled.
 */
package com.obtemex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obtemex.base.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import dispatch.DispatchServer;

/** Runs the app from LaunchActivity against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected DispatchServer server;
	/**
	 * This field is static and holds the controller of the activity most recently started through
	 * next.
	 */
	protected static org.robolectric.android.controller.ActivityController<?> lastController;

	@Before
	public void startServer() throws Exception {
		server = DispatchServer.start(new File("stubs/server/dispatch-sample.json"));
		// Reset before every test so that a value set by an earlier test does not carry over.
		GlobalVariable.getInstance().isNoftfy = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitFor(BooleanSupplier done) {
		// Polls for up to 20 seconds; each round runs queued main-thread work, then sleeps 10 ms
		// so background replies can land.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Stores a login made a day ago, as LoginActivity stores it. */
	protected static void storeLogin() {
		RuntimeEnvironment.getApplication().getSharedPreferences("obtemex", 0).edit()
				.putString("USERNAME", "driver01").putString("PASSWORD", "123456").putString("member_id", "101")
				.putString("LOGINTIME", String.valueOf(System.currentTimeMillis() / 1000 - 86400)).commit();
	}

	/** Starts the app logged in, the driver signed in to a vehicle or not, and waits for the map. */
	protected com.obtemex.main.MainActivity main(boolean signedIn) throws Exception {
		storeLogin();
		if (signedIn) {
			// Signing in on the server before launch makes the begin/stop button appear; without
			// it, the test waits for the sign-in prompt dialog instead.
			server.signInCar("driver01", "OBTEMEX-CAR-0001");
		}
		com.obtemex.main.MainActivity main = (com.obtemex.main.MainActivity) launch();
		if (signedIn) {
			waitFor(() -> main.findViewById(R.id.bt_begin_or_stop).getVisibility() == View.VISIBLE);
		} else {
			dialogWith("请先签到");
		}
		return main;
	}

	/** Feeds the driver's position to the location client through Android's LocationManager. */
	protected static void feedLocation(double latitude, double longitude) {
		android.location.Location location = new android.location.Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		// The location goes through the shadow LocationManager, then the looper is idled so
		// listeners run before this returns.
		shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	/** Starts the app and returns the screen that the splash opens. */
	protected static Activity launch() {
		LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// The splash starts its next screen later, so this waits until an intent is recorded and
		// then runs that screen.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return next(splash);
	}

	/** Runs the activity that the given one started. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		// Consumes the next recorded intent, builds the named activity class with it, and runs it
		// through setup.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			lastController = Robolectric.buildActivity(cls, intent).setup();
			return (T) lastController.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for a shown dialog holding the given text and returns its content. */
	protected static View dialogWith(String text) {
		waitFor(() -> find(text) != null);
		return find(text);
	}

	protected static View find(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only dialogs that are still showing count, and the whole decor view of the first
			// match is returned.
			if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
				return dialog.getWindow().getDecorView();
			}
		}
		return null;
	}

	/**
	 * Depth-first search for a text view whose full text equals the given text exactly; the first
	 * match wins.
	 */
	protected static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
