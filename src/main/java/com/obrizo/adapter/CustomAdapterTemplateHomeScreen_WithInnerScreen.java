/*
 * Renders a list of content sections, one row for each inner list in result. Each row shows a
 * heading from the section's first map and one item for each map, with its title, star rating and
 * preview image. Tapping an item's thumbnail opens a detail screen chosen by the section's SubLink
 * value and passes the item's content_id. The More button opens AppsActivity for the whole
 * section, and its label follows the Language value stored in MyPrefs. CatagoryList is one shared
 * field that getView and every click handler overwrite, so each handler looks up
 * result.get(position) again before using it.
 */
package com.obrizo.adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrizo.bangla.store.AppsActivity;
import com.obrizo.bangla.store.AppsDetailsViewActivity;
import com.obrizo.bangla.store.AudioDetailsActivity;
import com.obrizo.bangla.store.BooksDetailsActivity;
import com.obrizo.bangla.store.GameDetailsActivity;
import com.obrizo.bangla.store.R;
import com.obrizo.bangla.store.TemplateHome_InnerScreenActivity;
import com.obrizo.bangla.store.VideoDetailsActivity;
import com.obrizo.bangla.store.WallpaperDetailsActivity;
import com.obrizo.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomAdapterTemplateHomeScreen_WithInnerScreen extends BaseAdapter {

	Activity context;
	/**
	 * Outer list holds the sections and each inner list holds one section's items; the first map
	 * of a section also carries the section-wide keys ParentType, ParentID and SubLink.
	 */
	ArrayList<ArrayList<HashMap<String, String>>> result = new ArrayList<ArrayList<HashMap<String, String>>>();
	private LayoutInflater inflater;
	/**
	 * Holds whichever section was looked up last, whether by getView or by a click handler, so it
	 * cannot be relied on between calls.
	 */
	ArrayList<HashMap<String, String>> CatagoryList = new ArrayList<HashMap<String, String>>();
	int[] imageId;
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	String Language = "";
	
	public ImageLoader imageLoader;
	/**
	 * The constructor takes the concrete TemplateHome_InnerScreenActivity, but it is stored only
	 * as a plain Activity for inflating views and starting screens.
	 */
	public CustomAdapterTemplateHomeScreen_WithInnerScreen(TemplateHome_InnerScreenActivity mainActivity,
			ArrayList<ArrayList<HashMap<String, String>>> result) {
		this.result = result;
		context = mainActivity;
		// Each adapter keeps the inflater of its own screen.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context.getApplicationContext());
		
		// Only the "Language" key of these private preferences is read, and it is read again on
		// every getView call, so a changed setting shows on the next bind.
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// One list row for each section, not for each item.
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself rather than the section list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new header view and a new item container are inflated on every call and convertView is not
	 * reused; the item views are added to llDetails, which is then placed inside llData.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		View  v_TitleTextViews = inflater.inflate(R.layout.item_for_templet, null);
		LinearLayout llData = (LinearLayout) v_TitleTextViews
				.findViewById(R.id.llTop);
		TextView txtHeading = (TextView) v_TitleTextViews
				.findViewById(R.id.txtHeading);
		Button txtMoreVideo = (Button) v_TitleTextViews
				.findViewById(R.id.txtMoreVideo);
		
		final Button txtMorebtn = (Button) v_TitleTextViews.findViewById(R.id.txtMorebtn);
		
		View v_Item = inflater.inflate(R.layout.item_data, null);
		final LinearLayout llDetails = (LinearLayout) v_Item
				.findViewById(R.id.llItemDescription);
		Language = sharedpreferences.getString("Language","");
		// Only the exact string "English" selects the English label; any other value, including
		// the empty default when the key is absent, gives the Bengali label.
		if(Language.equals("English"))
		{
			txtMoreVideo.setText("More");
		}
		else
		{
			txtMoreVideo.setText("আরও");
		}

		CatagoryList = result.get(position);
		Log.e("Position", String.valueOf(position));

		// A section must hold at least one map, because get(0) on an empty inner list throws
		// IndexOutOfBoundsException.
		HashMap<String, String> map_sub = CatagoryList.get(0);
		txtHeading.setText(map_sub.get("ParentType"));
		// The hidden-looking button is given the section's ParentID as its text.
		txtMorebtn.setText(map_sub.get("ParentID"));

		for (int j = 0; j < CatagoryList.size(); j++) {

			HashMap<String, String> map = CatagoryList.get(j);
			
			
			final View details = inflater.inflate(R.layout.apps_list_row_lates_for_temp1t, null);
			RelativeLayout thumbnail = (RelativeLayout) details.findViewById(R.id.thumbnail);
			// the row index is kept as the view id so the click handler can find its entry
			thumbnail.setId(j);
			TextView title = (TextView) details.findViewById(R.id.title);
			ImageView thumb = (ImageView) details.findViewById(R.id.list_image);
			RatingBar starRatingbar=(RatingBar)details.findViewById(R.id.Rating);

			Log.e("map.get(preview)", map.get("preview"));

			String titile = map.get("content_title");
			String urlAdd = map.get("preview");
			String Rating=map.get("rating");
			
			// The rating must be a numeric string: for example "3.5" gives 3.5 stars, null throws
			// NullPointerException and non-numeric text throws NumberFormatException.
			Float f=Float.parseFloat(Rating);
			Log.e("~~~~~~~~~~~~~~~~~~~~","%%%%^^^^^^^^&&&&&&&&"+Rating);
			starRatingbar.setRating(f);
			title.setText(titile);

			imageLoader.DisplayImage(urlAdd, thumb);

			String type = map.get("type_id");

			// Each item fills the width of its container and is only as tall as its content.
			details
					.setLayoutParams(new ActionBar.LayoutParams(
							ActionBar.LayoutParams.MATCH_PARENT,
							ActionBar.LayoutParams.WRAP_CONTENT));

			llDetails.addView(details);
			thumbnail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CatagoryList = result.get(position);
					// getId returns the loop index j stored on the thumbnail, so a tap on the
					// third item (id 2) reads CatagoryList.get(2) from this row's own section.
					HashMap<String, String> map = CatagoryList.get(thumbnail
							.getId());
					HashMap<String, String> map_sub = CatagoryList.get(0);
					Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG"
							+ map.get("content_id"));
					Log.e("(((((((((((((((((((((((", ")))))))))))))))))"
							+ map_sub.get("SubLink"));

					// SubLink values "1" to "6" open the Apps, Video, Audio, Wallpaper, Game and
					// Books detail screens. Because each value matches at most one test, only one
					// screen starts, and any other value starts none. A null SubLink throws
					// NullPointerException here.
					if (map_sub.get("SubLink").equals("1")) {
						Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG"
								+ map.get("content_id"));
						Intent apps = new Intent(context,
								AppsDetailsViewActivity.class);
						apps.putExtra("Content_Id", map.get("content_id"));
						// Every detail screen opened from this adapter is told it came from
						// "sub_inner" and is given the section's SubLink value.
						apps.putExtra("which_screen", "sub_inner");
						apps.putExtra("SubLink", map_sub.get("SubLink"));

						context.startActivity(apps);
					}

					if (map_sub.get("SubLink").equals("2")) {
						Intent video = new Intent(context,
								VideoDetailsActivity.class);
						video.putExtra("Content_Id", map.get("content_id"));
				        video.putExtra("which_screen", "sub_inner");
				        video.putExtra("SubLink", map_sub.get("SubLink"));
						context.startActivity(video);

					}

					if (map_sub.get("SubLink").equals("3")) {
						Intent audio = new Intent(context,
								AudioDetailsActivity.class);
						audio.putExtra("Content_Id", map.get("content_id"));
				        audio.putExtra("which_screen", "sub_inner");
				        audio.putExtra("SubLink", map_sub.get("SubLink"));
						context.startActivity(audio);

					}

					if (map_sub.get("SubLink").equals("4")) {
						Intent wallpaper = new Intent(context,
								WallpaperDetailsActivity.class);
						wallpaper.putExtra("Content_Id", map.get("content_id"));
				         wallpaper.putExtra("which_screen", "sub_inner");
				         wallpaper.putExtra("SubLink", map_sub.get("SubLink"));
						context.startActivity(wallpaper);

					}

					if (map_sub.get("SubLink").equals("5")) {
						Intent game = new Intent(context,
								GameDetailsActivity.class);
						game.putExtra("Content_Id", map.get("content_id"));
				        game.putExtra("which_screen", "sub_inner");
				        game.putExtra("SubLink", map_sub.get("SubLink"));
						context.startActivity(game);
					}

					if (map_sub.get("SubLink").equals("6")) {
						Intent book = new Intent(context,
								BooksDetailsActivity.class);
						book.putExtra("Content_Id", map.get("content_id"));
				        book.putExtra("which_screen", "sub_inner");
				        book.putExtra("SubLink", map_sub.get("SubLink"));
						context.startActivity(book);
					}

				}
			});

		}

		// The section's first map supplies everything for the listing screen: ParentID is passed
		// as Content_Id, and ParentType as the title.
		txtMoreVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CatagoryList = result.get(position);
				Log.e("Position", String.valueOf(position));

				HashMap<String, String> map_sub = CatagoryList.get(0);

				Log.e("VVVVVVVVVVVVVVVVVv", "VVVVVVVVVVVVVVVVVVVVV"
						+ "  ParentType " + map_sub.get("ParentType"));
				Log.e("VVVVVVVVVVVVVVVVVv", "VVVVVVVVVVVVVVVVVVVVV"
						+ "  ParentID " + map_sub.get("ParentID"));
				Log.e("VVVVVVVVVVVVVVVVVv", "VVVVVVVVVVVVVVVVVVVVV"
						+ "  SubLink " + map_sub.get("SubLink"));

				Intent intent = new Intent(context, AppsActivity.class);
				intent.putExtra("Content_Id", map_sub.get("ParentID"));
				intent.putExtra("TitleName", map_sub.get("ParentType"));
				intent.putExtra("SubLink", map_sub.get("SubLink"));
				context.startActivity(intent);

			}
		});

		// The item container is attached only after every item has been added to it.
		llData.addView(v_Item);

		return v_TitleTextViews;
	}

	
}
