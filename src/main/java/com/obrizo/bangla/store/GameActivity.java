/*
 * Shows a grid of items for one content category, fetched from a web service using the Content_Id
 * passed in the launching intent, and sends taps to a detail screen or to other category screens.
 * onCreate reads the id, wires the navigation bar and, if a network looks available, starts
 * GameContentShow. Its background step stores the wrapped reply in the response field. Its post
 * step parses that field on the UI thread into ContentArrayList, which then backs a LazyAdapter on
 * the grid. The grid's click listener reads the same list by position, and a progress dialog
 * covers the request until onPostExecute or onDestroy dismisses it.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obrizo.adapter.LazyAdapter;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity 
{
	LazyAdapter adapter;
	GridView gv;
	ProgressDialog pDialog;
	/**
	 * response is written by the background step and read on the UI thread. It stays null if the
	 * request throws before the wrapping line runs.
	 */
	String Content_Id,response,rawResponse;
    /**
     * Each map holds one item's seven string fields under keys such as content_id, and maps are
     * appended in the order the JSON array lists them.
     */
    ArrayList<HashMap<String, String>> ContentArrayList;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apps_screen);
		
		Intent intent = getIntent();
		// getExtras() returns null when the intent has no extras, so callers must always supply a
		// Content_Id extra or this line throws.
		Content_Id    = intent.getExtras().getString("Content_Id");
		
		
		ViewInitializationAndAction();
		
		gv = (GridView) findViewById(R.id.gridView14);
		
		// The list must exist before the task starts, because the parse step appends to it and the
		// click listener indexes into it.
		ContentArrayList = new ArrayList<HashMap<String, String>>();
		
		// When offline no request runs, so the grid stays empty and only the toast is shown.
		if(isInternetOn()){new GameContentShow().execute();}else 
		Toast.makeText(GameActivity.this,URLs.InternetMSG, Toast.LENGTH_LONG).show();
		
	    gv.setOnItemClickListener(new OnItemClickListener() {
	    	  @Override
	    	  public void onItemClick(AdapterView<?> parent, View view,
	    	    int position, long id) {
	    		  
	    		  // The position indexes this list directly because the adapter is built over this
	    		  // same list, so their orders match.
	    		  HashMap<String,String> item = ContentArrayList.get(position);
	    		  
	    		  
				Intent intent = new Intent(GameActivity.this,GameDetailsActivity.class);
							intent.putExtra("Content_Id", item.get("content_id"));
							// The detail screen receives the tapped item's id and the fixed marker
							// "InnerScreen".
							intent.putExtra("which_screen", "InnerScreen");
							startActivity(intent);

	    	  }
	    	});
		
		
	}
	
	/**
	 * Binds seven navigation entries: six open Category_Wise_Activity with SubLink "1" to "6", and
	 * the last opens LatestNewsActivity with "1000". Each finishes this screen, so it is not left
	 * on the back stack.
	 */
	private void ViewInitializationAndAction()
	{
	RelativeLayout App_RelativeLayout		= (RelativeLayout)findViewById(R.id.App_RelativeLayout);
	RelativeLayout Video_RelativeLayout		= (RelativeLayout)findViewById(R.id.Video_RelativeLayout);
	RelativeLayout MP3_RelativeLayout		= (RelativeLayout)findViewById(R.id.MP3_RelativeLayout);
	RelativeLayout Wallpaper_RelativeLayout	= (RelativeLayout)findViewById(R.id.Wallpaper_RelativeLayout);
	RelativeLayout Game_RelativeLayout		= (RelativeLayout)findViewById(R.id.Game_RelativeLayout);
	RelativeLayout Book_RelativeLayout		= (RelativeLayout)findViewById(R.id.Book_RelativeLayout);
	RelativeLayout LatestNews_RelativeLayout = (RelativeLayout)findViewById(R.id.LatestNews_RelativeLayout);
	
	
		App_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				intent.putExtra("SubLink", "1");
				startActivity(intent);
				GameActivity.this.finish();
				}
			});
		
		Video_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				intent.putExtra("SubLink", "2");
				startActivity(intent);
				GameActivity.this.finish();
				}
			});
		
		MP3_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				intent.putExtra("SubLink", "3");
				startActivity(intent);
				GameActivity.this.finish();
				}
			});

		Wallpaper_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				intent.putExtra("SubLink", "4");
				startActivity(intent);
				GameActivity.this.finish();
				}
			});
		
		
		Game_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				// SubLink "5" matches the "5/" category segment that GameContentShow puts in its
				// request URL.
				intent.putExtra("SubLink", "5");
				startActivity(intent);
				GameActivity.this.finish();
				}
			});
		
		Book_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				intent.putExtra("SubLink", "6");
				startActivity(intent);
				GameActivity.this.finish();
				}
			});
	
		LatestNews_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),LatestNewsActivity.class);
				intent.putExtra("SubLink", "1000");
				startActivity(intent);
				GameActivity.this.finish();
				}
			});
	
	}
	
	
	/**
	 * doInBackground returns null and hands data over through the activity's response field, so
	 * onPostExecute ignores its argument.
	 */
	class GameContentShow extends AsyncTask<String, String, String>
    {
 
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(GameActivity.this);
            pDialog.setMessage(" "+"Please wait.....");
            pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so it blocks input until onPostExecute or onDestroy
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }
 
        @Override
        protected String doInBackground(String... args)
        {
        	 try {
        		 // For example, Content_Id "12" gives URLs.CategoryWise + "5/12?lang=bn".
        		 String url_for_get_games =URLs.CategoryWise+"5/"+Content_Id+"?lang=bn";
        		 
        		 rawResponse = JsonParse.makeServiceCall(url_for_get_games);
        		
        		 // replaceAll removes every literal "<pre>" substring before the text is wrapped.
        		 // A closing tag would not match this pattern.
        		 rawResponse = JsonParse.makeServiceCall(url_for_get_games).replaceAll("<pre>", "");
        		
        		 // wrap the returned array so it can be read as a JSON object
        		 response="{\"Contents\":"+rawResponse+"}";
            	 Log.e("---------response-------------",  response);
            	 
             } catch (Exception e) {}
             // Any exception in the request is swallowed, so a failure shows up only as response
             // being null.
             return null;
        }
        @Override
        protected void onPostExecute(String Url_Stream) {
        	// A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
        	if (isDestroyed()) {
        		return;
        	}
			// onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
			// once, and parsing finishes before the dismiss call below.
			GameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
			
			// A JSONException, such as a key missing from one item, is discarded. Items added
			// before the failure stay in the list, but no adapter is set for them.
			try {parseContents(response);} catch (Exception e) {}
				}

	/////////////////// this mathod is responsible for dividing the out put came from URL//////////////////////			
			private void parseContents(String request_response) throws JSONException 
			{
				Log.e("---------respon-------------",  "{\"Contents\":}");
				
				// An empty body from the service wraps to exactly {"Contents":}, which is not
				// valid JSON, so it is caught here before parsing, as is a failed request, which
				// leaves response null.
				if(response == null || response.equals("{\"Contents\":}"))
				{
					Log.e("ServiceHandler", "Couldn't get any data from the url");	
					Toast.makeText(GameActivity.this,"Couldn't get any data from the url",Toast.LENGTH_LONG).show();
				}
				else{
				
			       // request_response is the response field passed in, so both names refer to the
			       // same text here.
			       JSONObject jsonObj          = new JSONObject(request_response);
			       // If the service returned a JSON object instead of an array, the wrapped value
			       // is not an array and getJSONArray throws.
			       JSONArray items             = jsonObj.getJSONArray("Contents");
			       
			       for (int i = 0; i < items.length(); i++)
			       {
			    	   

			    	   JSONObject c        = items.getJSONObject(i);
			           // Each getString throws if its key is absent and turns numbers or booleans
			           // into their string form. For example, a rating of 4 becomes "4".
			           String content_id   = c.getString("id");
			           String title        = c.getString("content_title");
			           String preview      = c.getString("preview");
			           String total_download = c.getString("total_download");
			           String payment_type = c.getString("payment_type");
			           String price        = c.getString("price");
			           String rating       = c.getString("rating");
			           
			         
			           HashMap<String, String> map = new HashMap<String, String>();
			           
			           map.put("content_id"   , content_id);
			           map.put("content_title", title);
			           map.put("preview"      , preview);
			           map.put("total_download", total_download);
			           map.put("payment_type", payment_type);
			           map.put("price"        , price);
			           map.put("rating"       , rating);
			           
			           ContentArrayList.add(map);
					}
			       
			       
					// A new adapter is built over the whole list on each parse and replaces any
					// earlier one on the grid.
					adapter = new LazyAdapter(GameActivity.this, ContentArrayList);
			        gv.setAdapter(adapter);

				}
			}//////////////END  parseContents ================================
			
				});
			
            // Because the Runnable already ran inline, the dialog closes only after the grid has
            // been filled or the error toast shown.
            pDialog.dismiss();
            
          }
           
           
       } 
	
	
	
	 /**
	  * getNetworkInfo returns null for a network type the device does not support, which is why
	  * the mobile entry is null-checked before its state is read. For example, Wi-Fi CONNECTED
	  * with no mobile radio returns true through the Wi-Fi terms.
	  */
	 public final boolean isInternetOn()
		    {
		        // A connection that is still connecting counts as online, and every other state
		        // gives false.
		        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		        if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
		            connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) ||
		            connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING ||
		            connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
		        {
		            return true;
		        }
		        else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED ||
		                connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED)
		        {
		            return false;
		        }
		        return false;
		    }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back starts MainActivity_Static as a fresh screen and finishes this one instead of
			// popping the stack. Other keys keep the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(GameActivity.this,MainActivity_Static.class);
				startActivity(intent);
				GameActivity.this.finish();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}

	 @Override
	 protected void onDestroy() {
			// pDialog is still null if the task never started, for example when the device was
			// offline in onCreate.
			if (pDialog != null) {
				pDialog.dismiss();
			}
			super.onDestroy();
		}
	
}
