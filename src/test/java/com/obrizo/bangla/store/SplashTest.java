/*
 * Follows each splash screen to the screen it opens, with the shared preferences deciding which
 * one. A saved PINCODE leads to the saved HomeScreen, and without one the splash opens the number
 * login. Both splash screens write the Bangla language value on start. The web splash moves on
 * after a fixed delay, which the test drives through the main looper's clock.
 */
package com.obrizo.bangla.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppSupport {

	@Test
	public void firstRunSeedsBanglaAndOpensTheNumberLogin() throws Exception {
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("?lang=bn", prefs().getString("Language", ""));
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		started(splash, NewNumberLoginScreenActivity.class);
	}

	@Test
	public void storedPinOpensTheSavedHome() throws Exception {
		prefs().edit().putString("PINCODE", "1234").putString("HomeScreen", "TemplateHomeScreenActivity").commit();
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		started(splash, TemplateHomeScreenActivity.class);
		// The log must not contain the stored PIN.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("1234")));
	}

	@Test
	public void webSplashShowsItsPageThenTheTemplateHome() {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		ShadowWebView web = shadowOf((android.webkit.WebView) splash.findViewById(R.id.webView1));
		assertEquals("file:///android_asset/web/splash_screen.html", web.getLastLoadedUrl());
		assertEquals("?lang=bn", prefs().getString("Language", ""));
		// After 4.9 s nothing has started and 0.2 s more opens the home, so the delay lies between
		// 4900 and 5100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		started(splash, TemplateHomeScreenActivity.class);
	}
}
