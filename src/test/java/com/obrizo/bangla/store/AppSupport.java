/*
 * Starts the store server and sets the proxy once per test class, and gives static helpers that
 * the tests chain: set preferences, open a screen, wait for its load and check which screen it
 * started. Waiting idles Robolectric's main looper in a loop while the app's own background
 * threads make real HTTP calls.
 */
package com.obrizo.bangla.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared by the tests: the backend stand-in, the news proxy setting, and waiting for the app's
 * background work the way a user waits for a screen.
 */
public abstract class AppSupport {

	@BeforeClass
	public static void startStub() {
		StoreServer.start();
		// Sends plain HTTP requests to other hosts, such as the news feed's, to port 18080. Java's
		// default http.nonProxyHosts still lets localhost calls go direct.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "18080");
	}

	static SharedPreferences prefs() {
		// Same file name as MyPREFERENCES in the app, so values written here are the ones the
		// screens read.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// 200 rounds of at most 50 ms sleep give the ten seconds, since 200 × 50 ms = 10000 ms.
		// Idling before each check runs posted work such as onPostExecute.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the screen never got there");
	}

	/** The intent the activity started last, checked to open the given screen. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		// Pops the intent, so a second call checks the next started activity rather than this one
		// again.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen the intent names, as the system would. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs create, start, resume and visible, so the screen's load has already started
		// when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** A device with no mobile radio, such as a Wi-Fi-only tablet, on a connected Wi-Fi. */
	static void wifiOnly() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null entry for TYPE_MOBILE means anything asking for mobile network info gets null.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Opens the screen and rotates it while its load still waits, checks that the old screen's
	 * dialog went with it, then lets the loads of both run and returns the new screen.
	 */
	static <T extends Activity> T rotatedWhileLoading(Class<T> screen, Intent intent) {
		// Loads queue on a paused executor, so when the screen is recreated the first screen's
		// task has run only onPreExecute.
		PausedExecutorService loads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loads);
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// recreate destroys the first instance, whose onDestroy has to close the dialog, and
		// creates a second that queues its own load.
		controller.recreate();
		assertFalse(loading.isShowing());
		// Runs both queued loads: the old screen's result stops at its destroyed check, and the
		// new one's onPostExecute is posted to the main looper, which is idled below. The reset
		// puts back the normal executor for later tests.
		loads.runAll();
		ShadowPausedAsyncTask.reset();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}
}
