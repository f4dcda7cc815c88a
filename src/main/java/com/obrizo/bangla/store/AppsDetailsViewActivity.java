/*
 * Loads one content item's details off the main thread and fills the screen from the reply.
 * onCreate reads the intent extras and the stored language suffix, wires the gallery, the
 * more-reviews link and the install button, then starts ContentDetails. Its doInBackground writes
 * the reply into the shared response field, and onPostExecute hands the first object to
 * ShowContent. ShowContent sets TitleName and FileUrl for the install button and fills
 * ScreenshotList and ReviewList for the gallery and the review grid. Until ShowContent has run,
 * TitleName and FileUrl keep the empty strings they start with.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.adapter.AdapterForApps;
import com.obrizo.adapter.AdapterForRatingReview;
import com.obrizo.image.loader.ImageLoader;
import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of one content item, started with Content_Id, which_screen and SubLink: its fields,
 * screenshots and first reviews, and the install button. The other details screens are this one
 * under the names their callers use.
 */
public class AppsDetailsViewActivity extends Activity {

	/**
	 * Name of the preference file; the tests open the same file to set Language and HomeScreen
	 * before a screen starts.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	ProgressDialog pDialog;
	/**
	 * response is rawResponse wrapped as the one element of a Category array; the background
	 * thread writes it and onPostExecute reads it.
	 */
	String response, rawResponse;
	/**
	 * Suffix appended to every details address: the stored word "English" is sent as no suffix,
	 * while a value such as "?lang=bn" is appended as it stands.
	 */
	String Language = "";
	String Content_Id, Which_Screen, SubLink;
	String TitleName = "", FileUrl = "";
	ArrayList<HashMap<String, String>> ScreenshotList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> ReviewList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apk_detais);

		Bundle bundle = getIntent().getExtras();
		// getExtras() is null for an intent with no extras, so callers must put at least one of
		// these three keys or this line throws.
		Content_Id = bundle.getString("Content_Id");
		Which_Screen = bundle.getString("which_screen");
		SubLink = bundle.getString("SubLink");

		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		Language = sharedpreferences.getString("Language", "");
		// Example: with "English" the address is DOMAIN_DETAILS + "202" with nothing after it;
		// with "?lang=bn" it is DOMAIN_DETAILS + "202?lang=bn".
		if (Language.equals("English")) {
			Language = "";
		}

		Gallery ScreenshotGallery = (Gallery) findViewById(R.id.glry_image_list);
		// Gallery positions match ScreenshotList one to one, because ShowContent builds the
		// gallery's adapter on that list.
		ScreenshotGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AppsDetailsViewActivity.this, ScreenShotActivity.class);
				intent.putExtra("Screenshot", ScreenshotList.get(position).get("My_Screenshot"));
				startActivity(intent);
			}
		});

		findViewById(R.id.txtMoreRating).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppsDetailsViewActivity.this, RatingAllActivity.class);
				// Passes on the same id and screen name this screen was opened with.
				intent.putExtra("Content_Id", Content_Id);
				intent.putExtra("which_screen", Which_Screen);
				startActivity(intent);
			}
		});

		// Read on every tap, so a PIN confirmed meanwhile lets the download through.
		findViewById(R.id.InstallBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any other value, including a missing key, sends the user to the number login
				// screen, carrying this content's id, screen, title and type.
				if ("download_on".equals(sharedpreferences.getString("download", ""))) {
					DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
					// The request sets only the address and title, so DownloadManager's defaults
					// decide where the file is saved.
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FileUrl));
					request.setTitle(TitleName);
					downloadManager.enqueue(request);
					Toast.makeText(AppsDetailsViewActivity.this, "Downloading " + TitleName, Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(AppsDetailsViewActivity.this, NewNumberLoginScreenActivity.class);
					intent.putExtra("Content_Id", Content_Id);
					intent.putExtra("which_screen", Which_Screen);
					intent.putExtra("TitleName", TitleName);
					intent.putExtra("SubLink", SubLink);
					startActivity(intent);
				}
			}
		});

		// One load per screen instance; a rotated screen runs onCreate again and so starts a load
		// of its own.
		new ContentDetails().execute();
	}

	/**
	 * The String type arguments go unused: the result travels through the activity's response
	 * field and the task returns null.
	 */
	class ContentDetails extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog can't be cancelled, so the user waits out the load; only onPostExecute or
			// onDestroy closes it.
			pDialog = new ProgressDialog(AppsDetailsViewActivity.this);
			pDialog.setMessage(" Please wait.....");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// A failed call returns null and an empty body returns "", and the wrap below
				// treats these two cases differently.
				rawResponse = JsonParse.makeServiceCall(URLs.DOMAIN_DETAILS + Content_Id + Language);
				// Wrapped so that one parse path reads the item as Category[0]. A null reply
				// becomes {"Category":[null]}, and getJSONObject(0) then throws in onPostExecute,
				// where the catch logs it and the dialog still closes.
				response = "{\"Category\":[" + rawResponse + "]}";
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
			try {
				// Exact match: only an empty body produces this text. Every other bad reply is
				// left to the parse below.
				if (response.equals("{\"Category\":[]}")) {
					Toast.makeText(AppsDetailsViewActivity.this, "Couldn't get any data from the url", Toast.LENGTH_LONG).show();
				} else {
					// A missing key or a wrong type inside ShowContent throws JSONException, which
					// the catch logs; fields set before that point keep their new values.
					ShowContent(new JSONObject(response).getJSONArray("Category").getJSONObject(0));
				}
			} catch (Exception e) {
				Log.e("ServiceHandler", "Couldn't parse the details", e);
			}
			// Reached on every path except the destroyed one, so a finished load never leaves the
			// dialog up.
			pDialog.dismiss();
		}
	}

	/**
	 * Reads the keys in a fixed order and throws at the first one missing.
	 */
	void ShowContent(JSONObject content) throws JSONException {
		TitleName = content.getString("content_title");
		FileUrl = content.getString("file_url");

		// The preview shows a placeholder until ImageLoader has fetched it. A rating that is not a
		// number makes parseFloat throw NumberFormatException, which onPostExecute's catch also
		// handles. The price reads "Free" for payment_type "free" and otherwise the price plus "
		// Tk", e.g. "30 Tk".
		new ImageLoader(this).DisplayImage(content.getString("preview"), (ImageView) findViewById(R.id.App_im));
		((TextView) findViewById(R.id.NameTxtV)).setText(TitleName);
		((RatingBar) findViewById(R.id.ratingBar)).setRating(Float.parseFloat(content.getString("rating")));
		((TextView) findViewById(R.id.PriceText)).setText(content.getString("payment_type").equals("free")
				? "Free" : content.getString("price") + " Tk");
		((TextView) findViewById(R.id.numberOfDownloadTxt)).setText(content.getString("total_download") + " downloads");
		((TextView) findViewById(R.id.Company_NameTxt)).setText(content.getString("company_name"));
		((TextView) findViewById(R.id.Developer_NameTxt)).setText(content.getString("developer_name"));
		((TextView) findViewById(R.id.DescriptionTxt)).setText(content.getString("content_description"));

		// Each screenshot address goes into its own map under My_Screenshot, the key the gallery's
		// click listener reads back.
		JSONArray screenshots = content.getJSONArray("screenshot");
		for (int i = 0; i < screenshots.length(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("My_Screenshot", screenshots.getString(i));
			ScreenshotList.add(map);
		}
		((Gallery) findViewById(R.id.glry_image_list)).setAdapter(new AdapterForApps(this, ScreenshotList));

		JSONArray reviews = content.getJSONArray("review_list");
		// Keeps at most three reviews: five reviews give rows 0 to 2, and one review gives a
		// single row.
		for (int i = 0; i < reviews.length() && i < 3; i++) {
			JSONObject review = reviews.getJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("user_name", review.getString("user_name"));
			map.put("review_text", review.getString("review_text"));
			map.put("rating", review.getString("rating"));
			ReviewList.add(map);
		}
		((GridView) findViewById(R.id.gridViewReview)).setAdapter(new AdapterForRatingReview(this, ReviewList));
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate failed before onPreExecute ran. Dismissing here also closes the
		// dialog of a screen destroyed mid-load, whose onPostExecute then returns early.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}
}
