/*
 * Robolectric tests that walk the store's static home, category list, game grid and review
 * screens, and check the intents each click or key press starts. The helpers inherited from
 * AppSupport store preferences, open activities with an intent, wait on background loads and read
 * the next started activity. The counts, titles and ids asserted here all come from the store data
 * the screens load, so changing that data changes these expected values.
 */
package com.obrizo.bangla.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrizo.adapter.CustomAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StaticHomeTest extends AppSupport {

	@Test
	public void splashOpensTheStaticHomeWhoseVideoTileOpensTheCategoryScreen() throws Exception {
		// These values are committed before the splash is built, so the splash can see a stored
		// PIN and the static home choice when it picks the next screen.
		prefs().edit().putString("PINCODE", "1234").putString("HomeScreen", "MainActivity_Static").commit();
		final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash starts its next screen later, not during setup, so the test polls until a
		// started intent exists before reading it.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Activity home = open(MainActivity_Static.class, started(splash, MainActivity_Static.class));
		assertEquals("1234", prefs().getString("PINCODE", ""));
		// Only the static home lacks this search button, so a null here shows that the splash
		// chose the static layout.
		assertNull(home.findViewById(R.id.SearchCategoryBtn));
		home.findViewById(R.id.Video_RelativeLayout).performClick();
		assertEquals("2", started(home, Category_Wise_Activity.class).getStringExtra("SubLink"));
	}

	@Test
	public void categoryScreenListsTheGroupsThroughCustomAdapterAndAnItemOpensItsDetails() throws Exception {
		prefs().edit().putString("HomeScreen", "MainActivity_Static").putString("Language", "English").commit();
		Activity screen = open(Category_Wise_Activity.class, new Intent().putExtra("SubLink", "2"));
		final ListView list = (ListView) screen.findViewById(R.id.mainsListview);
		// The list is filled after a background load, and getChildAt(0) below needs a row that is
		// already laid out, so the test waits for a child view as well as an adapter.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertTrue(list.getAdapter() instanceof CustomAdapter);
		assertEquals(2, list.getAdapter().getCount());
		View group = list.getChildAt(0);
		assertEquals("Sports", ((TextView) group.findViewById(R.id.txtHeading)).getText().toString());
		// Each group row holds its item views inside llItemDescription, and the first child there
		// is the group's first item.
		View item = ((ViewGroup) group.findViewById(R.id.llItemDescription)).getChildAt(0);
		// The text is compared exactly as displayed, including the trailing dots.
		assertEquals("Cricket Hi...", ((TextView) item.findViewById(R.id.title)).getText().toString());
		item.performClick();
		Intent details = started(screen, VideoDetailsActivity.class);
		assertEquals("201", details.getStringExtra("Content_Id"));
		// SubLink is carried over from this screen's own intent to the details screen.
		assertEquals("2", details.getStringExtra("SubLink"));
	}

	@Test
	public void gameGridListsTheCategorysGamesAndBackOpensTheStaticHome() throws Exception {
		Activity games = open(GameActivity.class, new Intent().putExtra("Content_Id", "51"));
		final GridView grid = (GridView) games.findViewById(R.id.gridView14);
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second game in the grid. The view argument can be null because the
		// click is checked only through the position it reports.
		grid.performItemClick(null, 1, 1);
		assertEquals("502", started(games, GameDetailsActivity.class).getStringExtra("Content_Id"));
		// Back opens the static home and finishes this screen, instead of only returning to
		// whatever screen lies below it.
		games.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		started(games, MainActivity_Static.class);
		assertTrue(games.isFinishing());
	}

	@Test
	public void wifiOnlyDeviceLoadsTheGamesAndTheReviews() throws Exception {
		// The network state is set before the screens are opened, so both loads run under a
		// Wi-Fi-only connection.
		wifiOnly();
		Activity games = open(GameActivity.class, new Intent().putExtra("Content_Id", "51"));
		final GridView grid = (GridView) games.findViewById(R.id.gridView14);
		waitUntil(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		Activity reviews = open(RatingAllActivity.class,
				new Intent().putExtra("Content_Id", "101").putExtra("which_screen", "InnerScreen"));
		final GridView all = (GridView) reviews.findViewById(R.id.gridView14);
		waitUntil(() -> all.getAdapter() != null);
		assertEquals(4, all.getAdapter().getCount());
	}

	@Test
	public void rotatingWhileTheGamesLoadClosesTheOldDialogAndLoadsAgain() throws Exception {
		Activity games = rotatedWhileLoading(GameActivity.class, new Intent().putExtra("Content_Id", "51"));
		final GridView grid = (GridView) games.findViewById(R.id.gridView14);
		// After the rotation, the new activity loads again. Waiting for the latest dialog to close
		// ensures that the reload has finished and the old progress dialog did not stay on screen.
		waitUntil(() -> grid.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void reviewsGameTileOpensTheCategoryScreenOfGames() {
		Activity reviews = open(RatingAllActivity.class,
				new Intent().putExtra("Content_Id", "501").putExtra("which_screen", "InnerScreen"));
		reviews.findViewById(R.id.Game_RelativeLayout).performClick();
		assertEquals("5", started(reviews, Category_Wise_Activity.class).getStringExtra("SubLink"));
		// The tile both starts the category screen and finishes the reviews screen.
		assertTrue(reviews.isFinishing());
	}
}
