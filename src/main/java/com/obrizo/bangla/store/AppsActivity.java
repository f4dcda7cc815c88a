/*
 * Shows a grid of store items for one category and content section, loaded as JSON when the screen
 * opens, plus a keyword search bar whose suggestions are loaded on demand. onCreate reads
 * Content_Id, SubLink and TitleName from the starting intent, wires the title and bottom menus,
 * and starts CategoryContentShow only when isInternetOn reports a connection. CategoryContentShow
 * fetches in the background, fills ContentArrayList on the UI thread and binds it to the grid; a
 * tapped cell then opens the detail screen chosen by SubLink. The search button starts
 * SearchAutoCompleteTextViewList, which fills two parallel keyword lists and opens SearchDetails
 * for a picked keyword. Both tasks write the shared response field before parsing it.
 */
package com.obrizo.bangla.store;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.adapter.LazyAdapter;
import com.obrizo.image.loader.TempData;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsActivity extends ParentActivity {
	public static final String MyPREFERENCES = "MyPrefs" ;
	SharedPreferences sharedpreferences;
	/**
	 * Suffix appended as is to the content URL; a stored "English" is turned into "" in onCreate,
	 * so English requests carry no suffix.
	 */
	String Language = "";
	/**
	 * response is written by both background tasks, so whichever finished last decides what a
	 * parse step sees; responseSearch and rawResponse hold the bodies before wrapping.
	 */
	String TitleName,response,SubLink,Content_Id,rawResponse,
	responseSearch;
	GridView gv;
	/**
	 * One map per grid item, filled only by CategoryContentShow; grid positions index straight
	 * into this list, so its order must match what the adapter shows.
	 */
	ArrayList<HashMap<String, String>> ContentArrayList;
	ProgressDialog pDialog;
	LazyAdapter adapter;
	AutoCompleteTextView SearchAutoCompleteTextView;
	/**
	 * Parallel lists: the id at index i belongs to the keyword name at index i, so both must be
	 * added to and cleared together.
	 */
	ArrayList<String> SearchAutoComplete_ID = new ArrayList<String>();
	ArrayList<String> SearchAutoComplete_Name = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apps_screen);
		// The starting intent must carry extras, and SubLink must be non-null, since the click
		// handler calls equals on it.
		Bundle extras = getIntent().getExtras();
		Content_Id = extras.getString("Content_Id");
		SubLink = extras.getString("SubLink");
		TitleName=extras.getString("TitleName");

		/* ToDO Title Main Menu List */
		SearchMenuOption(TitleName);
		/* ToDO Bottom Main Menu List */
		ViewMenu(R.id.App_RelativeLayout,R.id.Video_RelativeLayout,R.id.MP3_RelativeLayout,R.id.Wallpaper_RelativeLayout, R.id.Game_RelativeLayout, R.id.Book_RelativeLayout,R.id.LatestNews_RelativeLayout, SubLink);
		gv =(GridView) findViewById(R.id.gridView14);
		ContentArrayList = new ArrayList<HashMap<String, String>>();
		SearchAutoCompleteTextView =(AutoCompleteTextView)findViewById(R.id.autoCompleteTextViewSearch);
		// Suggestions appear after the first typed character.
		SearchAutoCompleteTextView.setThreshold(1);
		/* ToDo Fetching Language from Shared Preferences */
		sharedpreferences = getSharedPreferences(MyPREFERENCES,	Context.MODE_PRIVATE);
		Language = sharedpreferences.getString("Language", "");
		// Any other stored value, including the default "", is kept and sent as the URL suffix.
		if(Language.equals("English")){
			Language="";
		}
		/* ToDo For Checking Internet */
		if(isInternetOn()==true){
			/* ToDo For Calling Json Responce Asynch Thread  */
			new CategoryContentShow().execute();
		}else{
			// With no connection nothing is fetched, the grid stays empty and the progress dialog
			// is never created.
			Toast.makeText(AppsActivity.this, URLs.InternetMSG, Toast.LENGTH_LONG).show();
		}

		// Grid clicks only work after CategoryContentShow has filled ContentArrayList; before that
		// there are no cells to tap.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				// content_id is the key the parser stores the item's "id" under, so the detail
				// screen receives the server id.
				HashMap<String, String> item = ContentArrayList.get(position);
				// SubLink picks the detail screen: "1" apps, "2" video, "3" audio, "4" wallpaper,
				// "5" game, "6" books; any other value, e.g. "1000", makes a tap do nothing. Each
				// screen gets the same three extras, with which_screen set to "InnerScreen".
				if(SubLink.equals("1")){
					Intent AppsLoad = new Intent(AppsActivity.this, AppsDetailsViewActivity.class);
					AppsLoad.putExtra("Content_Id", item.get("content_id"));	
					AppsLoad.putExtra("which_screen", "InnerScreen");	
					AppsLoad.putExtra("SubLink", SubLink);			
					startActivity(AppsLoad);
				}else
					if(SubLink.equals("2")){
						Intent VideoLoad = new Intent(AppsActivity.this,												
								VideoDetailsActivity.class);
						VideoLoad.putExtra("Content_Id", item.get("content_id"));
						VideoLoad.putExtra("which_screen", "InnerScreen");
						VideoLoad.putExtra("SubLink", SubLink);
						AppsActivity.this.startActivity(VideoLoad);

					}else
						if(SubLink.equals("3")){
							Intent AudioLoad = new Intent(AppsActivity.this,AudioDetailsActivity.class);
							AudioLoad.putExtra("Content_Id", item.get("content_id"));
							AudioLoad.putExtra("which_screen", "InnerScreen");
							AudioLoad.putExtra("SubLink", SubLink);
							AppsActivity.this.startActivity(AudioLoad);
						}else
							if(SubLink.equals("4")){
								Intent WallpaperLoad = new Intent(AppsActivity.this,WallpaperDetailsActivity.class);
								WallpaperLoad.putExtra("Content_Id", item.get("content_id"));	
								WallpaperLoad.putExtra("which_screen", "InnerScreen");	
								WallpaperLoad.putExtra("SubLink", SubLink);				
								AppsActivity.this.startActivity(WallpaperLoad);
							}else
								if(SubLink.equals("5")){
									Intent GameLoad = new Intent(AppsActivity.this,GameDetailsActivity.class);
									GameLoad.putExtra("Content_Id", item.get("content_id"));	
									GameLoad.putExtra("which_screen", "InnerScreen");	
									GameLoad.putExtra("SubLink", SubLink);				
									AppsActivity.this.startActivity(GameLoad);
								}else
									if(SubLink.equals("6")){
										Intent BooksLoad = new Intent(AppsActivity.this,BooksDetailsActivity.class);
										BooksLoad.putExtra("Content_Id", item.get("content_id"));
										BooksLoad.putExtra("which_screen", "InnerScreen");
										BooksLoad.putExtra("SubLink", SubLink);
										AppsActivity.this.startActivity(BooksLoad);
									}
			}

		});
	}
	/* ToDo Method for Bottom Views Clicking Action*/
	private void ViewInitializationAndAction() {
		RelativeLayout Apps = (RelativeLayout) findViewById(R.id.App_RelativeLayout);
		RelativeLayout Video = (RelativeLayout) findViewById(R.id.Video_RelativeLayout);
		RelativeLayout MP3 = (RelativeLayout) findViewById(R.id.MP3_RelativeLayout);
		RelativeLayout Wallpaper = (RelativeLayout) findViewById(R.id.Wallpaper_RelativeLayout);
		RelativeLayout Games = (RelativeLayout) findViewById(R.id.Game_RelativeLayout);
		RelativeLayout Books = (RelativeLayout) findViewById(R.id.Book_RelativeLayout);
		RelativeLayout Lastest_News = (RelativeLayout) findViewById(R.id.LatestNews_RelativeLayout);
		
		Apps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent web = new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
				web.putExtra("SubLink", "1");
				startActivity(web);
				finish();
			}
		});
		Video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent web = new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
				web.putExtra("SubLink", "2");
				startActivity(web);
				finish();
			}
		});
		MP3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent web = new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
				web.putExtra("SubLink", "3");
				startActivity(web);
				finish();
			}
		});
		Wallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent web = new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
				web.putExtra("SubLink", "4");
				startActivity(web);
				finish();
			}
		});
		Games.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent web = new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
				web.putExtra("SubLink", "5");
				startActivity(web);
				finish();
			}
		});
		Books.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent web = new Intent(getApplicationContext(),TemplateHome_InnerScreenActivity.class);
				web.putExtra("SubLink", "6");
				startActivity(web);
				finish();
			}
		});
		Lastest_News.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent web = new Intent(getApplicationContext(),LatestNewsActivity.class);
				web.putExtra("SubLink", "1000");
				startActivity(web);
				finish();
			}
		});
	}
	/* ToDo Method for Title Views Clicking Action*/
	private void SearchMenuOption(String titleName) {
		// The title bar has two states, the category title and a search field, switched by
		// toggling the visibility of two layouts.
		final Button btnSearch = (Button) findViewById(R.id.SearchCategoryBtn);
		ImageView btnSearchBack=(ImageView) findViewById(R.id.SearchingBackBtn);
		TextView TitleText = (TextView) findViewById(R.id.TitleText);

		final RelativeLayout CategoryLayout=(RelativeLayout) findViewById(R.id.home_logoCategory);
		final RelativeLayout SearchingLayout=(RelativeLayout) findViewById(R.id.home_logoSeraching);
		TitleText.setText(titleName);

		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CategoryLayout.setVisibility(View.GONE);
				SearchingLayout.setVisibility(View.VISIBLE);
				// Every tap on search starts a new keyword fetch; the task clears the old lists
				// first, so repeated taps do not duplicate suggestions.
				new SearchAutoCompleteTextViewList().execute();
			}
		});
		btnSearchBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CategoryLayout.setVisibility(View.VISIBLE);
				SearchingLayout.setVisibility(View.GONE);

			}
		});
		
		TitleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title text closes this screen, returning to whatever started it.
				finish();
			}
		});
	}

	/*ToDo Method for checking connection*/
	public final boolean isInternetOn() {
		// Mobile counts as online when its info exists and is CONNECTED or CONNECTING; Wi-Fi
		// counts when it is CONNECTED or CONNECTING. Since && binds tighter than ||, the null
		// check guards only the mobile terms.
		ConnectivityManager connec =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		// A connection that is still being set up on mobile or Wi-Fi counts as online.
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
				connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING) ||
				connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
				connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED ) {
			return true;

		} else if (
				connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED ||
				connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED ) {
			// Both this branch and the final return give false, so any state other than CONNECTED
			// or CONNECTING on either network, e.g. SUSPENDED, reads as offline.
			return false;
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes this screen and consumes the key; other keys go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		// pDialog exists only once CategoryContentShow has started; dismissing it here stops a
		// showing dialog from outliving its window.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}
	/* ToDo Auto Complete Text View Json Responce Thread */
	class SearchAutoCompleteTextViewList extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the fetch, so the adapter is never rebuilt from a
			// half-cleared list.
			SearchAutoComplete_ID.clear();
			SearchAutoComplete_Name.clear();

		}

		@Override
		protected String doInBackground(String... args) {
			try {
				/* ToDo Calling Json Responce */
				String CategoryListViewURL=URLs.Search_Keyword;
				// Any exception here is swallowed, so on failure response keeps its previous
				// value, which may be the grid's content response or null.
				responseSearch =JsonParse.makeServiceCall(CategoryListViewURL);
				// The server body is a bare JSON array; wrapping it as {"Category":[...]} lets it
				// be read with getJSONArray("Category").
				response = "{\"Category\":" + responseSearch+ "}";
				Log.e("---------response-------------", responseSearch);
			}catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// onPostExecute already runs on the UI thread, so runOnUiThread executes the Runnable
			// at once.
			AppsActivity.this.runOnUiThread(new Runnable() {
				@SuppressLint("SetJavaScriptEnabled")
				public void run() {
					try {
						parseKeywords(response);
					} catch (Exception e) {
					}
				}
				/* ToDo For Getting Json Responce from Method */
				private void parseKeywords(String response) throws JSONException {
					// Each element must have string fields id and keyword; a missing field throws,
					// the loop stops, the adapter is not rebuilt and the catch above ignores it.
					if (response != null) {
						JSONObject jsonObj = new JSONObject(response);
						JSONArray keywords = jsonObj.getJSONArray("Category");
						for (int i = 0; i < keywords.length(); i++) {
							JSONObject c = keywords.getJSONObject(i);
							String CategoryID = c.getString("id");
							String CategoryName = c.getString("keyword");
							SearchAutoComplete_ID.add(CategoryID);
							SearchAutoComplete_Name.add(CategoryName);
						}
					} else {
						Log.e("ServiceHandler","Couldn't get any data from the url");

					}
					// The adapter uses SearchAutoComplete_Name itself, so the same list is cleared
					// and refilled on the next search.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(AppsActivity.this,android.R.layout.simple_spinner_item, SearchAutoComplete_Name);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					SearchAutoCompleteTextView.setAdapter(adapter);
				}
			});

			// Tapping the field shows the whole suggestion list without typing.
			SearchAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SearchAutoCompleteTextView.showDropDown();
				}
			});


			SearchAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
					// The chosen keyword id is handed to SearchDetails through TempData rather
					// than the intent.
					// The position refers to the filtered list, so the keyword is looked up in
					// the full list.
					int index=SearchAutoComplete_Name.indexOf(parent.getItemAtPosition(position));
					// indexOf returns the first match, so when two keywords share a name, e.g.
					// "news" with ids 4 and 9, the id 4 is always used.
					TempData.SEARCH_ID=SearchAutoComplete_ID.get(index);
					Log.e("IDDDDD",String.valueOf(SearchAutoComplete_ID.get(index)));

					// No extras are sent; SearchDetails relies on TempData.SEARCH_ID being set
					// just above.
					Intent intent=new Intent(AppsActivity.this,SearchDetails.class);
					startActivity(intent);
				}
			});
		}

	}

	/* ToDo Grid View Json Responce Thread */
	class CategoryContentShow extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is created per run and kept in the field so onDestroy can dismiss it.
			pDialog = new ProgressDialog(AppsActivity.this);
			pDialog.setMessage("");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			// The dialog cannot be dismissed by the user, so the screen stays blocked until
			// onPostExecute or onDestroy dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {
			try {
				/* ToDo Calling Json Responce */
				String ContentURL=URLs.CategoryWise+SubLink+"/"+Content_Id+Language;
				// Built as CategoryWise + SubLink + "/" + Content_Id + Language, e.g. SubLink "3",
				// Content_Id "12", Language "" gives CategoryWise followed by "3/12". Any "<pre>"
				// tags are stripped before wrapping.
				rawResponse = JsonParse.makeServiceCall(ContentURL).replaceAll("<pre>", "");
				// Wrapping the array as {"Contents":[...]} lets the parser read it by key; an
				// exception above skips this line and leaves response unchanged.
				response = "{\"Contents\":" + rawResponse + "}";
				Log.e("---------response-------------", response);
			}catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
			if (isDestroyed()) {
				return;
			}
			// The destroyed check above also keeps pDialog.dismiss below from running on a dialog
			// already closed in onDestroy.
			AppsActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					try {
						parseContents(response);
					} catch (Exception e) {
					}
				}

				/* ToDo For Getting Json Responce from Method */
				private void parseContents(String response2) throws JSONException {
					Log.e("---------respon-------------", "{\"Contents\":}");
					// An empty body leaves exactly {"Contents":} after wrapping, and a failed request
					// leaves response null; both show a toast instead of parsing.
					if(response!=null && !response.equals("{\"Contents\":}")){
						// Parses the parameter, which holds the same value as the field checked on
						// the line above.
						JSONObject jsonObj = new JSONObject(response2);
						JSONArray contents = jsonObj.getJSONArray("Contents");
						for (int i = 0; i < contents.length(); i++) {
							JSONObject c = contents.getJSONObject(i);
							// All seven fields are read with getString, which throws if one is
							// absent; items added before that stay in ContentArrayList, but
							// setAdapter is then skipped, so nothing is shown.
							String id = c.getString("id");					
							String content_title = c.getString("content_title");							
							String preview = c.getString("preview");
							String total_download = c.getString("total_download");
							String payment_type = c.getString("payment_type");
							String price = c.getString("price");
							String rating = c.getString("rating");

							HashMap<String, String> map = new HashMap<String, String>();

							map.put("content_id", id);
							map.put("content_title", content_title);
							map.put("preview", preview);
							map.put("total_download", total_download);
							map.put("payment_type", payment_type);
							map.put("price", price);
							map.put("rating", rating);

							// The list is never cleared; it is filled only once per screen, since
							// this task runs only from onCreate.
							ContentArrayList.add(map);
						}
						// The adapter is built once after the loop, so the grid shows all parsed
						// items together rather than one at a time.
						adapter = new LazyAdapter(AppsActivity.this,ContentArrayList);
						gv.setAdapter(adapter);	
					}else {
						Log.e("ServiceHandler","Couldn't get any data from the url");
						Toast.makeText(AppsActivity.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();

					}
				}
			});
			// Dismissed after parsing, so the blocking dialog stays up until the grid is bound or
			// the empty-data toast is shown.
			pDialog.dismiss();

		}

	}
}
