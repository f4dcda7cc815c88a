/*
 * Supplies rows for a list of news entries, each a string map with "title", "authorname",
 * "description" and "Head". getView fills a row_latest_news view from the entry at its position.
 * It decides whether to show the section heading by comparing the entry with the one before it. It
 * also sets a click handler on the description area that records the position in TempData and
 * opens LatestNewsDetailsActivity.
 */
package com.obrizo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrizo.bangla.store.LatestNewsDetailsActivity;
import com.obrizo.bangla.store.R;
import com.obrizo.image.loader.TempData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists news items under section headings. A heading is shown only at position 0 or when an
 * entry's "Head" differs, ignoring case, from the previous entry's.
 */
public class AdapterForLatestNews extends BaseAdapter {

	TextView txtTotal;

	// Heading of the previously shown section
	String Head = "abd";
	Context context;
	int pos = 0;

	ArrayList<HashMap<String, String>> NewsItemList;

	private static final String TAG_STATUS = "status";
	private static final String TAG_MSG = "message";
	HashMap<String, String> resultMap = new HashMap<String, String>();

	public AdapterForLatestNews(Context context,
			ArrayList<HashMap<String, String>> NewsList) {

		this.context = context;
		this.NewsItemList = NewsList;
	}

	@Override
	public int getCount() {
		return NewsItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View vi;

		vi = inflater.inflate(R.layout.row_latest_news, null);

		TextView title = (TextView) vi.findViewById(R.id.txtTitle);
		TextView Author = (TextView) vi.findViewById(R.id.txtAuthorName);
		TextView Description = (TextView) vi.findViewById(R.id.txtDescripiton);
		TextView txtHead = (TextView) vi.findViewById(R.id.txtHeadd);

		// This local map shadows the resultMap field, and getView never touches the field.
		HashMap<String, String> resultMap = NewsItemList.get(position);
		title.setText(resultMap.get("title"));
		Author.setText(resultMap.get("authorname"));
		Description.setText(resultMap.get("description"));
		LinearLayout llHead = (LinearLayout) vi.findViewById(R.id.llHeading);
		Log.e("Head", Head + "");
		Log.e("resultMap.get(Head)", resultMap.get("Head"));
		// Each row is compared with the entry before it, so the result does not depend on the
		// order getView is called.
		if (position == 0) {
			txtHead.setText(resultMap.get("Head"));
			llHead.setVisibility(View.VISIBLE);
		} else if (resultMap.get("Head").equalsIgnoreCase(NewsItemList.get(position - 1).get("Head"))) {

		} else {
			// Example: with heads "Sports", "sports" and "Politics", row 0 shows "Sports". Row 1
			// matches its predecessor ignoring case, so its heading views stay as inflated. Row 2
			// differs and shows "Politics". Every entry after position 0 needs a non-null "Head",
			// because equalsIgnoreCase is called on it.
			Head = resultMap.get("Head");
			llHead.setVisibility(View.VISIBLE);
			txtHead.setText(Head + "");

		}

		LinearLayout llDescription = (LinearLayout) vi
				.findViewById(R.id.llDescription);
		llDescription.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is the only data handed over. It is stored in the static
				// TempData.DescriptionID before startActivity runs, and the Intent carries no
				// extras.
				TempData.DescriptionID = position;
				Intent intent = new Intent(context,
						LatestNewsDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		return vi;
	}
}
