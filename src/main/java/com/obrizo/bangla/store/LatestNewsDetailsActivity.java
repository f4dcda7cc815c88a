/*
 * Fills four text fields from one row map, read from static state rather than from intent extras.
 * A key missing from the row shows as empty text.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.obrizo.image.loader.TempData;

import java.util.HashMap;

/**
 * Shows the news entry of TempData.TempTotalData at TempData.DescriptionID, as set by
 * AdapterForLatestNews.
 */
public class LatestNewsDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.latestnews_details);

		// get throws IndexOutOfBoundsException when DescriptionID is outside the list, for example
		// when the static list is empty in a fresh process.
		HashMap<String, String> news = TempData.TempTotalData.get(TempData.DescriptionID);
		((TextView) findViewById(R.id.txtTitle)).setText(news.get("title"));
		((TextView) findViewById(R.id.txtAuthorName)).setText(news.get("authorname"));
		((TextView) findViewById(R.id.newsDetails)).setText(news.get("details"));
		((TextView) findViewById(R.id.newsLink)).setText(news.get("link"));
	}
}
