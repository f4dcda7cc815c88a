/*
 * Shows the reviews for one content item in a grid. onCreate wires the category tiles, reads
 * Content_Id from the intent and a language suffix from MyPrefs, then runs ReviewListShow if a
 * network is up. The task downloads the details JSON in the background and wraps it in a Category
 * array. On the UI thread it flattens each review_list entry into a map of user_name, review_text
 * and rating. The accumulated list is handed to AdapterForRatingReview on the grid. The progress
 * dialog in pDialog is shared by the task and onDestroy.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obrizo.adapter.AdapterForRatingReview;
import com.obrizo.adapter.LazyAdapter;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingAllActivity extends Activity {
	LazyAdapter adapter;
	ProgressDialog pDialog;
	String response;
	String rawResponse;

	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;

	/**
	 * Suffix appended to the details URL. The stored value "English" becomes empty, so the URL
	 * then ends right after the content id.
	 */
	String Language = "";
	String Content_Id;
	String Which_Screen;
	GridView RatingReviewProjectsList;
	AdapterForRatingReview adapterRatingReview;
	ArrayList<HashMap<String, String>> ContentArrayListReview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apps_screen);

		// Runs after setContentView, because the tile lookups in it need the inflated apps_screen
		// layout.
		Screen_Initialization_Action();// Screen Initialization and Action Call

		// The launching intent has to carry extras with Content_Id, which the request URL needs.
		Bundle bundle = getIntent().getExtras();
		Content_Id = bundle.getString("Content_Id");
		Which_Screen = bundle.getString("which_screen");

		RatingReviewProjectsList = (GridView) findViewById(R.id.gridView14);

		ContentArrayListReview = new ArrayList<HashMap<String, String>>();

		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		Language = sharedpreferences.getString("Language", "");

		if (Language.equals("English")) {
			Language = "";
		}

		// Without a connection no request is made, and the grid stays empty after the toast.
		if (isInternetOn() == true) {
			new ReviewListShow().execute();
		} else {
			Toast.makeText(RatingAllActivity.this, URLs.InternetMSG,
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Each tile opens Category_Wise_Activity with SubLink "1" to "6" and finishes this screen, so
	 * back from the category list does not return here. No TitleName extra is sent.
	 */
	private void Screen_Initialization_Action() {

		RelativeLayout App_RelativeLayout = (RelativeLayout) findViewById(R.id.App_RelativeLayout);
		RelativeLayout Video_RelativeLayout = (RelativeLayout) findViewById(R.id.Video_RelativeLayout);
		RelativeLayout MP3_RelativeLayout = (RelativeLayout) findViewById(R.id.MP3_RelativeLayout);
		RelativeLayout Wallpaper_RelativeLayout = (RelativeLayout) findViewById(R.id.Wallpaper_RelativeLayout);
		RelativeLayout Game_RelativeLayout = (RelativeLayout) findViewById(R.id.Game_RelativeLayout);
		RelativeLayout Book_RelativeLayout = (RelativeLayout) findViewById(R.id.Book_RelativeLayout);

		App_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RatingAllActivity.this,
						Category_Wise_Activity.class);
				intent.putExtra("SubLink", "1");
				startActivity(intent);
				finish();
			}
		});
		Video_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RatingAllActivity.this,
						Category_Wise_Activity.class);
				intent.putExtra("SubLink", "2");
				startActivity(intent);
				finish();
			}
		});
		MP3_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RatingAllActivity.this,
						Category_Wise_Activity.class);
				intent.putExtra("SubLink", "3");
				startActivity(intent);
				finish();
			}
		});
		Wallpaper_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RatingAllActivity.this,
						Category_Wise_Activity.class);
				intent.putExtra("SubLink", "4");
				startActivity(intent);
				finish();
			}
		});
		Game_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RatingAllActivity.this,
						Category_Wise_Activity.class);
				intent.putExtra("SubLink", "5");
				startActivity(intent);
				finish();
			}
		});
		Book_RelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RatingAllActivity.this,
						Category_Wise_Activity.class);
				intent.putExtra("SubLink", "6");
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * CONNECTING on mobile or Wi-Fi counts as online, and every other state returns false.
	 */
	public final boolean isInternetOn() {

		// Mobile is null-checked before its state is read, because getNetworkInfo returns null for
		// a network type the device lacks.
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING)
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
			return true;

		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.DISCONNECTED) {

			return false;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back always starts MainActivity_Static and closes this screen, rather than returning to
		// whichever screen opened it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(RatingAllActivity.this,
					MainActivity_Static.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still showing, so it does not outlive the window it was attached
		// to.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Runs the fetch with doInBackground off the UI thread, then parses and binds the results in
	 * onPostExecute on the UI thread.
	 */
	class ReviewListShow extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(RatingAllActivity.this);
			pDialog.setMessage(" Please wait.....");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so it stays up until onPostExecute or onDestroy
			// dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			try {
				// For example, with Content_Id "42" and English selected, the URL is
				// DOMAIN_DETAILS followed by "42" and nothing after it.
				String URL_NAME = URLs.DOMAIN_DETAILS + Content_Id + Language;

				// Making a request to url and getting response
				rawResponse = JsonParse.makeServiceCall(URL_NAME);
				// Wraps the raw reply as {"Category":[raw]}, so one JSON object becomes the single
				// element of the Category array. If makeServiceCall throws, neither field is
				// reassigned on this run.
				response = "{" + "\"" + "Category" + "\"" + ":" + "["
						+ rawResponse + "]}";

				Log.e("---------response-------------", response);
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			// A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
			if (isDestroyed()) {
				return;
			}
			// onPostExecute already runs on the UI thread, so runOnUiThread executes the Runnable
			// at once. Parsing and adapter binding therefore finish before pDialog.dismiss below.
			// A JSON error abandons the rest of the parse silently.
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						parseReviews(response);
					} catch (Exception e) {

					}
				}

				private void parseReviews(String response2)
						throws JSONException {
					// An empty reply wraps to {"Category":[]}; a failed request leaves rawResponse null.
					if (rawResponse != null && response.equals("{" + "\"" + "Category" + "\""
							+ ":[]}") == false) {

						// Parses response2, which is the same string as the response field checked
						// just above.
						JSONObject jsonObj = new JSONObject(response2);

						Log.e("---------jsonObj-------------", "" + jsonObj);

						JSONArray CategoryJsonObject = jsonObj
								.getJSONArray("Category");

						for (int i = 0; i < CategoryJsonObject.length(); i++) {

							JSONObject Contentjsonobject = CategoryJsonObject
									.getJSONObject(i);

							// getString returns the review array in its JSON text form, which is
							// then wrapped again as {"review_list":[...]} so it can be read back
							// as an array.
							String review_list = Contentjsonobject
									.getString("review_list");

							Log.e("---------review_list12-------------",
									review_list);

							String Review_Content_Response = "{" + "\""
									+ "review_list" + "\"" + ":" + ""
									+ review_list + "" + "}";

							Log.e("---------Review_Content_Response-------------",
									Review_Content_Response);

							// An item whose review list is empty adds nothing, but the adapter is
							// still set, so the grid can end up empty without the toast.
							if (review_list.equals("[]") == false) {
								JSONObject jsonObj_content = new JSONObject(
										Review_Content_Response);

								// Getting JSON Array node
								JSONArray Reviewjsonarray = jsonObj_content
										.getJSONArray("review_list");

								if (Reviewjsonarray.length() != 0) {
									for (int k = 0; k < Reviewjsonarray
											.length(); k++) {
										JSONObject Reviewjsonobject = Reviewjsonarray
												.getJSONObject(k);

										String user_name = Reviewjsonobject
												.getString("user_name");
										String review_text = Reviewjsonobject
												.getString("review_text");
										String rating = Reviewjsonobject
												.getString("rating");

										Log.e("EEEEEEEEEEEEEEEEEE",
												"EEEEEEEEEEEEEEEEEEEEEEEEe"
														+ user_name);
										Log.e("EEEEEEEEEEEEEEEEEE",
												"EEEEEEEEEEEEEEEEEEEEEEEEe"
														+ review_text);
										Log.e("EEEEEEEEEEEEEEEEEE",
												"EEEEEEEEEEEEEEEEEEEEEEEEe"
														+ rating);

										// These three keys are the ones each review row is stored
										// under. Rows are appended to the list built in onCreate,
										// and it is not cleared first.
										HashMap<String, String> Map_Content_Catagory = new HashMap<String, String>();
										Map_Content_Catagory.put("user_name",
												user_name);
										Map_Content_Catagory.put("review_text",
												review_text);
										Map_Content_Catagory.put("rating",
												rating);

										ContentArrayListReview
												.add(Map_Content_Catagory);

									}
								}
							}

						}
						// A new adapter is built over the full list after every Category element
						// has been processed.
						adapterRatingReview = new AdapterForRatingReview(
								RatingAllActivity.this, ContentArrayListReview);
						RatingReviewProjectsList.setAdapter(adapterRatingReview);

					} else {

						Log.e("ServiceHandler",
								"Couldn't get any data from the url");
						Toast.makeText(RatingAllActivity.this,
								"Couldn't get any data from the url",
								Toast.LENGTH_LONG).show();
					}

				}
			});

			// Reached whether the parse succeeded or failed, so the dialog always closes once the
			// task completes on a live screen.
			pDialog.dismiss();
		}
	}

}
