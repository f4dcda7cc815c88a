/*
 * Loads the store's home screen content from the server and lists every content item. onCreate
 * wires two buttons and starts MainScreenShow, which fetches the text off the UI thread into the
 * response fields, then on the UI thread flattens the items of each non-empty category into
 * ContentArrayList and binds it to the list view through AdapterForMainScreen. The progress dialog
 * shown before the fetch is dismissed after binding, or by onDestroy if the screen is gone first.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obrizo.adapter.AdapterForMainScreen;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity{
	Button AppBtn;
    Button SearchingSearchingBtn,SearchingCategoryBtn;
    RelativeLayout CategoryLayout,SearchingLayout;
	ListView mainsListview;
	AdapterForMainScreen adapter;
	/**
	 * Written by the background fetch and read by the parse on the UI thread; AsyncTask orders
	 * those two steps, so no locking is used.
	 */
	String response, rawResponse;
	/**
	 * ContentArrayList gets one map per content item across all categories, in server order;
	 * InfoList gets one map per non-empty category.
	 */
	ArrayList<HashMap<String,String>> InfoList,ContentArrayList;
	
	ProgressDialog pDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_past);
		
		AppBtn = (Button)findViewById(R.id.hm_btn_Apps);
		
		SearchingCategoryBtn = (Button)findViewById(R.id.SearchCategoryBtn);
		
		CategoryLayout = (RelativeLayout)findViewById(R.id.home_logoCategory);
		SearchingLayout = (RelativeLayout)findViewById(R.id.home_logoSeraching);
		
		
		ContentArrayList = new ArrayList<HashMap<String,String>>();
		InfoList = new ArrayList<HashMap<String,String>>();
		mainsListview = (ListView)findViewById(R.id.mainsListview);
		
		// Runs once per onCreate, so a recreated screen fetches again into its own new lists.
		new MainScreenShow().execute();
		
			SearchingCategoryBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) 
				{	
					Log.e("~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~~`");
			    	// Only hides the category layout; nothing in this screen shows it again.
			    	CategoryLayout.setVisibility(View.GONE);
			        
				}
				});
		
		AppBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, AppsActivity.class);
				startActivity(intent);
			}
			});
		
	} // onCreate Methos end	
	/*	 AsyncTask to fetch the main screen content */
	
	class MainScreenShow extends AsyncTask<String, String, String> {
		
		/*	 	Before starting background thread Show Progress Dialog */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage(" Please wait.....");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/*	 getting the main screen content from url */
		protected String doInBackground(String... args) { 
			try {
		        	String urlStr=URLs.MainScreen;
		            // Making a request to url and getting response
		        	
					rawResponse = JsonParse.makeServiceCall(urlStr);		           
					// Removes every exact <pre> text before parsing. If makeServiceCall returned
					// null this throws, the catch below drops it, and both fields stay null on a
					// first load.
					rawResponse = rawResponse.replaceAll("<pre>", "");
					
					// Wrapping the array as the value of Category lets it be read back with
					// getJSONArray.
					response = "{\"Category\":"+ rawResponse +"}";	
					
					Log.e("---------response-------------", response);
					
		    }catch (Exception e) {
		    }
			// Any failure is dropped here, so the parse step sees whatever the fields last held.
			return null;  
		}

		protected void onPostExecute(String file_url) {
			// A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
			if (isDestroyed()) {
				return;
			}

			// Already on the UI thread, so run executes immediately and the adapter below sees the
			// filled list. A JSONException stops the parse where it happened, keeping the items
			// added before it.
			runOnUiThread(new Runnable() {
				public void run() {
					try{
					parseContents(response);
					}catch(Exception e){}
					}
					private void parseContents(String response) throws JSONException
					{
					    // Checks rawResponse rather than response; after a failed first fetch both
					    // are null.
					    if (rawResponse != null) 
					    {
					        // Getting JSON Array node
						
					    JSONObject jsonResponse = new JSONObject(response);
					    JSONArray jsonMainNode = jsonResponse.getJSONArray("Category");
						
				        for (int i = 0; i < jsonMainNode.length(); i++) 
				        {
				            // looping through All nodes and adding them to the ArrayList as objects
				            JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				            
				            String idOfAllContentItem= jsonChildNode.getString("id");
				            String typeNameItemContent = jsonChildNode.getString("type_name");
				            String shortDescription = jsonChildNode.getString("short_description");
				        
				            // getString returns a nested array as its JSON text, so an empty array
				            // arrives as exactly [] and is skipped.
				            String Content= jsonChildNode.getString("content");
				            
				            if(!Content.equals("[]"))
		 	            	{
				            	HashMap<String, String> InfoHasmap = new HashMap<String, String>();
				            	
				            	InfoHasmap.put("id", idOfAllContentItem);
				            	InfoHasmap.put("type_name", typeNameItemContent);
				            	InfoHasmap.put("short_description", shortDescription);
				            	
				            	Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + idOfAllContentItem);
				            	Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + typeNameItemContent);
				            	Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + shortDescription);
				            	
				            	//------------- For content inside-------------
				            	Content= "{\"content\":"+ Content +"}";
				            	JSONObject jsonContentMainNode = new JSONObject(Content);
						    	JSONArray jsonContentChildNode = jsonContentMainNode.getJSONArray("content");
						    	
						    	 for (int j = 0; j < jsonContentChildNode.length(); j++) 
							        {
						    		 	JSONObject finalJsonObjectContent = jsonContentChildNode.getJSONObject(j);
						    		 	
						    		 	// Each getString throws if its key is absent, abandoning
						    		 	// the rest of the parse.
						    		 	String id= finalJsonObjectContent.getString("id");
								            
								        String content_title = finalJsonObjectContent.getString("content_title");
								        String content_description = finalJsonObjectContent.getString("content_description");
								        String preview = finalJsonObjectContent.getString("preview");
								        String banner = finalJsonObjectContent.getString("banner");
								        String total_download = finalJsonObjectContent.getString("total_download");
								        String payment_type = finalJsonObjectContent.getString("payment_type");
								        String price = finalJsonObjectContent.getString("price");
								        String company_name = finalJsonObjectContent.getString("company_name");
								        String developer_name = finalJsonObjectContent.getString("developer_name");
								        String category_name = finalJsonObjectContent.getString("category_name");
								        
								        HashMap<String, String> ContentHasmap = new HashMap<String, String>();
								        
								        // The item id is stored under content_id, unlike the id
								        // key of the category map.
								        ContentHasmap.put("content_id", id);
								        ContentHasmap.put("content_title", content_title);
								        ContentHasmap.put("content_description", content_description);
								        ContentHasmap.put("preview", preview);
								        ContentHasmap.put("banner", banner);
								        ContentHasmap.put("total_download", total_download);
								        ContentHasmap.put("payment_type", payment_type);
								        ContentHasmap.put("price", price);
								        ContentHasmap.put("company_name", company_name);
								        ContentHasmap.put("developer_name", developer_name);
								        ContentHasmap.put("category_name", category_name);
								        ContentHasmap.put("rating", finalJsonObjectContent.getString("rating"));
								        
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + content_title);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + content_description);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + preview);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + banner);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + total_download);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + payment_type);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + price);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + company_name);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + developer_name);
								        Log.e("~~~~~~~~~~~~~~~~~~~~", "~~~~~~~~~~~~~~~~~~" + category_name);
								        
				            	
								        ContentArrayList.add(ContentHasmap);
				            	
							     }
						    	// The category map is added after its items, so a failure inside
						    	// the inner loop leaves those items listed without their category.
						    	InfoList.add(InfoHasmap);
		 	            	}else{
						    	Log.e("ServiceHandler", "Couldn't get any data from the content");	
						    	
							}
				           
		 	            	
				        }	                    
				        
					    } else {
					        Log.e("ServiceHandler", "Couldn't get any data from the url");
		
					            }
						}
			}); 		// UI can only be called from runOnUIThread run()
 
			// The adapter gets only the flat item list, built in place by the parse above.
			adapter = new AdapterForMainScreen(MainActivity.this, ContentArrayList);
			mainsListview.setAdapter(adapter);
			/*After completing background task dismiss the progress dialog*/
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog if the screen goes away before the task finishes; the isDestroyed
		// check in onPostExecute then skips the rest.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}
}
