/*
 * Binds a list of content maps to rows that show a title cut to 12 characters, a star rating and a
 * preview image loaded by ImageLoader. Row views are reused when the list supplies one, and
 * mapImage is overwritten with the current entry on each bind.
 */
package com.obrizo.adapter;

import android.app.Activity;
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

public class LazyAdapter extends BaseAdapter
{
	
    private Activity activity;
    ArrayList<HashMap<String, String>> itemListImage = new ArrayList<HashMap<String, String>>();
    /**
     * Holds the map of whichever row was bound last; it is not tied to any one row.
     */
    HashMap<String, String> mapImage = new HashMap<String, String>();

    private LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    
    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> itemListImage)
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

    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View vi=convertView;
        // A new row is inflated only when no recycled view is passed in.
        if(convertView==null)
            vi = inflater.inflate(R.layout.apps_list_row12, null);

        TextView title = (TextView)vi.findViewById(R.id.title); // title
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.list_image); // thumb image
        RatingBar starRatingbar=(RatingBar)vi.findViewById(R.id.Rating);
        
        mapImage = itemListImage.get(position);
        
        // Setting all values in listview
        String urlAdd = mapImage.get("preview");
        String titile=mapImage.get("content_title");
		
		  // Titles longer than 12 characters are cut to 12 and "..." is added, so a 20-character
		  // title shows as 15 characters; a null title throws NullPointerException.
		  if(titile.length()>12)
				titile=titile.substring(0,12)+"...";  
			
        String rating=(mapImage.get("rating"));
        // The rating must be a numeric string: "4" gives 4 stars, and null or non-numeric text
        // throws.
        Float f=Float.parseFloat(rating);
        
        Log.e("RRRRRRRRRRRRRRRRRRRRR","RRRRRRRRRRRRRRRRRRRRRRRRR"+urlAdd);
        
        starRatingbar.setRating(f);
        title.setText(titile);
        
        imageLoader.DisplayImage(urlAdd, thumb_image);
        
       
        return vi;
    }
}
