/*
 * Shows a list of latest news items read from an RSS feed, under a bottom menu that links to the
 * other store sections. onCreate first highlights the menu entry named by the "SubLink" extra and
 * wires each menu entry to its screen. If a network is up, it starts NewsFeedList, which downloads
 * and parses the feed off the UI thread, fills the shared list, builds the adapter and attaches it
 * to ll. Tapping a row opens that row's link in a browser. NewsSectionsShow fetches a JSON
 * document of nine news sections, merges them into TotalData and publishes that list through
 * TempData; pDialog is shared by both tasks and is closed in onDestroy.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.image.loader.TempData;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;
import com.obrizo.json.XMLfunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LatestNewsActivity extends Activity {

	/**
	 * rawResponse holds the raw JSON text fetched by NewsSectionsShow. It is read later on the UI
	 * thread.
	 */
	String response, rawResponse;
	
	/**
	 * Per-section rows filled by NewsSectionsShow, each from the JSON array of the matching name
	 * ("bangladesh", "world", "business" and so on). Every row map holds the keys Head, title,
	 * authorname, description, details and link. Nothing in this class clears these lists, so each
	 * run of the task appends its rows to those already present.
	 */
	ArrayList<HashMap<String, String>> Bangladesh = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> world = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> business = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> politics = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> economy = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> sport = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> cricket = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> tech = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> lifestyle = new ArrayList<HashMap<String, String>>();

	/**
	 * All nine section lists joined in ListData order. The same list object is then stored in
	 * TempData.TempTotalData, so rows added here later are also seen there.
	 */
	ArrayList<HashMap<String, String>> TotalData = new ArrayList<HashMap<String, String>>();

	/**
	 * Created in the onPreExecute of whichever task runs, and dismissed in that task's
	 * onPostExecute or in onDestroy.
	 */
	ProgressDialog pDialog;
	/**
	 * Found in onCreate. It must be set before the click listener is added and before
	 * NewsFeedList.onPostExecute attaches the adapter.
	 */
	ListView ll;
	/**
	 * Built on the background thread by NewsFeedList (or by Listv). It is attached to ll only in
	 * NewsFeedList.onPostExecute, on the UI thread.
	 */
	SimpleAdapter adapter;
	/**
	 * Rows bound to the ListView adapter. Both Listv and NewsFeedList add to it.
	 */
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	// XML node keys
	static final String KEY_ITEM = "item"; // parent node
	/**
	 * These tag names are also the map keys. The literal "title", "description" and "link" strings
	 * in the SimpleAdapter from arrays must stay equal to them, or the columns show nothing.
	 */
	static final String KEY_NAME = "title";
	static final String KEY_DESC = "description";
	static final String KEY_Link = "link";

	/**
	 * RSS source for NewsFeedList; every <item> node in it becomes one list row.
	 */
	static final String URL = "http://bangla.bdnews24.com/?widgetName=rssfeed&widgetId=1151&getXmlFeed=true";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latestnews);
		
		
		// Callers must pass a "SubLink" string extra. It is used with equals() in the menu
		// highlighting, so it must not be absent.
		Bundle extras = getIntent().getExtras();
		String SubLink = extras.getString("SubLink");
		ViewInitializationAndActionofMenu(SubLink);

		
		ViewInitializationAndAction();
		
		// The task below finishes asynchronously and its onPostExecute runs after onCreate
		// returns. ll is therefore already assigned when the adapter is set.
		ll = (ListView) findViewById(R.id.listView1);

		// With no connection, no task starts: the list stays empty and only the toast appears.
		if (isInternetOn()) {
			new NewsFeedList().execute();
		} else {
			Toast.makeText(LatestNewsActivity.this, URLs.InternetMSG,
					Toast.LENGTH_LONG).show();
		}

		ll.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The link comes from the row's txtLink view, not from the backing map. It only
				// works while NewsFeedList binds "link" to R.id.txtLink.
				TextView txtlink = (TextView) view.findViewById(R.id.txtLink);

				String link = txtlink.getText().toString();

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(link));
				startActivity(browserIntent);

			}
		});
	}

	
	/**
	 * Maps the SubLink code to one menu entry and marks it, with orange text on a green
	 * background. The codes are "1" app, "2" video, "3" audio, "4" wallpaper, "5" game, "6" book
	 * and "1000" latest news. Any other value marks nothing. For example, the latest-news entry
	 * launches this activity with "1000", so this screen marks its own entry.
	 */
	private void ViewInitializationAndActionofMenu(String sublink) {


		TextView AppText = (TextView) findViewById(R.id.AppBtn1);
		TextView VideoText = (TextView) findViewById(R.id.VideoBtn1);
		TextView AudioText = (TextView) findViewById(R.id.AudioBtn2);
		TextView WallpaperText = (TextView) findViewById(R.id.WallpaperBtn2);
		TextView GameText = (TextView) findViewById(R.id.GameBtn2);
		TextView BookText = (TextView) findViewById(R.id.BookBtn2);
		TextView LatestNewsText = (TextView) findViewById(R.id.LatestNewsBtn2);

		RelativeLayout AppLayout = (RelativeLayout) findViewById(R.id.App_RelativeLayout);
		RelativeLayout VideoLayout = (RelativeLayout) findViewById(R.id.Video_RelativeLayout);
		RelativeLayout MP3Layout = (RelativeLayout) findViewById(R.id.MP3_RelativeLayout);
		RelativeLayout GameLayout = (RelativeLayout) findViewById(R.id.Game_RelativeLayout);
		RelativeLayout WallpaperLayout = (RelativeLayout) findViewById(R.id.Wallpaper_RelativeLayout);
		RelativeLayout BookLayout = (RelativeLayout) findViewById(R.id.Book_RelativeLayout);
		RelativeLayout LatestNewsLayout = (RelativeLayout) findViewById(R.id.LatestNews_RelativeLayout);

		if (sublink.equals("1")) {
			AppText.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
			AppLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));
			
		}
		else if (sublink.equals("2")) {
			VideoText.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
			VideoLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));
		}
		else if (sublink.equals("3")) {
			AudioText.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
			MP3Layout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));
		}
		else if (sublink.equals("4")) {
			WallpaperText.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
			WallpaperLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));
		}
		else if (sublink.equals("5")) {
			GameText.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
			GameLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));
		}
		else if (sublink.equals("6")) {
			BookText.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
			BookLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));
		}
		else if (sublink.equals("1000")) {
			LatestNewsText.setTextColor(getResources().getColor(R.color.ActionBar_Orange));
			LatestNewsLayout.setBackground(getResources().getDrawable(R.color.ActionBar_Green));
		}
		
		
		
		
		
	}
	// right bottom menu

	private void ViewInitializationAndAction() {

		
		// Each entry starts a new activity and passes the SubLink code that its target uses to
		// mark the same entry. Codes "1" to "6" go to Category_Wise_Activity, and "1000" goes to
		// this activity. These codes must match the ones checked in
		// ViewInitializationAndActionofMenu.
		RelativeLayout AppLayout = (RelativeLayout) findViewById(R.id.App_RelativeLayout);
		RelativeLayout VideoLayout = (RelativeLayout) findViewById(R.id.Video_RelativeLayout);
		RelativeLayout MP3Layout = (RelativeLayout) findViewById(R.id.MP3_RelativeLayout);
		RelativeLayout WallpaperLayout = (RelativeLayout) findViewById(R.id.Wallpaper_RelativeLayout);
		RelativeLayout GameLayout = (RelativeLayout) findViewById(R.id.Game_RelativeLayout);
		RelativeLayout BookLayout = (RelativeLayout) findViewById(R.id.Book_RelativeLayout);
		RelativeLayout LatestNewsLayout = (RelativeLayout) findViewById(R.id.LatestNews_RelativeLayout);
		
		AppLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				Intent obj = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				obj.putExtra("SubLink", "1");
    			startActivity(obj);
				
			}
		});
		
		

		VideoLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				Intent obj = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				obj.putExtra("SubLink", "2");
    			startActivity(obj);
				

			}
		});

		MP3Layout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				Intent obj = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				obj.putExtra("SubLink", "3");
    			startActivity(obj);
			}
		});

		WallpaperLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				Intent obj = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				obj.putExtra("SubLink", "4");
    			startActivity(obj);
				

			}
		});

		GameLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				Intent obj = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				obj.putExtra("SubLink", "5");
    			startActivity(obj);

			}
		});

		BookLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				Intent obj = new Intent(getApplicationContext(),Category_Wise_Activity.class);
				obj.putExtra("SubLink", "6");
    			startActivity(obj);

			}
		});
		
		LatestNewsLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// No intent flags are set, so each tap here puts another instance of this screen
				// on the back stack above the current one.
				Intent obj = new Intent(getApplicationContext(),LatestNewsActivity.class);
				obj.putExtra("SubLink", "1000");
    			startActivity(obj);

			}
		});

	}
	/**
	 * Loads every news section in one request. onPreExecute shows the dialog, and doInBackground
	 * stores the response text in rawResponse. onPostExecute parses the nine section arrays into
	 * their lists and then calls ListData to merge them. The String result is always null and is
	 * not used.
	 */
	class NewsSectionsShow extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LatestNewsActivity.this);
			pDialog.setMessage(" Please wait.....");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Any failure while fetching or logging is swallowed here. rawResponse then keeps
				// its earlier value, null on the first run, and the JSON parse in onPostExecute
				// fails inside its own catch.
				String url = URLs.LatestNews;
				rawResponse = JsonParse.makeServiceCall(url);
				Log.e("rawResponse", rawResponse);
			} catch (Exception e) {

			}

			return null;

		}

		protected void onPostExecute(String result) {

			// onPostExecute already runs on the UI thread, and Activity.runOnUiThread runs the
			// runnable at once when called there. Parsing therefore finishes before
			// pDialog.dismiss and ListData below run.
			runOnUiThread(new Runnable() {
				public void run() {

					// One try block covers all nine loops, so a missing array or field stops every
					// section after it. Sections parsed earlier keep their rows. For example, if
					// "business" is missing, Bangladesh and world are filled and the other seven
					// stay empty. Each loop also looks up its array again on every pass.
					try {
						JSONObject json = new JSONObject(rawResponse);

						for (int i = 0; i < json.getJSONArray("bangladesh")
								.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("bangladesh")
									.getJSONObject(i);

							// Head holds the display name of the section. Each loop sets its own
							// constant, and the value need not equal the JSON array name.
							map.put("Head", "Bangladesh");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));

							Bangladesh.add(map);
						}
						for (int i = 0; i < json.getJSONArray("world").length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("world")
									.getJSONObject(i);

							map.put("Head", "World");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));
							world.add(map);
						}
						for (int i = 0; i < json.getJSONArray("business")
								.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("business")
									.getJSONObject(i);

							map.put("Head", "Bussines");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));
							business.add(map);
						}
						for (int i = 0; i < json.getJSONArray("politics")
								.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("politics")
									.getJSONObject(i);

							map.put("Head", "Politics");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));

							politics.add(map);
						}
						for (int i = 0; i < json.getJSONArray("economy")
								.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("economy")
									.getJSONObject(i);

							map.put("Head", "Economy");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));

							economy.add(map);
						}
						for (int i = 0; i < json.getJSONArray("sport")
								.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("sport")
									.getJSONObject(i);

							map.put("Head", "Sprots");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));

							sport.add(map);
						}
						for (int i = 0; i < json.getJSONArray("cricket")
								.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("cricket")
									.getJSONObject(i);

							map.put("Head", "Cricket");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));

							cricket.add(map);
						}
						for (int i = 0; i < json.getJSONArray("tech").length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("tech")
									.getJSONObject(i);

							map.put("Head", "Technology");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));

							tech.add(map);
						}
						for (int i = 0; i < json.getJSONArray("lifestyle")
								.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							JSONObject obj = json.getJSONArray("lifestyle")
									.getJSONObject(i);

							map.put("Head", "Life Style");
							map.put("title", obj.getString("title"));
							map.put("authorname", obj.getString("authorname"));
							map.put("description", obj.getString("description"));
							map.put("details", obj.getString("details"));
							map.put("link", obj.getString("link"));

							lifestyle.add(map);
						}

					} catch (Exception e) {
					}

					// These counts are logged even after a parse failure. They show how far
					// parsing got before it stopped.
					Log.e("Bangladesh", String.valueOf(Bangladesh.size()));
					Log.e("world", String.valueOf(world.size()));
					Log.e("business", String.valueOf(business.size()));
					Log.e("politics", String.valueOf(politics.size()));
					Log.e("economy", String.valueOf(economy.size()));
					Log.e("sport", String.valueOf(sport.size()));
					Log.e("tech", String.valueOf(tech.size()));
					Log.e("cricket", String.valueOf(cricket.size()));
					Log.e("lifestyle", String.valueOf(lifestyle.size()));

				}
			});

			pDialog.dismiss();
			ListData();
		}

		/**
		 * Joins the sections in a fixed order that differs from the parse order: tech comes before
		 * cricket here. With 3 Bangladesh rows and 2 world rows, for example, positions 0–2 of
		 * TotalData are Bangladesh and 3–4 are world.
		 */
		private void ListData() {
			TotalData.addAll(Bangladesh);
			TotalData.addAll(world);
			TotalData.addAll(business);
			TotalData.addAll(politics);
			TotalData.addAll(economy);
			TotalData.addAll(sport);
			TotalData.addAll(tech);
			TotalData.addAll(cricket);
			TotalData.addAll(lifestyle);

			TempData.TempTotalData = TotalData;

		}
	}

	/**
	 * Builds rows holding title and pubDate from XMLfunctions; pubDate is shown in the
	 * txtAuthorName view. It appends to the same list as NewsFeedList and only creates the
	 * adapter. Attaching it to ll is left to the caller.
	 */
	public void Listv() {

		String xml = XMLfunctions.getXMLNews();
        // The pattern contains no regex metacharacters, so replaceAll deletes each literal
        // occurrence of that tag sequence before the DOM parse.
        xml = xml.replaceAll("<p><p><br>", "");
		Log.e("GGGGGGGGGG", "GGGGGGGGGGGGG" + xml);
		Document doc = XMLfunctions.XMLfromString(xml); // getting DOM element
		// Every <item> element anywhere in the document becomes one row, in document order.
		NodeList nl = doc.getElementsByTagName(KEY_ITEM);
		// looping through all item nodes <item>
		for (int i = 0; i < nl.getLength(); i++) {
			// creating new HashMap
			Element e = (Element) nl.item(i);
			HashMap<String, String> map = new HashMap<String, String>();
			// adding each child node to HashMap key => value
			map.put(KEY_NAME, XMLfunctions.getValue(e, KEY_NAME));
			// pubDate is bound to the txtAuthorName view through the from/to arrays below, so the
			// date shows in the author slot of the row layout.
			map.put("pubDate", XMLfunctions.getValue(e, "pubDate"));

			Log.e("HHHHHHHHH", "HHHHHHHHHHHHH" + XMLfunctions.getValue(e, KEY_NAME));
			// adding HashList to ArrayList

			list.add(map);
		}
		String[] from = { "title", "pubDate" };
		int[] to = { R.id.txtTitle, R.id.txtAuthorName };
		// Getting adapter by passing xml data ArrayList
		adapter = new SimpleAdapter(this, list, R.layout.row_latest_news,
				from, to);

	}

	public final boolean isInternetOn() {

		// The mobile entry is null-checked before its state is read, because getNetworkInfo
		// returns null for a network type the device does not have. The Wi-Fi entry is read
		// without that check.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// A connection that is still CONNECTING counts as online, and any other combination of
		// states returns false.
		if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
				|| conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
				|| conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

			return true;
		} else if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
				|| conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

			return false;
		}
		return false;

	}

	/**
	 * Fills list with one row for each RSS item, holding the title, link and description. The work
	 * runs on a background thread, and the adapter is built there too. The adapter is bound to ll
	 * only in onPostExecute, so the view never sees a half-filled list.
	 */
	class NewsFeedList extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// pDialog is shared with NewsSectionsShow; whichever task started last owns it. It is
			// not cancelable, so the user cannot dismiss it while loading.
			pDialog = new ProgressDialog(LatestNewsActivity.this);
			pDialog.setMessage("Loading Please wait.");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {

			XMLParser parser = new XMLParser();

			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			// The same literal tag sequence is stripped as in Listv, before the text reaches the
			// DOM parser.
			xml = xml.replaceAll("<p><p><br>", "");
			Log.e("GGGGGGGGGGGGGG", "----------------" + xml);

			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList nl = doc.getElementsByTagName(KEY_ITEM);
			// looping through all item nodes <item>
			for (int i = 0; i < nl.getLength(); i++) {
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				// The cast assumes every node named item is an Element, which holds for element
				// nodes returned by getElementsByTagName.
				Element e = (Element) nl.item(i);
				// adding each child node to HashMap key => value
				map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
				map.put(KEY_Link, parser.getValue(e, KEY_Link));
				map.put(KEY_DESC, parser.getValue(e, KEY_DESC));

				// adding HashList to ArrayList
				list.add(map);
			}
			// link is bound to R.id.txtLink. The row click listener reads the URL from that view,
			// so this binding must stay in place.
			String[] from = { "title", "description", "link" };
			int[] to = { R.id.txtTitle, R.id.txtDescripiton, R.id.txtLink };
			// Getting adapter by passing xml data ArrayList
			adapter = new SimpleAdapter(getApplicationContext(), list,
					R.layout.row_latest_news, from, to);

			return null;

		}

		protected void onPostExecute(String result) {
			// A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
			if (isDestroyed()) {
				return;
			}

			pDialog.dismiss();
			// This runs at once because onPostExecute is already on the UI thread, and the adapter
			// is attached right after the dialog closes.
			runOnUiThread(new Runnable() {
				public void run() {
					// updating UI from Background Thread
					ll.setAdapter(adapter);

				}
			});

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes this activity. Returning true stops the default back handling from
		// running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that may still be showing if the screen is destroyed while a task is
		// loading, so its window does not outlive the activity. The null check covers the case
		// where no task ever ran, for example when there was no connection.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

}
