/*
 * Supplies an AdapterView with one screenshot row per entry of a caller-supplied list of string
 * maps. The constructor keeps the list and creates an ImageLoader on the application context.
 * getCount reports the list size. getView builds a new screen_shot_list_row view and hands that
 * entry's "My_Screenshot" value, together with the row's ImageView, to ImageLoader.DisplayImage.
 */
package com.obrizo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrizo.bangla.store.R;
import com.obrizo.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForApps extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> itemListContent = new ArrayList<HashMap<String, String>>();
	HomeProjectListAdapter featuredProjectsListAdapter;
	HashMap<String, String> mapContent = new HashMap<String, String>();
	public ImageLoader imageLoader;

	/**
	 * The list is held by reference, so entries the caller adds or removes later change what
	 * getCount and getView see.
	 */
	public AdapterForApps(Context context, ArrayList<HashMap<String, String>> itemListContent) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View vi;
		
		vi = inflater.inflate(R.layout.screen_shot_list_row, null);
		
		
		
		
        ImageView image = (ImageView)vi.findViewById(R.id.list_image); 
       
        
      
        
			// mapContent is overwritten on every call, so between calls it holds only the entry of
			// the most recently built row.
			mapContent=itemListContent.get(position);
			Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&"+mapContent.get("My_Screenshot"));
			String type = mapContent.get("My_Screenshot");
		
			
			imageLoader.DisplayImage(type, image);

		return vi;
	}

}
