/*
 * Exercises the header's keyword search and the grid's tab tiles. inFront opens a screen in the
 * state in which an AutoCompleteTextView will show its drop-down. tapSuggestion opens the search,
 * waits for the keyword list, types a prefix and taps the single remaining suggestion, which
 * stores the chosen keyword's id in TempData.SEARCH_ID. The results screen reads that id, so the
 * suggestion tap must come before SearchDetails is opened; a second search can start from the
 * results screen itself.
 */
package com.obrizo.bangla.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.obrizo.image.loader.TempData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppSupport {

	@Test
	public void typedKeywordSearchesItsMatchesAndImageOpensTheirDetails() throws Exception {
		final TemplateHomeScreenActivity home = inFront(TemplateHomeScreenActivity.class, new Intent());
		// The home's own fetch shares the reply field with the keyword fetch: let it end first.
		waitUntil(() -> ((ListView) home.findViewById(R.id.mainsListview)).getAdapter() != null);

		// "vi" leaves only "village" (id 4), which is not first in the full list.
		tapSuggestion(home, "vi", "village");
		// The tap saved the keyword's own id, not its position in the filtered drop-down.
		assertEquals("4", TempData.SEARCH_ID);
		final SearchDetails results = inFront(SearchDetails.class, started(home, SearchDetails.class));
		final GridView grid = (GridView) results.findViewById(R.id.gridView14);
		// Waits until every adapter row has a child view, because the titles below are read from
		// the children.
		waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
		assertEquals(2, grid.getChildCount());
		assertEquals("গ্রামের নাটক", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("গ্রামের গল্প", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());

		// Village Stories is a book.
		grid.getChildAt(1).findViewById(R.id.list_image).performClick();
		Intent details = started(results, BooksDetailsActivity.class);
		assertEquals("602", details.getStringExtra("Content_Id"));

		// "astronomy" matches nothing: the next search from this screen shows the empty-result toast.
		tapSuggestion(results, "as", "astronomy");
		assertEquals("5", TempData.SEARCH_ID);
		final SearchDetails none = open(SearchDetails.class, started(results, SearchDetails.class));
		// An empty reply only shows a toast and leaves the grid with no adapter.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Couldn't get any data from the url", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((GridView) none.findViewById(R.id.gridView14)).getAdapter());
		// The results screen's news tab opens the latest news with sub link 1000.
		none.findViewById(R.id.LatestNews_RelativeLayout).performClick();
		assertEquals("1000", started(none, LatestNewsActivity.class).getStringExtra("SubLink"));
	}

	@Test
	public void gridsGameTileOpensTheGamesTab() {
		prefs().edit().putString("HomeScreen", "TemplateHomeScreenActivity").commit();
		Intent intent = new Intent().putExtra("Content_Id", "51").putExtra("SubLink", "5").putExtra("TitleName", "Sports games");
		AppsActivity grid = open(AppsActivity.class, intent);
		// For sub link 5 the Game tile is drawn in the hover colour and the Wallpaper tile is not.
		int hover = grid.getResources().getColor(R.color.appinit_btn_hover_menu);
		assertEquals(hover, ((ColorDrawable) grid.findViewById(R.id.Game_RelativeLayout).getBackground()).getColor());
		assertNotEquals(hover, ((ColorDrawable) grid.findViewById(R.id.Wallpaper_RelativeLayout).getBackground()).getColor());
		grid.findViewById(R.id.Game_RelativeLayout).performClick();
		assertEquals("5", started(grid, TemplateHome_InnerScreenActivity.class).getStringExtra("SubLink"));
	}

	/**
	 * Opens the screen as the system does for the one in front: its window shown and focused (the
	 * host's window stand-in leaves it hidden, and a hidden window gets no suggestion drop-down).
	 */
	private static <T extends Activity> T inFront(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		return activity;
	}

	/** Opens the header's search, types a prefix and taps the one suggestion left in the drop-down. */
	private static void tapSuggestion(Activity screen, String typed, String keyword) throws Exception {
		screen.findViewById(R.id.SearchCategoryBtn).performClick();
		final AutoCompleteTextView field = (AutoCompleteTextView) screen.findViewById(R.id.autoCompleteTextViewSearch);
		// Six is the stub's whole keyword list; typing before it arrives would filter an empty
		// adapter.
		waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() == 6);
		// The drop-down is shown only for a focused field, so focus has to come before the text.
		field.requestFocus();
		field.setText(typed);
		waitUntil(() -> field.isPopupShowing());
		// The popup is a private field, read by reflection to reach the list of suggestions.
		final ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
		waitUntil(() -> list.getChildCount() == list.getAdapter().getCount());
		assertEquals(1, list.getChildCount());
		assertEquals(keyword, ((TextView) list.getChildAt(0)).getText().toString());
		// Passing the row, its position and its id runs the field's item-click path the way a real
		// tap does.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
	}
}
