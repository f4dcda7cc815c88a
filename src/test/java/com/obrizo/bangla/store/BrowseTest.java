/*
 * Drives whole screens against the store server on port 18080 and the proxied news feed, checking
 * what the user would see and which screen each tap opens. Each test first sets the preferences it
 * relies on, then opens a screen with open. It waits with loaded until the list or grid has an
 * adapter and the dialog is closed, then reads rows through the adapter and checks the started
 * intents. The expected counts, titles and ids are what the server returns for these ids and
 * types.
 */
package com.obrizo.bangla.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrizo.json.URLs;
import com.obrizo.menu.MenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 6, 7 and 12: browsing the store's contents and the news, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppSupport {

	@Test
	public void templateHomeShowsOneSectionATypeAndOpensDetailsAndTabs() throws Exception {
		// "English" is stored as a word and sent as no suffix, so the English texts are expected.
		prefs().edit().putString("Language", "English").commit();
		Activity home = open(TemplateHomeScreenActivity.class, new Intent());
		ListView lv = loaded(home, R.id.mainsListview);
		// Six rows, one section for each content type in the home reply.
		assertEquals(6, lv.getAdapter().getCount());
		View videos = row(lv, 1);
		assertEquals("Videos", text(videos, R.id.txtHeading));
		assertEquals("More", text(videos, R.id.txtMoreVideo));

		// Child 1 is the section's second item. Its id 202 and type 2 travel as extras, and video
		// items open VideoDetailsActivity.
		items(videos).getChildAt(1).performClick();
		Intent details = started(home, VideoDetailsActivity.class);
		assertEquals("202", details.getStringExtra("Content_Id"));
		assertEquals("2", details.getStringExtra("SubLink"));

		// More opens the tab screen for the section's type, with the section heading as its title.
		videos.findViewById(R.id.txtMoreVideo).performClick();
		Intent tab = started(home, TemplateHome_InnerScreenActivity.class);
		assertEquals("2", tab.getStringExtra("SubLink"));
		assertEquals("Videos", tab.getStringExtra("TitleName"));

		// The menu button shows a MenuDialog, read back as the latest dialog.
		home.findViewById(R.id.MenuBtn).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MenuDialog);
	}

	@Test
	public void templateHomeRotatedWhileLoadingClosesTheOldDialogAndLoadsAgain() throws Exception {
		prefs().edit().putString("Language", "English").commit();
		// Passing means the first instance's dialog closed on destroy, its late result changed
		// nothing, and the new instance loaded all six rows.
		Activity home = rotatedWhileLoading(TemplateHomeScreenActivity.class, new Intent());
		assertEquals(6, loaded(home, R.id.mainsListview).getAdapter().getCount());
	}

	@Test
	public void categoryTabListsTheTypesGroupsAndOpensDetailsAndTheGrid() throws Exception {
		prefs().edit().putString("Language", "English").putString("HomeScreen", "TemplateHomeScreenActivity").commit();
		Activity tab = open(TemplateHome_InnerScreenActivity.class,
				new Intent().putExtra("SubLink", "1").putExtra("TitleName", "Apps"));
		ListView lv = loaded(tab, R.id.mainsListview);
		// Type 1 holds two groups, Education and Tools, and each row lists its group's contents.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Education", text(row(lv, 0), R.id.txtHeading));
		View tools = row(lv, 1);
		assertEquals("Tools", text(tools, R.id.txtHeading));
		assertEquals("Prayer Times", text(items(tools).getChildAt(0), R.id.title));

		// Education's second item, id 102, opens AppsDetailsViewActivity with type 1.
		items(row(lv, 0)).getChildAt(1).performClick();
		Intent details = started(tab, AppsDetailsViewActivity.class);
		assertEquals("102", details.getStringExtra("Content_Id"));
		assertEquals("1", details.getStringExtra("SubLink"));

		// More on a group opens the grid for that category: its id 12 goes as Content_Id, with the
		// group name as the title.
		tools.findViewById(R.id.txtMoreVideo).performClick();
		Intent grid = started(tab, AppsActivity.class);
		assertEquals("12", grid.getStringExtra("Content_Id"));
		assertEquals("1", grid.getStringExtra("SubLink"));
		assertEquals("Tools", grid.getStringExtra("TitleName"));
	}

	@Test
	public void categoryGridShowsTheCategorysContentsAndOpensDetails() throws Exception {
		prefs().edit().putString("Language", "English").putString("HomeScreen", "TemplateHomeScreenActivity").commit();
		Activity grid = open(AppsActivity.class, new Intent().putExtra("Content_Id", "51").putExtra("SubLink", "5")
				.putExtra("TitleName", "Sports games"));
		GridView gv = loaded(grid, R.id.gridView14);
		assertEquals(2, gv.getAdapter().getCount());
		// The expected text shows the grid adapter's cut: the first twelve characters, then "...".
		assertEquals("Football Sta...", text(gv.getAdapter().getView(1, null, gv), R.id.title));

		// Position 1 is the second content, id 502; games, type 5, open GameDetailsActivity.
		gv.performItemClick(null, 1, 1);
		Intent details = started(grid, GameDetailsActivity.class);
		assertEquals("502", details.getStringExtra("Content_Id"));
		assertEquals("5", details.getStringExtra("SubLink"));
	}

	@Test
	public void latestNewsListsTheFeedAndOpensAnItemInTheBrowser() throws Exception {
		Activity news = open(LatestNewsActivity.class, new Intent().putExtra("SubLink", "1000"));
		ListView lv = loaded(news, R.id.listView1);
		// Six feed items; row 4 is the fifth, and its Bangla title is checked below.
		assertEquals(6, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(4, null, lv);
		assertEquals("সিরিজ জিতল বাংলাদেশ", text(row, R.id.txtTitle));

		// A news row opens its link through ACTION_VIEW rather than a details screen.
		lv.performItemClick(row, 4, 4);
		Intent browser = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://bangla.bdnews24.com/cricket/article1005.bdnews", browser.getDataString());

		// The working variant reads the same feed and shows the first item's Bangla title in row
		// 0.
		Activity working = open(LatestNewsActivity_working.class, new Intent().putExtra("SubLink", "1000"));
		ListView workingList = loaded(working, R.id.listView1);
		assertEquals("পদ্মা সেতুতে রেকর্ড যান চলাচল",
				text(workingList.getAdapter().getView(0, null, workingList), R.id.txtTitle));
	}

	@Test
	public void banglaSuffixGivesTheBanglaTexts() throws Exception {
		// The Bangla suffix is stored as it stands and appended to every address, so headings,
		// item titles and the More label all come back in Bangla.
		prefs().edit().putString("Language", "?lang=bn").commit();
		Activity home = open(TemplateHomeScreenActivity.class, new Intent());
		View apps = row(loaded(home, R.id.mainsListview), 0);
		assertEquals("অ্যাপস", text(apps, R.id.txtHeading));
		assertEquals("বাংলা অভিধান", text(items(apps).getChildAt(0), R.id.title));
		assertEquals("আরও", text(apps, R.id.txtMoreVideo));
	}

	@Test
	public void emptyRepliesLeaveNothingToShowWithoutACrash() throws Exception {
		prefs().edit().putString("Language", "English").putString("HomeScreen", "TemplateHomeScreenActivity").commit();
		// Cities (42) holds no wallpapers: its contents come back as an empty body.
		Activity grid = open(AppsActivity.class, new Intent().putExtra("Content_Id", "42").putExtra("SubLink", "4")
				.putExtra("TitleName", "Cities"));
		// Waits on the toast rather than on loaded, because no adapter is ever set here and loaded
		// would time out.
		waitUntil(() -> "Couldn't get any data from the url".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((GridView) grid.findViewById(R.id.gridView14)).getAdapter());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// ... and in the wallpapers tab its group is left out.
		Activity tab = open(TemplateHome_InnerScreenActivity.class,
				new Intent().putExtra("SubLink", "4").putExtra("TitleName", "Wallpapers"));
		ListView lv = loaded(tab, R.id.mainsListview);
		// Cities, the empty group, is left out of the tab, so only Nature remains.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Nature", text(row(lv, 0), R.id.txtHeading));
	}

	@Test
	public void offlineGridAndNewsShowTheInternetToast() throws Exception {
		prefs().edit().putString("HomeScreen", "TemplateHomeScreenActivity").commit();
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both networks are reported as present but disconnected.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type,
					0, true, NetworkInfo.State.DISCONNECTED));
		}
		open(AppsActivity.class, new Intent().putExtra("Content_Id", "11").putExtra("SubLink", "1")
				.putExtra("TitleName", "Education"));
		// The offline toast appears during open itself, so no waiting is needed; the reset clears
		// it so that the news screen's own toast is checked next.
		assertEquals(URLs.InternetMSG, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Activity news = open(LatestNewsActivity.class, new Intent().putExtra("SubLink", "1000"));
		assertEquals(URLs.InternetMSG, ShadowToast.getTextOfLatestToast());
		// Offline, the news list never gets an adapter.
		assertNull(((ListView) news.findViewById(R.id.listView1)).getAdapter());
	}

	@Test
	public void wifiOnlyDeviceLoadsTheGridAndTheNews() throws Exception {
		prefs().edit().putString("Language", "English").putString("HomeScreen", "TemplateHomeScreenActivity").commit();
		// With no mobile network info at all, these screens must still see the connected Wi-Fi and
		// load.
		wifiOnly();
		Activity grid = open(AppsActivity.class, new Intent().putExtra("Content_Id", "51").putExtra("SubLink", "5")
				.putExtra("TitleName", "Sports games"));
		assertEquals(2, loaded(grid, R.id.gridView14).getAdapter().getCount());
		Activity news = open(LatestNewsActivity.class, new Intent().putExtra("SubLink", "1000"));
		assertEquals(6, loaded(news, R.id.listView1).getAdapter().getCount());
		Activity working = open(LatestNewsActivity_working.class, new Intent().putExtra("SubLink", "1000"));
		assertEquals(6, loaded(working, R.id.listView1).getAdapter().getCount());
	}

	@Test
	public void rotatingWhileTheGridOrTheNewsLoadsClosesTheOldDialogAndLoadsAgain() throws Exception {
		prefs().edit().putString("Language", "English").putString("HomeScreen", "TemplateHomeScreenActivity").commit();
		// The same rotation check as for the home screen, here for the grid and the working news
		// screen.
		Activity grid = rotatedWhileLoading(AppsActivity.class, new Intent().putExtra("Content_Id", "51")
				.putExtra("SubLink", "5").putExtra("TitleName", "Sports games"));
		assertEquals(2, loaded(grid, R.id.gridView14).getAdapter().getCount());
		Activity working = rotatedWhileLoading(LatestNewsActivity_working.class, new Intent().putExtra("SubLink", "1000"));
		assertEquals(6, loaded(working, R.id.listView1).getAdapter().getCount());
	}

	@Test
	public void workingNewsHighlightsTheNewsTileAndItsTilesOpenTheirScreens() {
		Activity working = open(LatestNewsActivity_working.class, new Intent().putExtra("SubLink", "1000"));
		// The working news screen marks its own tile with the action bar green as background.
		assertEquals(working.getResources().getColor(R.color.ActionBar_Green),
				((ColorDrawable) working.findViewById(R.id.LatestNews_RelativeLayout).getBackground()).getColor());
		working.findViewById(R.id.Video_RelativeLayout).performClick();
		// The video tile opens the category screen with type 2.
		assertEquals("2", started(working, Category_Wise_Activity.class).getStringExtra("SubLink"));
	}

	/** The list or grid once the screen's load has set its adapter and closed its dialog. */
	private static <T extends AbsListView> T loaded(Activity screen, int id) throws Exception {
		final T list = screen.findViewById(id);
		// Also waiting for the closed dialog makes sure the whole onPostExecute has run, not just
		// the part that sets the adapter.
		waitUntil(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	private static View row(ListView lv, int position) {
		// Builds a fresh row view from the adapter, so a row can be read without the list laying
		// itself out.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** The item views of a section or group row. */
	private static ViewGroup items(View row) {
		// The tests index this row's children by item, so getChildAt(1) is the second item of the
		// section or group.
		return (ViewGroup) row.findViewById(R.id.llItemDescription);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
