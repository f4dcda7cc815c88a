/*
 * Builds one list row per content section, each with a heading, a localized "More" button and a
 * horizontal strip of item tiles. The tiles show a title, a thumbnail and a rating. Each row is
 * rebuilt from `result`, whose inner lists hold string maps describing the items. The first map of
 * a section also supplies the section heading and the target of the "More" button. Tapping a tile
 * opens one of six detail activities, chosen by that item's "SubLink" value. The shared
 * `CatagoryList` field is overwritten on every `getView` call and on every click.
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
import com.obrizo.bangla.store.Category_Wise_Activity;
import com.obrizo.bangla.store.GameDetailsActivity;
import com.obrizo.bangla.store.R;
import com.obrizo.bangla.store.VideoDetailsActivity;
import com.obrizo.bangla.store.WallpaperDetailsActivity;
import com.obrizo.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomAdapter extends BaseAdapter {
/**
 * One entry per adapter row; each inner list is a section whose maps need the keys
 * "content_title", "preview" and "rating", with "SubLink" and "content_id" read on a tile click
 * and "ParentType", "ParentID" and "SubLink" read from the first map for the section header.
 */
ArrayList<ArrayList<HashMap<String, String>>> result = new  ArrayList<ArrayList<HashMap<String, String>>>(); 
	
	
	/**
	 * Opened once in the constructor and read again on every `getView` call, so a change to the
	 * "Language" setting shows up on rows built after it.
	 */
	SharedPreferences sharedpreferences;
	Activity context;
	int[] imageId;
	/**
	 * Scratch reference reused by `getView` and both click handlers. Each handler reloads it from
	 * `result.get(position)` before use, because building other rows replaces it.
	 */
	ArrayList<HashMap<String, String>> CatagoryList = new ArrayList<HashMap<String, String>>(); 
	/**
	 * The inflater of this adapter's own screen.
	 */
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader; 
	String Language="";
	
	public static final String MyPREFERENCES = "MyPrefs";
	
	public CustomAdapter(Category_Wise_Activity mainActivity, ArrayList<ArrayList<HashMap<String, String>>> result) {
		this.result=result;
		context = mainActivity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(context.getApplicationContext());
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// One adapter row per section, so an empty outer list shows nothing.
		return result.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position index itself rather than the section list. Callers needing data
		// must index `result` directly.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new header view is inflated on every call, and the recycled `convertView` is not
		// reused. Below, that parameter is reassigned to hold each freshly inflated tile.
		View vi=inflater.inflate(R.layout.item, null);
		  LinearLayout llTop=(LinearLayout) vi.findViewById(R.id.llTop);
		  TextView tvHeading=(TextView) vi.findViewById(R.id.txtHeading);
		  Button txtMoreVideo=(Button) vi.findViewById(R.id.txtMoreVideo);
		  
		  View itemData=inflater.inflate(R.layout.item_data, null);
		  LinearLayout llItemDescription=(LinearLayout) itemData.findViewById(R.id.llItemDescription);
		  
		  
		  
		  
		  // Only the exact value "English" gives the English label. A missing key falls back to ""
		  // and, like any other value, gets the Bengali label.
		  Language=  sharedpreferences.getString("Language", "");
		  if(Language.equals("English"))
		  {
			  txtMoreVideo.setText("More");		  
		  }
		  else
		  {
			  txtMoreVideo.setText("আরও");
			  
		  }
			   
			
			
		  CatagoryList =result.get(position);
		 
		  Log.e("Position", String.valueOf(position));
		  // Requires every section to hold at least one map. An empty inner list throws
		  // IndexOutOfBoundsException here.
		  HashMap<String, String> map = CatagoryList.get(0);
		  tvHeading.setText(map.get("ParentType"));
		 
		  
		  for(int i=0;i<CatagoryList.size();i++)
		  {
			  map = CatagoryList.get(i);
			  convertView=inflater.inflate(R.layout.apps_list_row, null);
			  RelativeLayout llDetails = (RelativeLayout) convertView.findViewById(R.id.thumbnail);
			  // Replaces the thumbnail container's layout id with the item index i. The click
			  // handler reads it back through `getId()` to find which map was tapped.
			  llDetails.setId(i);
			  TextView title = (TextView) convertView.findViewById(R.id.title); // title
			  ImageView thumb_image = (ImageView) convertView.findViewById(R.id.list_image); // thumb image
			  RatingBar reting_bar = (RatingBar) convertView.findViewById(R.id.Rating);
			
			  
			  Log.e("map.get(preview)", map.get("preview"));
			
			  
			  
			  String titleName=map.get("content_title");
			  String thumb_image_url = map.get("preview");
			  String str = map.get("rating");

			  // Titles longer than 10 characters are cut to 10 plus an ellipsis, e.g. "Photo
			  // Editor Pro" (16 chars) becomes "Photo Edit...".
			  if(titleName.length()>10)
			   {
				   titleName=titleName.substring(0,10)+"...";
			   }
			 
			   // A rating that is not a parseable number throws NumberFormatException, and a
			   // missing one throws NullPointerException, which ends row building.
			   Float rating = Float.parseFloat(str);
			   Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&"+str);
			   reting_bar.setRating(rating);
			  
			  title.setText(titleName);
			  imageLoader.DisplayImage(thumb_image_url, thumb_image);

			  convertView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
			  // Tiles are appended in list order, so the strip shows items in the same order as
			  // the inner list.
			  llItemDescription.addView(convertView);
			  
			  llDetails.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CatagoryList =result.get(position);
						// Looks up the tapped item from the captured section position and the
						// index stored as the view id, not from the loop's `map`.
						HashMap<String, String> map = CatagoryList.get(llDetails.getId());
						 // "1" through "6" open the app, video, audio, wallpaper, game and book
						 // detail screens. Any other value starts nothing, and a missing "SubLink"
						 // throws NullPointerException. Each match passes the item's id together
						 // with the "sub_inner" screen marker.
						 if(map.get("SubLink").equals("1"))
						 {
							
						     Intent intent=new Intent(context,AppsDetailsViewActivity.class);
						     intent.putExtra("Content_Id",map.get("content_id"));
						     intent.putExtra("which_screen","sub_inner");
						     intent.putExtra("SubLink", map.get("SubLink"));
						     context.startActivity(intent);
					
						 }
						  if(map.get("SubLink").equals("2"))
							 {
								
							     Intent intent=new Intent(context,VideoDetailsActivity.class);
							     intent.putExtra("Content_Id",map.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("SubLink"));
							     context.startActivity(intent);
						
							 }
						  if(map.get("SubLink").equals("3"))
							 {
								
							     Intent intent=new Intent(context,AudioDetailsActivity.class);
							     intent.putExtra("Content_Id",map.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("SubLink"));
							     context.startActivity(intent);
						
							 }
						  if(map.get("SubLink").equals("4"))
							 {
								
							     Intent intent=new Intent(context,WallpaperDetailsActivity.class);
							     intent.putExtra("Content_Id",map.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("SubLink"));
							     context.startActivity(intent);
						
							 }
						  if(map.get("SubLink").equals("5"))
							 {
								
							     Intent intent=new Intent(context,GameDetailsActivity.class);
							     intent.putExtra("Content_Id",map.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("SubLink"));
							     context.startActivity(intent);
						
							 }
						  if(map.get("SubLink").equals("6"))
							 {
								
							     Intent intent=new Intent(context,BooksDetailsActivity.class);
							     intent.putExtra("Content_Id",map.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("SubLink"));
							     context.startActivity(intent);
						
							 }
						
					}
				});
			  
			  
		  }
			  
						
		
		
	
		  // Opens the section listing, built from the first map's "ParentID", "ParentType" and
		  // "SubLink".
		  txtMoreVideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CatagoryList =result.get(position);
				HashMap<String, String> map = CatagoryList.get(0);
				Log.e("~~~~~~~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ ParentID  : "+map.get("ParentID"));
				Log.e("~~~~~~~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ ParentType  : "+map.get("ParentType"));
				Log.e("~~~~~~~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ SubLink  : "+map.get("SubLink"));
				Intent intent=new Intent(context,AppsActivity.class);
			    intent.putExtra("Content_Id",map.get("ParentID"));
			    intent.putExtra("TitleName",map.get("ParentType"));
			    intent.putExtra("SubLink",map.get("SubLink"));
			    context.startActivity(intent);
		
			}
		});
	

		 
		// The filled tile container is attached only after all tiles are added. The returned
		// header view is what the list displays.
		llTop.addView(itemData);
			return vi;
	}

}
