/*
 * Shows search results in a grid for the keyword id held in TempData.SEARCH_ID, and lets the user
 * pick another keyword from an autocomplete list. onCreate wires the category tiles and the search
 * bar, then starts SearchDetailsList, which fetches results in the background and fills
 * ContentArrayList and the grid on the UI thread. The search button starts
 * SearchAutoCompleteTextViewList, which loads keyword id and name pairs into two parallel lists
 * behind the autocomplete. Picking a keyword stores its id in TempData.SEARCH_ID and opens a new
 * SearchDetails, whose own fetch reads that id.
 */
package com.obrizo.bangla.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.adapter.LazyAdapter_Searching;
import com.obrizo.image.loader.TempData;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDetails extends Activity 
{
	GridView gv;
	LazyAdapter_Searching adapter;
	ProgressDialog pDialog;
	/**
	 * Written by SearchDetailsList.doInBackground on a worker thread and read in onPostExecute;
	 * AsyncTask runs these in that order, so no other handoff is needed.
	 */
	String StringResponse;
	ArrayList<HashMap<String, String>> ContentArrayList;
	AutoCompleteTextView SearchAutoCompleteTextView;
	/**
	 * Parallel to SearchAutoComplete_Name: index i of each list belongs to the same keyword. Both
	 * are cleared and refilled together.
	 */
	ArrayList<String>SearchAutoComplete_ID=new ArrayList<String>();
	ArrayList<String>SearchAutoComplete_Name=new ArrayList<String>();
	/**
	 * Keeps its last value if a later keyword fetch throws; it is null until the first fetch
	 * succeeds.
	 */
	String responseSearch;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.apps_screen);
        
        // Both helpers look up views in apps_screen, so they must run after setContentView.
        SearchMenuOption("Searching Data");      
        ViewInitializationAndAction();
        
   		gv=(GridView)findViewById(R.id.gridView14);
   		ContentArrayList=new ArrayList<HashMap<String, String>>();  
        
        SearchAutoCompleteTextView=(AutoCompleteTextView)findViewById(R.id.autoCompleteTextViewSearch);
        // Suggestions appear after one typed character.
        SearchAutoCompleteTextView.setThreshold(1);
        
        // The fetch uses whatever id TempData.SEARCH_ID holds at this moment.
        new SearchDetailsList().execute();
    }
	/**
	 * Each tile opens another screen with a SubLink extra and finishes this one, so Back does not
	 * return to these results.
	 */
	private void ViewInitializationAndAction() 
    {
        RelativeLayout AppRelativeLayout=(RelativeLayout)findViewById(R.id.App_RelativeLayout);
        RelativeLayout VideoRelativeLayout=(RelativeLayout)findViewById(R.id.Video_RelativeLayout);
        RelativeLayout MP3RelativeLayout=(RelativeLayout)findViewById(R.id.MP3_RelativeLayout);
        RelativeLayout WallpaperRelativeLayout=(RelativeLayout)findViewById(R.id.Wallpaper_RelativeLayout);
        RelativeLayout GameRelativeLayout=(RelativeLayout)findViewById(R.id.Game_RelativeLayout);
        RelativeLayout BookRelativeLayout=(RelativeLayout)findViewById(R.id.Book_RelativeLayout);
        RelativeLayout LatestNewsRelativeLayout=(RelativeLayout)findViewById(R.id.LatestNews_RelativeLayout);
        
    	AppRelativeLayout.setOnClickListener(new OnClickListener() 
    	{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(getApplicationContext(), Category_Wise_Activity.class);
				// Tiles pass "1" to "6" to Category_Wise_Activity; the news tile passes "1000" to
				// LatestNewsActivity.
				intent.putExtra("SubLink","1");
	            startActivity(intent);
	            finish();
			}
		});
    	
    	VideoRelativeLayout.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(getApplicationContext(), Category_Wise_Activity.class);
				intent.putExtra("SubLink","2");
	            startActivity(intent);
	            finish();
			}
		});
    	
    	MP3RelativeLayout.setOnClickListener(new OnClickListener() 
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent intent = new Intent(getApplicationContext(), Category_Wise_Activity.class);
				intent.putExtra("SubLink","3");
	            startActivity(intent);
	            finish();
			}
		});
    	
    	WallpaperRelativeLayout.setOnClickListener(new OnClickListener() 
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent intent = new Intent(getApplicationContext(), Category_Wise_Activity.class);
				intent.putExtra("SubLink","4");
	            startActivity(intent);
	            finish();
			}
		});
    	
    	GameRelativeLayout.setOnClickListener(new OnClickListener() 
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent intent = new Intent(getApplicationContext(), Category_Wise_Activity.class);
				intent.putExtra("SubLink","5");
	            startActivity(intent);
	            finish();
			}
		});
    	
    	BookRelativeLayout.setOnClickListener(new OnClickListener() 
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent intent = new Intent(getApplicationContext(), Category_Wise_Activity.class);
				intent.putExtra("SubLink","6");
	            startActivity(intent);
	            finish();
			}
		});
    	
    	LatestNewsRelativeLayout.setOnClickListener(new OnClickListener() 
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent intent = new Intent(getApplicationContext(), LatestNewsActivity.class);
				intent.putExtra("SubLink", "1000");
				startActivity(intent);
				finish();
			}
		});
    }
	/**
	 * Sets the title, then wires three listeners. The search button hides the category bar and
	 * shows the search bar, the back arrow reverses that, and tapping the title closes the screen.
	 */
	private void SearchMenuOption(String title) 
	{
		final Button SearchCategoryBtn = (Button) findViewById(R.id.SearchCategoryBtn);
		final ImageView SearchingBackBtn = (ImageView) findViewById(R.id.SearchingBackBtn);
		final TextView TitleName = (TextView) findViewById(R.id.TitleText);
		final RelativeLayout CategoryLayout = (RelativeLayout) findViewById(R.id.home_logoCategory);
		final RelativeLayout SearchingLayout = (RelativeLayout) findViewById(R.id.home_logoSeraching);		
		TitleName.setText(title);
		
		SearchCategoryBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CategoryLayout.setVisibility(View.GONE);
				SearchingLayout.setVisibility(View.VISIBLE); 
				
				// A new task runs on every tap, so keywords are fetched again each time the search
				// bar opens.
				new SearchAutoCompleteTextViewList().execute();
			}
		});
		SearchingBackBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CategoryLayout.setVisibility(View.VISIBLE);
				SearchingLayout.setVisibility(View.GONE); 
			}
		});
		TitleName.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});			
	}
	class SearchAutoCompleteTextViewList extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Clearing here, on the UI thread before the fetch, stops repeated openings from
			// adding duplicate keywords.
			SearchAutoComplete_ID.clear();
			SearchAutoComplete_Name.clear();
		}
		@Override
		protected String doInBackground(String... params) 
		{
			try 
			{				
				// Any exception is swallowed, and parsing then uses the previous responseSearch.
				String keywordResponse=JsonParse.makeServiceCall(URLs.Search_Keyword);			
				// Wrap the returned array in an object so it can be parsed by key
	        	responseSearch="{\"Category\":" +keywordResponse+"}";	        
	  			Log.e("---------responseSearch-------------", responseSearch);						
			}
			catch (Exception e) {}
			// The result is unused; data reaches onPostExecute through responseSearch.
			return null;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			// onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
			// once.
			runOnUiThread(new Runnable()
			{
				@SuppressLint("SetJavaScriptEnabled")
				@Override
				public void run() 
				{								
					try
					{									
						// A JSON error stops parsing partway and shows the toast. Pairs already
						// added stay in the lists.
						parseKeywords(responseSearch);
					} catch (Exception e)
					{
						Toast.makeText(SearchDetails.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
					}
				}
				// Example: a reply [{"id":"7","keyword":"song"}] is wrapped as {"Category":[...]},
				// adding "7" to the ID list and "song" to the name list at index 0.
				private void parseKeywords(String responseStr) throws JSONException 
				{
					JSONArray categoryArray = null;
					if(responseSearch!=null)
					{
						JSONObject jsonobj = new JSONObject(responseStr);
						categoryArray = jsonobj.getJSONArray("Category");
						for(int j=0;j<categoryArray.length();j++)
						{
							JSONObject jsonobject = categoryArray.getJSONObject(j);
							String Id = jsonobject.getString("id");
							String CatagoryName = jsonobject.getString("keyword");
							SearchAutoComplete_ID.add(Id);
							SearchAutoComplete_Name.add(CatagoryName);
						}
					}
					else
					{
			  			// The adapter is still set below, over an empty list.
			  			Log.e("ServiceHandler", "Couldn't get any data from the url");			  			
			  		}
					// ArrayAdapter filters the names as the user types, which is why the item
					// position does not index the lists directly.
					final ArrayAdapter<String> adapter = new ArrayAdapter<String>(SearchDetails.this,android.R.layout.simple_spinner_item, SearchAutoComplete_Name);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
					SearchAutoCompleteTextView.setAdapter(adapter);		
				}
			});			
			// A tap shows the dropdown without typing.
			SearchAutoCompleteTextView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{					
					SearchAutoCompleteTextView.showDropDown();					
				}
			});					
			SearchAutoCompleteTextView.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3)
				{	
					// The position refers to the filtered list, so the keyword is looked up in
					// the full list, filled in lockstep with the ID list.
					int index=SearchAutoComplete_Name.indexOf(arg0.getItemAtPosition(position));
					// The next SearchDetails reads this id in its fetch. This screen is not
					// finished, so Back returns here.
					TempData.SEARCH_ID=SearchAutoComplete_ID.get(index);
					Log.e("IDDDDD", String.valueOf(SearchAutoComplete_ID.get(index)));					
					Intent intent = new Intent(SearchDetails.this,SearchDetails.class); 
					startActivity(intent);
				}
			});
		}
	}	
	class SearchDetailsList extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// A new dialog on each run, kept in a field so onDestroy can dismiss it. It is not
			// cancelable, so the screen stays blocked until onPostExecute.
			pDialog = new ProgressDialog(SearchDetails.this);
			pDialog.setMessage("Please wait...");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) 
		{			
			// Example: id "12" gives URLs.SearchResult + "12?lang=bn".
			StringResponse=JsonParse.fetchJSON(URLs.SearchResult+TempData.SEARCH_ID +"?lang=bn");
			Log.e("Response", String.valueOf(StringResponse));			
			return null;
		} 
		@Override
		protected void onPostExecute(String result) 
		{
			// A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
			if (isDestroyed())
			{
				return;
			}
			runOnUiThread(new Runnable() 
			{
				@SuppressLint("SetJavaScriptEnabled")
				@Override
				public void run()
				{
					try 
					{
						// This exact text counts as an empty result and shows the toast. Any other
						// reply is parsed for its "content" array.
						if(!StringResponse.equals("{\"Contents\":}"))
						{
							JSONObject jsonobj = new JSONObject(StringResponse);				
							JSONArray ContentArray = jsonobj.getJSONArray("content");
							for (int j = 0; j < ContentArray.length(); j++) 
							{
								JSONObject jsonobject = ContentArray.getJSONObject(j);
								String Content_ID = jsonobject.getString("id");				
								String Content_Title = jsonobject.getString("content_title");	
								String Type_id = jsonobject.getString("type_id");
								String Content_Preview_img = jsonobject.getString("preview");	
								String Content_Total_Down = jsonobject.getString("total_download");				
								String Content_paymentType = jsonobject.getString("payment_type");				
								String Content_price = jsonobject.getString("price");				
								String Content_rating = jsonobject.getString("rating");				
								
								HashMap<String, String> map = new HashMap<String, String>();
								// Grid keys differ from the JSON names: "id" is stored as
								// "content_id".
								map.put("content_id",Content_ID);
								map.put("content_title",Content_Title);
								map.put("type_id",Type_id);
								map.put("preview",Content_Preview_img);
								
								map.put("total_download",Content_Total_Down);
								map.put("payment_type",Content_paymentType);
								map.put("price",Content_price);
								map.put("rating",Content_rating);
								ContentArrayList.add(map);	
							}
							// A fresh adapter is built over the whole list after the loop.
							adapter = new LazyAdapter_Searching(SearchDetails.this,ContentArrayList);
							gv.setAdapter(adapter);
						}
						else
						{
				  			Log.e("ServiceHandler", "Couldn't get any data from the url");
							Toast.makeText(SearchDetails.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
						}
					}
					catch (Exception e) {}
				}
			});
			// The Runnable has already run, so the dialog closes only after the grid is filled.
			pDialog.dismiss();
		}
	}
	@Override
	protected void onDestroy()
	{
		// Dismissing here keeps the dialog from outliving the window; the pending onPostExecute
		// then returns early through isDestroyed.
		if (pDialog != null)
		{
			pDialog.dismiss();
		}
		super.onDestroy();
	}
}
