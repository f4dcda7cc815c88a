/*
 * Supplies app rows built from apps_list_row, each with a preview image, a shortened title and a
 * star rating taken from one string map in the caller's list. getView reads "content_title",
 * "preview" and "rating" from the entry at its position. It cuts titles longer than ten characters
 * and parses the rating as a float. It then hands the preview value and the row's ImageView to the
 * ImageLoader created once in the constructor on the application context. Several other fields of
 * the entry are only written to the log and never reach the row.
 */
package com.obrizo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrizo.bangla.store.R;
import com.obrizo.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForMainScreen extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> itemListContent = new ArrayList<HashMap<String, String>>();
	HomeProjectListAdapter featuredProjectsListAdapter;
	HashMap<String, String> mapContent = new HashMap<String, String>();
	public ImageLoader imageLoader;

	public AdapterForMainScreen(Context context,
			ArrayList<HashMap<String, String>> itemListContent) {
		this.context = context;
		this.itemListContent = itemListContent;
		
		imageLoader = new ImageLoader(context.getApplicationContext());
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
		// Ids are the row positions themselves, so an entry's id shifts when entries before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View vi;
		
		vi = inflater.inflate(R.layout.apps_list_row, null);
		
		
		
		
        ImageView image = (ImageView)vi.findViewById(R.id.list_image); 
       
        TextView title = (TextView) vi.findViewById(R.id.title); 
        RatingBar rating = (RatingBar)vi.findViewById(R.id.Rating); 

        
        
			// The shared mapContent field is replaced on each call and holds only the entry of the
			// latest row built.
			mapContent=itemListContent.get(position);
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("content_id"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("content_title"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("content_description"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("preview"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("banner"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("total_download"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("payment_type"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("price"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("company_name"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("developer_name"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "+++++++++++++++++++++++"+mapContent.get("category_name"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&"+mapContent.get("content_title"));
			Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&"+mapContent.get("preview"));
		
			String p_title = mapContent.get("content_title");
			String p_image = mapContent.get("preview");
			String p_rating = mapContent.get("rating");
			
			// Titles longer than ten characters keep their first ten plus "...": for example,
			// "Weather Forecast" (16 characters) becomes "Weather Fo...". A missing title makes
			// length() throw NullPointerException.
			if(p_title.length()>10){
				p_title=p_title.substring(0, 10)+"...";
			}
			// Every entry needs a numeric "rating" string such as "3.5". A missing value makes
			// parseFloat throw NullPointerException, and non-numeric text makes it throw
			// NumberFormatException, either of which aborts the row.
			Float stars = Float.parseFloat(p_rating);
			Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&"+p_rating);
			 
			rating.setRating(stars);
			title.setText(p_title);
			imageLoader.DisplayImage(p_image, image);

		return vi;
	}

}
