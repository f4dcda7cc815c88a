/*
 * Supplies review rows built from review_list_row, each showing a reviewer name, the review text
 * and a star rating from one string map per entry of the caller's list. getView reads "user_name",
 * "review_text" and "rating" from the entry at its position and fills the row's two TextViews and
 * its RatingBar. The content fields it logs beforehand do not appear in the row. No image loading
 * takes place here.
 */
package com.obrizo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrizo.bangla.store.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForRatingReview extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> itemListContent = new ArrayList<HashMap<String, String>>();
	HomeProjectListAdapter featuredProjectsListAdapter;
	HashMap<String, String> mapContent = new HashMap<String, String>();

	public AdapterForRatingReview(Context context,
			ArrayList<HashMap<String, String>> itemListContent) {
		this.context = context;
		// The list is kept by reference, so getCount and getView always read its current contents.
		this.itemListContent = itemListContent;

	}

	@Override
	public int getCount() {
		return itemListContent.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they move when entries before them are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View vi;

		vi = inflater.inflate(R.layout.review_list_row, null);

		TextView name = (TextView) vi.findViewById(R.id.name);
		TextView comment = (TextView) vi.findViewById(R.id.Comment);
		RatingBar rating = (RatingBar) vi.findViewById(R.id.Rating);

		// The mapContent field is replaced on each call and afterwards holds only the last row's
		// entry.
		mapContent = itemListContent.get(position);
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("content_id"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("content_title"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++"
						+ mapContent.get("content_description"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("preview"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("banner"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("total_download"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("payment_type"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("price"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("company_name"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("developer_name"));
		Log.e("~~~~~~~~~~~~~~~~~~~~",
				"+++++++++++++++++++++++" + mapContent.get("category_name"));

		String p_name = mapContent.get("user_name");
		String p_comment = mapContent.get("review_text");
		String p_rating = mapContent.get("rating");


		// Every entry must carry a numeric "rating", since a value such as "4" becomes 4.0 stars.
		// A null value throws NullPointerException, and non-numeric text throws
		// NumberFormatException, so the whole getView call fails.
		Float stars = Float.parseFloat(p_rating);
		Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&& p_name " + p_name);
		Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&  comment " + p_comment);
		Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&" + p_rating);
		rating.setRating(stars);
		name.setText(p_name);
		comment.setText(p_comment);
		
		return vi;
	}

}
