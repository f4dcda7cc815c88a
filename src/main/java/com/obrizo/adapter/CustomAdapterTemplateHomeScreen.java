/*
 * Builds the home-screen list, one row per content section. Each row shows a heading, a localized
 * "More" button and a strip of item tiles whose thumbnails are sized from the screen width. The
 * constructor reads the display size once through `setScreenResolution`. `getView` then sets each
 * thumbnail's width to half the screen minus a margin. On a tile tap, the detail screen is picked
 * from the section's first map ("ParentID"), and the item id comes from the tapped tile. The
 * "More" button opens an inner screen for the section. The shared `CatagoryList` field is
 * overwritten on every `getView` call and on every click.
 */
package com.obrizo.adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Display;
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

import com.obrizo.bangla.store.AppsDetailsViewActivity;
import com.obrizo.bangla.store.AudioDetailsActivity;
import com.obrizo.bangla.store.BooksDetailsActivity;
import com.obrizo.bangla.store.GameDetailsActivity;
import com.obrizo.bangla.store.R;
import com.obrizo.bangla.store.TemplateHomeScreenActivity;
import com.obrizo.bangla.store.TemplateHome_InnerScreenActivity;
import com.obrizo.bangla.store.VideoDetailsActivity;
import com.obrizo.bangla.store.WallpaperDetailsActivity;
import com.obrizo.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomAdapterTemplateHomeScreen extends BaseAdapter {
/**
 * One entry per adapter row. Each inner list is a section of item maps, and its first map also
 * carries "ParentType" and "ParentID" for the whole section.
 */
ArrayList<ArrayList<HashMap<String, String>>> result = new  ArrayList<ArrayList<HashMap<String, String>>>(); 
	
	 /**
	  * Preference file name; the "Language" key read from it picks the button label.
	  */
	 public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	Activity context;
	int[] imageId;
	
	/**
	 * Scratch reference shared by `getView` and both click handlers. It is reloaded from
	 * `result.get(position)` inside each handler, because building later rows replaces it.
	 */
	ArrayList<HashMap<String, String>> CatagoryList = new ArrayList<HashMap<String, String>>(); 
	/**
	 * The inflater of this adapter's own screen.
	 */
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader; 
	String Language="";
	/**
	 * Filled by `setScreenResolution` during construction, so both must be set before the first
	 * `getView` call.
	 */
	int imageWidth;
	int imageHeight;

	public CustomAdapterTemplateHomeScreen(TemplateHomeScreenActivity mainActivity,ArrayList<ArrayList<HashMap<String, String>>> result) {
		this.result=result;
		context = mainActivity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(context.getApplicationContext());
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// Must run in the constructor, after `context` is assigned, because it reads the window
		// manager from the activity.
		setScreenResolution();
	}

	

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position index itself; section data is reached only through `result`.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and leaves the recycled `convertView` unused. The
		// parameter is then reassigned to each tile built below.
		View vi=inflater.inflate(R.layout.item_for_templet, null);
		  LinearLayout llTop=(LinearLayout) vi.findViewById(R.id.llTop);
		  TextView tvHeading=(TextView) vi.findViewById(R.id.txtHeading);
		  Button txtMoreVideo=(Button) vi.findViewById(R.id.txtMoreVideo);
		  Button btnMore=(Button) vi.findViewById(R.id.txtMorebtn);
		  View itemData=inflater.inflate(R.layout.item_data,null);
		  LinearLayout llItemDescription=(LinearLayout) itemData.findViewById(R.id.llItemDescription);
		  
		  
		  
		  
		  // Exact "English" selects "More"; any other value, including the "" default for a
		  // missing key, shows the Bengali label.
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
		  // The first map of the section feeds the heading and the hidden-purpose `btnMore` text.
		  // An empty section throws IndexOutOfBoundsException here.
		  HashMap<String, String> map = CatagoryList.get(0);
		  tvHeading.setText(map.get("ParentType"));
		  btnMore.setText(map.get("ParentID"));
		 
		  
		  for(int i=0;i<CatagoryList.size();i++)
		  {
			  map = CatagoryList.get(i);
			  convertView=inflater.inflate(R.layout.apps_list_row_lates_for_temp1t, null);
			  RelativeLayout llDetails = (RelativeLayout) convertView.findViewById(R.id.thumbnail);
			  // Stores the item index as the container's view id, so the shared click handler can
			  // map a tap back to `CatagoryList.get(i)`.
			  llDetails.setId(i);
			  TextView title = (TextView) convertView.findViewById(R.id.title); // title
			  ImageView thumb_image = (ImageView) convertView.findViewById(R.id.list_image); // thumb image
			  RatingBar reting_bar = (RatingBar) convertView.findViewById(R.id.Rating);
			
			  
			  Log.e("map.get(preview)", map.get("preview"));
			  
			  ViewGroup.LayoutParams params = thumb_image.getLayoutParams();
		     
		        // Only the width is overridden; the height stays as the tile layout defines it. On
		        // a 720-pixel-wide screen, `imageWidth` is (720-20)/2 = 350.
		        params.width = imageWidth;
		     
		
		 
		      
		        thumb_image.setLayoutParams(params);
			  
			  
			  String titleName=map.get("content_title");
			  String thumb_image_url = map.get("preview");
			  String str = map.get("rating");

			   // A non-numeric rating throws NumberFormatException, and a missing one throws
			   // NullPointerException.
			   Float rating = Float.parseFloat(str);
			   Log.e("~~~~~~~~~~~~~~~~~~~~", "%%%%^^^^^^^^&&&&&&&&"+str);
			   reting_bar.setRating(rating);
			  
			  title.setText(titleName);
			  imageLoader.DisplayImage(thumb_image_url, thumb_image);

			  convertView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
			  llItemDescription.addView(convertView);
			  
			  llDetails.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CatagoryList =result.get(position);
						// `item` is the tapped tile, found by the index kept in the view id. `map`
						// is the section's first entry, so every tile in a section goes to the
						// same kind of detail screen.
						HashMap<String, String> item = CatagoryList.get(llDetails.getId());// item clicked
						HashMap<String, String> map = CatagoryList.get(0);// for catagory ID
						Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG"+item.get("content_id"));
						Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG---"+map.get("ParentID"));
						
						
						 
						 // "1" through "6" open the app, video, audio, wallpaper, game and book
						 // detail screens. The section's "ParentID" is sent as "SubLink", and the
						 // clicked item's "content_id" is sent as "Content_Id". Any other id opens
						 // nothing, and a missing "ParentID" throws NullPointerException.
						 if(map.get("ParentID").equals("1"))
						 {
							 Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG"+item.get("content_id"));
								Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG---"+map.get("ParentID"));
							 Intent intent=new Intent(context,AppsDetailsViewActivity.class);
						     intent.putExtra("Content_Id",item.get("content_id"));
						     intent.putExtra("which_screen","sub_inner");
						     intent.putExtra("SubLink", map.get("ParentID"));
						     context.startActivity(intent);
					
						 }
						  if(map.get("ParentID").equals("2"))
							 {
							  Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG---"+map.get("ParentID"));
								
							     Intent intent=new Intent(context,VideoDetailsActivity.class);
							     intent.putExtra("Content_Id",item.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("ParentID"));
							     context.startActivity(intent);
						
							 }
						  if(map.get("ParentID").equals("3"))
							 {
							  Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG---"+map.get("ParentID"));
								
							     Intent intent=new Intent(context,AudioDetailsActivity.class);
							     intent.putExtra("Content_Id",item.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("ParentID"));
							     context.startActivity(intent);
						
							 }
						  if(map.get("ParentID").equals("4"))
							 {
							  Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG---"+map.get("ParentID"));
								
							     Intent intent=new Intent(context,WallpaperDetailsActivity.class);
							     intent.putExtra("Content_Id",item.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("ParentID"));
							     context.startActivity(intent);
						
							 }
						  if(map.get("ParentID").equals("5"))
							 {
							  Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG---"+map.get("ParentID"));
								
							     Intent intent=new Intent(context,GameDetailsActivity.class);
							     intent.putExtra("Content_Id",item.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("ParentID"));
							     context.startActivity(intent);
						
							 }
						  if(map.get("ParentID").equals("6"))
							 {
							  Log.e("GGGGGGGGGGGGGGGGGGGGGGGG", "GGGGGGGGGGGGGGGGGG---"+map.get("ParentID"));
								
							     Intent intent=new Intent(context,BooksDetailsActivity.class);
							     intent.putExtra("Content_Id",item.get("content_id"));
							     intent.putExtra("which_screen","sub_inner");
							     intent.putExtra("SubLink", map.get("ParentID"));
							     context.startActivity(intent);
						
							 }
						
					}
				});
			 		  
		  }
			  
						
		
		
	
		  // Opens the section's inner listing, passing the first map's "ParentID" as "SubLink" and
		  // "ParentType" as the title.
		  txtMoreVideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						CatagoryList =result.get(position);
						Log.e("Position", String.valueOf(position));
						HashMap<String, String> map = CatagoryList.get(0);
						Log.e("VVVVVVVVVVVVVVVVVv", "VVVVVVVVVVVVVVVVVVVVV"+map.get("ParentType"));
						Log.e("VVVVVVVVVVVVVVVVVv", "VVVVVVVVVVVVVVVVVVVVV"+map.get("ParentID"));
						Intent intent=new Intent(context,TemplateHome_InnerScreenActivity.class);
						intent.putExtra("SubLink",map.get("ParentID"));
					    intent.putExtra("TitleName",map.get("ParentType"));
					    context.startActivity(intent);
		
			}
		});
	

		 
		// The tile strip is attached only once all items are added, and the header view is
		// returned as the row.
		llTop.addView(itemData);
			return vi;
	}



	/**
	 * Derives tile sizes from the default display. For example, 720x800 gives `imageWidth` =
	 * (720-20)/2 = 350 and `imageHeight` = 192*800/480 - 20 = 300. Integer division truncates both
	 * values.
	 */
	private void setScreenResolution() {
		Display display = context.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		// Subtracting 20 before halving leaves room for spacing, so two tiles fit across the
		// screen width.
		imageWidth = ((width-20)/2);
		// Scales 192 pixels per 480 pixels of screen height, then subtracts 20. The multiplication
		// runs before the division, which keeps precision in integer math.
		imageHeight=192*height/480 - 20;
		
	}

}
