/*
 * Shows content entries as rows, each with a preview image and a title that is cut to 12
 * characters. Each row reads its "content_title" and "preview" values from a map in ContentData,
 * and ImageLoader loads the image. Row views are reused whenever the list passes one in.
 */
package com.obrizo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrizo.bangla.store.R;
import com.obrizo.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeProjectListAdapter extends BaseAdapter {
	
	private Context activity;
	/**
	 * Only the reference is kept, so getCount and getView always read the caller's current list.
	 */
	private  ArrayList<HashMap<String, String>> ContentData;
	
	/**
	 * The inflater of this adapter's own screen.
	 */
	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;
	int imageWidth;
	int imageHeight;
	
	public HomeProjectListAdapter(Context activity, ArrayList<HashMap<String, String>> ContentData) {
		this.activity = activity;
		this.ContentData=ContentData;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(this.activity.getApplicationContext());
        
	}
	
	@Override
	public int getCount() 
	{
		return ContentData.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the index itself rather than the map.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) 
	{
		View vi=convertView;
        // A recycled row is reused as it is; a new row is inflated only when none is supplied.
        if(convertView==null)
            vi = inflater.inflate(R.layout.home_project_listitem1, null);
        ImageView image=(ImageView)vi.findViewById(R.id.hm_pro_list_adap_image);
        TextView tx=(TextView)vi.findViewById(R.id.hm_pro_list_adap_text);
        HashMap<String, String> map = ContentData.get(position);
        // Every field of the entry is logged at error level each time a row is bound.
        Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("content_id"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("content_title"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("content_description"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("preview"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("banner"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("total_download"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("payment_type"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("price"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("company_name"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("developer_name"));
		Log.e("~~~~~~~~~~~~~~~~~~~~","vvvvvvvvvvvvvvvvvvvvvvvv"+ map.get("category_name"));
		
		String titile=map.get("content_title");
		String urlAdd = map.get("preview");  
		
		// A title longer than 12 characters keeps its first 12 and gets "..." added: "Bangla
		// Dictionary" (17 characters) becomes "Bangla Dicti...". A null title throws
		// NullPointerException.
		if(titile.length()>12)
			titile=titile.substring(0,12)+"...";  
		
		tx.setText(titile);
        imageLoader.DisplayImage(urlAdd, image);
        return vi;
	}
}
