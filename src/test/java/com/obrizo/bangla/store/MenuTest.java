/*
 * Checks the menu dialog's entries and the screens they lead to, and tests the news list adapter
 * on its own. menuEntry taps the home's menu button and then an entry in the dialog that tap
 * raises; the settings and numbers screens then write shared preferences, which the tests read
 * back. The number tests seed the app's database table by hand with the columns the app reads. The
 * news tests build AdapterForLatestNews over a bare Activity and feed the details screen through
 * the static TempData list that the adapter's rows index into.
 */
package com.obrizo.bangla.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obrizo.adapter.AdapterForLatestNews;
import com.obrizo.image.loader.TempData;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppSupport {

	/** Taps the home's menu button and then the dialog's entry, and returns the dialog. */
	private static Dialog menuEntry(Activity home, int entry) {
		home.findViewById(R.id.MenuBtn).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(entry).performClick();
		return menu;
	}

	@Test
	public void settingsFromTheMenuSaveEnglishAndTheStaticHomeAndBackOpensIt() {
		Activity home = Robolectric.buildActivity(TemplateHomeScreenActivity.class).setup().get();
		// Tapping the entry also dismisses the menu dialog.
		assertFalse(menuEntry(home, R.id.action_settings).isShowing());
		Activity settings = open(SettingActivity.class, started(home, SettingActivity.class));
		// Choosing English and radio2 and then confirming saves both choices and opens the chosen
		// home right away.
		settings.findViewById(R.id.EnglishLangu).performClick();
		settings.findViewById(R.id.radio2).performClick();
		settings.findViewById(R.id.btnDisplay).performClick();
		assertEquals("English", prefs().getString("Language", ""));
		assertEquals("MainActivity_Static", prefs().getString("HomeScreen", ""));
		started(settings, MainActivity_Static.class);

		// A fresh settings screen's back key opens the home that is now saved in preferences.
		Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		started(again, MainActivity_Static.class);
	}

	@Test
	public void numbersFromTheMenuListTheActiveAndStoredNumbersAndChoosingOneMakesItThePurchaseNumber()
			throws Exception {
		// The purchase number and its PIN form the active pair; the table row inserted below holds
		// a second number with its own PIN.
		prefs().edit().putString("HomeScreen", "MainActivity_Static").putString("MobileNumberForPurchase", "8801812345678")
				.putString("PINCODE", "1111").commit();
		SQLiteDatabase db = org.robolectric.RuntimeEnvironment.getApplication().openOrCreateDatabase("apponit_db",
				Context.MODE_PRIVATE, null);
		// The table is created if absent so the insert works before the app has made it; the null
		// id lets SQLite assign one.
		db.execSQL("CREATE TABLE IF NOT EXISTS apponit_table (_id INTEGER PRIMARY KEY, mobile_number TEXT, pin TEXT, hash_tag TEXT);");
		db.execSQL("INSERT INTO apponit_table Values (null,?,?,?);", new Object[] { "8801898765432", "2222", "HashTag" });

		Activity home = open(MainActivity_Static.class, new Intent());
		menuEntry(home, R.id.HotPhoneBtn);
		Activity numbers = open(NumberSettingAcivity.class, started(home, NumberSettingAcivity.class));
		final Spinner spinner = (Spinner) numbers.findViewById(R.id.spMobile);
		waitUntil(() -> spinner.getAdapter() != null);
		// The active number comes first, followed by each stored row's number.
		assertEquals(2, spinner.getAdapter().getCount());
		assertEquals("8801812345678", spinner.getAdapter().getItem(0));
		assertEquals("8801898765432", spinner.getAdapter().getItem(1));
		// Picking the stored number makes it the purchase number and loads its PIN, so the change
		// is polled for; neither PIN may appear anywhere in the log.
		spinner.setSelection(1);
		waitUntil(() -> "2222".equals(prefs().getString("PINCODE", "")));
		assertEquals("8801898765432", prefs().getString("MobileNumberForPurchase", ""));
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("1111") || log.msg.contains("2222")));
	}

	@Test
	public void numbersWithNoSavedNumberShowAnEmptyActiveEntry() throws Exception {
		final Spinner spinner = (Spinner) open(NumberSettingAcivity.class, new Intent()).findViewById(R.id.spMobile);
		waitUntil(() -> spinner.getAdapter() != null);
		assertEquals("", ((TextView) spinner.getSelectedView()).getText().toString());
	}

	@Test
	public void newsSectionShowsItsHeadingOnItsFirstRowAlone() {
		// The heads run Bangladesh, Bangladesh, World, so rows 0 and 2 each start a section and
		// row 1 continues one.
		ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
		for (String head : new String[] { "Bangladesh", "Bangladesh", "World" }) {
			HashMap<String, String> news = new HashMap<String, String>();
			news.put("Head", head);
			entries.add(news);
		}
		Activity newsScreen = Robolectric.buildActivity(Activity.class).setup().get();
		AdapterForLatestNews adapter = new AdapterForLatestNews(newsScreen, entries);
		ListView list = new ListView(newsScreen);
		// Each row is built with a null convertView, so its visibility comes from the data and not
		// from a recycled view.
		assertEquals(View.VISIBLE, adapter.getView(0, null, list).findViewById(R.id.llHeading).getVisibility());
		assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.llHeading).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(2, null, list).findViewById(R.id.llHeading).getVisibility());
		// Scrolled back up, the second row still shows none.
		assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.llHeading).getVisibility());
	}

	@Test
	public void newsRowOpensTheDetailsOfItsEntry() {
		// The details screen reads its entry from TempData.TempTotalData, so the adapter is given
		// that same shared list.
		TempData.TempTotalData = new ArrayList<HashMap<String, String>>();
		for (String n : new String[] { "1", "2" }) {
			HashMap<String, String> news = new HashMap<String, String>();
			news.put("Head", "Bangladesh");
			news.put("title", "Title " + n);
			news.put("authorname", "Author " + n);
			news.put("description", "Summary " + n);
			news.put("details", "Details " + n);
			news.put("link", "http://bangla.bdnews24.com/bangladesh/article" + n + ".bdnews");
			TempData.TempTotalData.add(news);
		}
		Activity newsScreen = Robolectric.buildActivity(Activity.class).setup().get();
		// Tapping row 1's description stores index 1 in TempData.DescriptionID, and the details
		// screen then shows entry 1, whose fields end in 2.
		new AdapterForLatestNews(newsScreen, TempData.TempTotalData).getView(1, null, new ListView(newsScreen))
				.findViewById(R.id.llDescription).performClick();
		assertEquals(1, TempData.DescriptionID);
		Activity details = open(LatestNewsDetailsActivity.class, started(newsScreen, LatestNewsDetailsActivity.class));
		assertEquals("Title 2", ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Author 2", ((TextView) details.findViewById(R.id.txtAuthorName)).getText().toString());
		assertEquals("Details 2", ((TextView) details.findViewById(R.id.newsDetails)).getText().toString());
		assertEquals("http://bangla.bdnews24.com/bangladesh/article2.bdnews",
				((TextView) details.findViewById(R.id.newsLink)).getText().toString());
	}
}
