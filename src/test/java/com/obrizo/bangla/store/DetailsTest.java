/*
 * Drives the store's content screens under Robolectric against the stub server: a home list item
 * leads to a details screen, whose install button, screenshot gallery and more-ratings link each
 * open the next screen, checked through the intent each one starts. What the install button does
 * depends on the shared preference "download": without it the button opens the number login, and
 * with "download_on" it queues a download instead. The screenshot test checks the image screen on
 * its own, and two text helpers read a TextView's text from a screen or from a row view.
 */
package com.obrizo.bangla.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends AppSupport {

	/**
	 * First screenshot address of content 101: the gallery's first item must carry it, and the
	 * screenshot screen loads it.
	 */
	static final String SHOT = "http://localhost:18080/images/screenshot/101_1.png";

	@Test
	public void homeItemOpensDetailsWithInstallScreenshotsAndReviews() throws Exception {
		Activity home = open(TemplateHomeScreenActivity.class, new Intent());
		final ListView sections = (ListView) home.findViewById(R.id.mainsListview);
		// The list fills only after the home's fetch answers, so the test polls until the adapter
		// has rows before it builds one.
		waitUntil(() -> sections.getAdapter() != null && sections.getAdapter().getCount() > 0);
		// The first item of the first section (Apps): the stub's content 101.
		sections.getAdapter().getView(0, null, sections).findViewById(0).performClick();
		Intent intent = started(home, AppsDetailsViewActivity.class);

		final Activity details = open(AppsDetailsViewActivity.class, intent);
		waitUntil(() -> "Bangla Dictionary".equals(text(details, R.id.NameTxtV)));
		assertEquals("Free", text(details, R.id.PriceText));
		GridView reviews = (GridView) details.findViewById(R.id.gridViewReview);
		assertEquals(3, reviews.getAdapter().getCount());
		assertEquals("Rahim", text(reviews.getAdapter().getView(0, null, reviews), R.id.name));

		// No "download" preference is saved yet, so the tap opens the number login rather than
		// downloading; the login gets the content's id, title and sub link, plus a which_screen of
		// "sub_inner".
		details.findViewById(R.id.InstallBtn).performClick();
		Intent login = started(details, NewNumberLoginScreenActivity.class);
		assertEquals("101", login.getStringExtra("Content_Id"));
		assertEquals("sub_inner", login.getStringExtra("which_screen"));
		assertEquals("Bangla Dictionary", login.getStringExtra("TitleName"));
		assertEquals("1", login.getStringExtra("SubLink"));

		// With "download_on" saved, the same button queues exactly one DownloadManager request for
		// the content's file and toasts the content's name.
		prefs().edit().putString("download", "download_on").commit();
		details.findViewById(R.id.InstallBtn).performClick();
		DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://localhost:18080/files/bangla-dictionary.apk",
				shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		assertEquals("Downloading Bangla Dictionary", ShadowToast.getTextOfLatestToast());

		Gallery shots = (Gallery) details.findViewById(R.id.glry_image_list);
		shots.performItemClick(null, 0, 0);
		assertEquals(SHOT, started(details, ScreenShotActivity.class).getStringExtra("Screenshot"));

		details.findViewById(R.id.txtMoreRating).performClick();
		final Activity all = open(RatingAllActivity.class, started(details, RatingAllActivity.class));
		final GridView allReviews = (GridView) all.findViewById(R.id.gridView14);
		waitUntil(() -> allReviews.getAdapter() != null);
		assertEquals(4, allReviews.getAdapter().getCount());
		assertEquals("Needs more words.", text(allReviews.getAdapter().getView(3, null, allReviews), R.id.Comment));
		// Back from the full ratings list leads to MainActivity_Static.
		all.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		started(all, MainActivity_Static.class);
	}

	@Test
	public void screenshotShowsTheImageOnceLoaded() throws Exception {
		Activity screen = open(ScreenShotActivity.class, new Intent().putExtra("Screenshot", SHOT));
		final ImageView image = (ImageView) screen.findViewById(R.id.ScreenShot);
		// The stub's screenshots are 180 by 320; the placeholder shown meanwhile is not.
		waitUntil(() -> {
			Drawable d = image.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 180
					&& ((BitmapDrawable) d).getBitmap().getHeight() == 320;
		});
	}

	/**
	 * Two overloads are needed because an Activity and a row View both have findViewById but share
	 * no type that declares it.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
