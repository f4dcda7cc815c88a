/*
 * Binds search results to rows that show the full title, a star rating and a preview image.
 * Tapping the image opens a detail screen chosen by the entry's type_id. The tap passes content_id
 * as both Content_Id and SubLink, and marks the source as "SearchDetails". The shared mapImage
 * field holds the entry bound last, so the click handler reloads its own entry by position before
 * reading it.
 */
package com.obrizo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrizo.bangla.store.AppsDetailsViewActivity;
import com.obrizo.bangla.store.AudioDetailsActivity;
import com.obrizo.bangla.store.BooksDetailsActivity;
import com.obrizo.bangla.store.GameDetailsActivity;
import com.obrizo.bangla.store.R;
import com.obrizo.bangla.store.VideoDetailsActivity;
import com.obrizo.bangla.store.WallpaperDetailsActivity;
import com.obrizo.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter_Searching extends BaseAdapter
{
	
    private Activity activity;
    ArrayList<HashMap<String, String>> itemListImage = new ArrayList<HashMap<String, String>>();

    /**
     * Overwritten on every bind and on every click, so it holds the last entry touched rather than
     * any one row's data.
     */
    HashMap<String, String> mapImage = new HashMap<String, String>();

    private LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    
    public LazyAdapter_Searching(Activity a, ArrayList<HashMap<String, String>> itemListImage)
    {
        activity = a;
        this.itemListImage = itemListImage;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount()
    {
        return itemListImage.size();
    }

    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position) 
    {
        return position;
    }

    /**
     * position is final so the click listener created below can capture it and find its own entry
     * later.
     */
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.apps_list_row12, null);

        TextView title = (TextView)vi.findViewById(R.id.title); // title
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.list_image); // thumb image
        RatingBar starRatingbar=(RatingBar)vi.findViewById(R.id.Rating);
        
        mapImage = itemListImage.get(position);
        
        
        // Setting all values in listview
        String urlAdd = mapImage.get("preview");
        String rating=(mapImage.get("rating"));
        // The rating must be a numeric string: "2.5" gives two and a half stars, and null or
        // non-numeric text throws.
        Float f=Float.parseFloat(rating);
        
        Log.e("RRRRRRRRRRRRRRRRRRRRR","RRRRRRRRRRRRRRRRRRRRRRRRR"+urlAdd);
        
        starRatingbar.setRating(f);
        // Unlike LazyAdapter, the title is shown in full without truncation.
        title.setText(mapImage.get("content_title"));
        
        imageLoader.DisplayImage(urlAdd, thumb_image);
        
        
        
        // A new listener is set on every bind and replaces the earlier one on a recycled view, so
        // each tap reaches the entry now shown in that row.
        thumb_image.setOnClickListener(new View.OnClickListener() 
        {

			@Override
			public void onClick(View v) {
				
				// The entry is reloaded here because mapImage may since have been overwritten by
				// the binding of another row.
				mapImage = itemListImage.get(position);
				
				// type_id values "1" to "6", compared without regard to case, open the Apps,
				// Video, Audio, Wallpaper, Game and Books detail screens. Only one test can match,
				// so any other value opens nothing, and a null type_id throws
				// NullPointerException.
				if(mapImage.get("type_id").equalsIgnoreCase("1"))
				{
					Log.e("content_id",mapImage.get("content_id"));
					
					Intent intent_title_Activity = new Intent(activity,
							AppsDetailsViewActivity.class);
	                intent_title_Activity.putExtra("Content_Id", mapImage.get("content_id"));
	                // SubLink is given the same content_id value as Content_Id, not a separate
	                // section value.
	                intent_title_Activity.putExtra("SubLink", mapImage.get("content_id"));
	                // The detail screen is told the tap came from the search results.
	                intent_title_Activity.putExtra("which_screen", "SearchDetails");
	                
					activity.startActivity(intent_title_Activity);
				}
				if(mapImage.get("type_id").equalsIgnoreCase("2"))
				{
					Log.e("content_id",mapImage.get("content_id"));
					
					Intent intent_title_Activity = new Intent(activity,
							VideoDetailsActivity.class);
					// The Video, Audio, Wallpaper, Game and Books branches below all build their
					// intent with the same three extras as the Apps branch.
					intent_title_Activity.putExtra("SubLink", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("Content_Id", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("which_screen", "SearchDetails");
	                
					activity.startActivity(intent_title_Activity);
				}
				if(mapImage.get("type_id").equalsIgnoreCase("3"))
				{
					Log.e("content_id",mapImage.get("content_id"));
					
					Intent intent_title_Activity = new Intent(activity,
							AudioDetailsActivity.class);
					intent_title_Activity.putExtra("SubLink", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("Content_Id", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("which_screen", "SearchDetails");
	                
					activity.startActivity(intent_title_Activity);
				}
				if(mapImage.get("type_id").equalsIgnoreCase("4"))
				{
					Log.e("content_id",mapImage.get("content_id"));
					
					Intent intent_title_Activity = new Intent(activity,
							WallpaperDetailsActivity.class);
					intent_title_Activity.putExtra("SubLink", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("Content_Id", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("which_screen", "SearchDetails");
	                
					activity.startActivity(intent_title_Activity);
				}
				if(mapImage.get("type_id").equalsIgnoreCase("5"))
				{
					Log.e("content_id",mapImage.get("content_id"));
					
					Intent intent_title_Activity = new Intent(activity,
							GameDetailsActivity.class);
					intent_title_Activity.putExtra("SubLink", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("Content_Id", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("which_screen", "SearchDetails");
	                
					activity.startActivity(intent_title_Activity);
				}
				if(mapImage.get("type_id").equalsIgnoreCase("6"))
				{
					Log.e("content_id",mapImage.get("content_id"));
					
					Intent intent_title_Activity = new Intent(activity,
							BooksDetailsActivity.class);
					intent_title_Activity.putExtra("SubLink", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("Content_Id", mapImage.get("content_id"));
	                intent_title_Activity.putExtra("which_screen", "SearchDetails");
	                
					activity.startActivity(intent_title_Activity);
				}
				
				
			}
        });
        
        return vi;
    }
    
   
}
