/*
 * Supplies app rows built from apps_list_row_latest, each showing a preview image, a title
 * shortened to twelve characters and a star rating from one string map in the caller's list. The
 * constructor stores the list and creates an ImageLoader on the application context. getView reads
 * "content_title", "preview" and "rating" for its position, logs several other fields of the
 * entry, and fills the row's TextView, RatingBar and ImageView. The preview value is passed to
 * ImageLoader.DisplayImage together with the ImageView.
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

public class AdapterForMainScreenLatest extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> itemListContent = new ArrayList<HashMap<String, String>>();
	HomeProjectListAdapter featuredProjectsListAdapter;
	HashMap<String, String> mapContent = new HashMap<String, String>();
	public ImageLoader imageLoader;

	public AdapterForMainScreenLatest(Context context, ArrayList<HashMap<String, String>> itemListContent) {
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
		// Ids equal row positions, so an entry's id changes if entries before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View vi;
		
		vi = inflater.inflate(R.layout.apps_list_row_latest, null);
		
		
		
		
        ImageView image = (ImageView)vi.findViewById(R.id.list_image); 
       
        TextView title = (TextView) vi.findViewById(R.id.title); 
        RatingBar rating = (RatingBar)vi.findViewById(R.id.Rating); 

        
       
			// mapContent is overwritten by every call, so it only ever holds the most recent row's
			// entry.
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
			
			// Titles over twelve characters keep the first twelve plus "...": for example,
			// "Weather Forecast" (16 characters) becomes "Weather Fore...". A null title throws
			// NullPointerException at length().
			if(p_title.length()>12){
				p_title=p_title.substring(0, 12)+"...";
			}
			// parseFloat needs a numeric "rating" in every entry, such as "4" giving 4.0 stars. A
			// null value throws NullPointerException, and text that is not a number throws
			// NumberFormatException.
			Float stars = Float.parseFloat(p_rating);
			Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&"+p_rating);
			 
			rating.setRating(stars);
			title.setText(p_title);
			imageLoader.DisplayImage(p_image, image);

		return vi;
	}

}
