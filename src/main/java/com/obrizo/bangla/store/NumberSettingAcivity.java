/*
 * Shows the numbers saved by the login flow in a spinner and makes the chosen one the active
 * number and PIN. MobileList puts the current preference values in slot 0, appends each table row
 * on a background thread, and builds the adapter there. onPostExecute attaches it to the spinner.
 * Selecting an item copies that position's number and PIN into the preference keys the login
 * screen writes.
 */
package com.obrizo.bangla.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class NumberSettingAcivity extends Activity {

	public static SQLiteDatabase myDB = null;
	public static final String MyPREFERENCES = "MyPrefs";
	
	SharedPreferences sharedpreferences;

	ProgressDialog pDialog;

	/**
	 * Parallel lists: index i in each belongs to the same entry, and the adapter is built directly
	 * on MobileNumber.
	 */
	ArrayList<String> MobileID = new ArrayList<String>();
	ArrayList<String> MobileNumber = new ArrayList<String>();
	ArrayList<String> MobliePin = new ArrayList<String>();

	ArrayAdapter<String> dataAdapter;

	String selectedMobileNumber = "";

	Spinner SpMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.mobile_number_setting_screen);
		
		// Same database and schema as NewNumberLoginScreenActivity, so the rows it inserts are
		// listed here.
		myDB = openOrCreateDatabase("apponit_db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		myDB.setVersion(1);
		myDB.setLocale(Locale.getDefault());
		myDB.execSQL("CREATE TABLE IF NOT EXISTS apponit_table"
				+ " (_id INTEGER PRIMARY KEY, mobile_number TEXT, pin TEXT, hash_tag TEXT);");
		
	    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		
		TextView TView = (TextView) findViewById(R.id.Text);

		SpMobile = (Spinner) findViewById(R.id.spMobile);

		new MobileList().execute();

		// The spinner calls onItemSelected for position 0 once the adapter is set, rewriting the
		// preferences with slot 0's own values.
		SpMobile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						Log.e("****************", "&&&&&&&&&&&&&&&&&&&&&&"
								+ MobileNumber.get(position));
						Log.e("****************", "&&&&&&&&&&&&&&&&&&&&&&");
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("MobileNumberForPurchase",MobileNumber.get(position));
						editor.putString("PINCODE",MobliePin.get(position));
						editor.commit();
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

						
					}
				});
	}
	
	
	
	
	class MobileList extends AsyncTask<String, String, String> {

		protected void onPreExecute() {

			super.onPreExecute();

			// Clearing first keeps a rerun from appending the same entries twice.
			MobileID.clear();
			MobileNumber.clear();
			MobliePin.clear();

			// Slot 0 holds the currently active number and PIN from preferences, with the
			// placeholder ID "00". The number is "" and the PIN null if it was never saved.
			MobileID.add("00");
			MobileNumber.add(sharedpreferences.getString("MobileNumberForPurchase",
					""));
			
			MobliePin.add(sharedpreferences.getString("PINCODE", null));
			
			
			pDialog = new ProgressDialog(NumberSettingAcivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		protected String doInBackground(String... urls) {

			// Rows come in table order; duplicate numbers show as separate entries.
			Cursor cursor = myDB.rawQuery("SELECT * FROM apponit_table",
					null);
			if (cursor != null) {

				String MobileID_preserve, MobileNumber_preserve, MobliePin_preserve;

				if (cursor.moveToFirst()) {
					do {

						MobileID_preserve = cursor.getString(cursor
								.getColumnIndex("_id"));

						MobileNumber_preserve = cursor.getString(cursor
								.getColumnIndex("mobile_number"));
						MobliePin_preserve = cursor.getString(cursor
								.getColumnIndex("pin"));

						Log.e("---------------------------", "---------------------------"+cursor.getString(cursor.getColumnIndex("mobile_number")));
						Log.e("---------------------------", "---------------------------");

						MobileID.add(MobileID_preserve);
						MobileNumber.add(MobileNumber_preserve);
						MobliePin.add(MobliePin_preserve);

					} while (cursor.moveToNext());

				}
				cursor.close();

				// Built on the background thread but only attached to the spinner in
				// onPostExecute.
				dataAdapter = new ArrayAdapter<String>(NumberSettingAcivity.this,
						android.R.layout.simple_spinner_item, MobileNumber);

				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
			if (isDestroyed()) {
				return;
			}
			runOnUiThread(new Runnable() {

				@SuppressLint("SetJavaScriptEnabled")
				public void run() {
					try {

						
						SpMobile.setAdapter(dataAdapter);
						
					} catch (Exception e) {

					}
				}
			});
			// setAdapter has already run, since runOnUiThread runs the Runnable at once on the UI
			// thread.
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog still showing when the screen goes away; onPostExecute then returns
		// early.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}
}
