/*
 * Collects a mobile number, sends it by SMS to a short code, and opens the verification screen
 * once the system reports the SMS as sent. onCreate opens the shared SQLite table and reads the
 * operator name and device ID. It starts GetMobileNumberAsync to prefill the number only on mobile
 * data with the expected operator. The button validates the prefix, saves the number with "88" in
 * preferences and calls onSendMSg. The sent receiver then stores the number and PinCode in
 * preferences and the table, and launches LoginScreenVerificationActivity with the extras this
 * screen received.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;
import com.obrizo.json.XMLfunctions_back;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewNumberLoginScreenActivity extends Activity {

	/**
	 * Preferences file also read by NumberSettingAcivity, which uses the same keys
	 * "MobileNumberForPurchase" and "PINCODE" written here.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;

	/**
	 * Static handle reassigned on every onCreate; the sent receiver uses it long after the click
	 * that triggered it.
	 */
	public static SQLiteDatabase myDB = null;

	/**
	 * Copied from the launching intent's extras and passed on to the verification screen; they
	 * stay null when the intent has no extras.
	 */
	String Content_Id;
	String Which_Screen;
	String TitleName;
	String SubLink;

	String PinCode_ForLoign = "";
	String Login_Status = "", Login_Message = "";
	String JSONResponse_Type_Login = "";
	/**
	 * MobileNumber holds the text as typed, without the "88" prefix that is added when it is
	 * stored, sent or posted.
	 */
	String MobileNumber = "", PinCode = "";
	String Amount = "", Bill_Status = "", Bill_Message = "";
	String Regi_Status = "", Regi_Message = "";
	String Pin_Status="", Pin_Message="";
	String Original_Price = "";
	String lat = "", lng = "";
	String IMEI_No = "";
	
	/**
	 * xml receives the lookup reply on the background thread and is read afterwards in
	 * onPostExecute.
	 */
	String response, rawResponse;
	String xml;

	ProgressDialog pDialog, dlDialog;

	String JSONResponse_Type_Regi = "";
	String JSONResponse_Type_Pin = "";
	String JSONResponse_Type_Payment = "";
	String NetworkOperatorName = "";

	TextView TView;

	EditText LoginEditTxt;
	Button LoginBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Content_Id = extras.getString("Content_Id");
			Which_Screen = extras.getString("which_screen");
			TitleName = extras.getString("TitleName");
			SubLink = extras.getString("SubLink");
		}
		
		// Same database name and schema as NumberSettingAcivity, so rows inserted here appear in
		// its list; CREATE TABLE IF NOT EXISTS makes the repeated call harmless.
		myDB = openOrCreateDatabase("apponit_db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		myDB.setVersion(1);
		myDB.setLocale(Locale.getDefault());
		myDB.execSQL("CREATE TABLE IF NOT EXISTS apponit_table" + " (_id INTEGER PRIMARY KEY, mobile_number TEXT, pin TEXT, hash_tag TEXT);");
		
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		
		TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Compared case-sensitively with a fixed name below, so any other spelling shows the toast
		// instead of starting the lookup.
		NetworkOperatorName = tManager.getNetworkOperatorName();
		// Get Imei no
		IMEI_No = tManager.getDeviceId();

		Log.e("Data Connected : ", " ---------- IMEI_No--" + IMEI_No);

		LoginEditTxt = (EditText) findViewById(R.id.editTextMSISDNLogin);
		TView = (TextView) findViewById(R.id.Text);
		LoginBtn = (Button) findViewById(R.id.buttonLogin);
		
		TView.setText("Here enter the Moblie number and click the next button then you will get iToken by SMS within a few time");
		
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The number lookup starts only when mobile data is connected or connecting and the
		// operator name matches exactly.
		NetworkInfo.State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? NetworkInfo.State.DISCONNECTED : conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? NetworkInfo.State.DISCONNECTED : conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

		if (mobile == NetworkInfo.State.CONNECTED
				|| mobile == NetworkInfo.State.CONNECTING) {

			if(NetworkOperatorName.equals("Robi")) 
			new GetMobileNumberAsync().execute();
			else
			Toast.makeText(this, "Please enable the Robi internet", Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(this, "Please enable the Robi internet", Toast.LENGTH_LONG).show();
		}

		
		
		LoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MobileNumber = LoginEditTxt.getText().toString();

				// An empty field only shows a toast; nothing is stored or sent.
				if (MobileNumber.equals("")) {

					Toast.makeText(NewNumberLoginScreenActivity.this,
							"Please Enter Number", Toast.LENGTH_LONG).show();
				}

				else {

					// Numbers shorter than a prefix are not Robi numbers
					String Network = MobileNumber.length() >= 3 ? MobileNumber.substring(0, 3) : MobileNumber;
					
					// Check Number validation
					if(Network.equals("018"))
					{
						// Only a number starting "018" gets here, e.g. "01812345678" is saved as
						// "8801812345678". commit() writes synchronously, so the sent receiver
						// reads this value back.
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("MobileNumberForPurchase",
								 "88"+MobileNumber);
						editor.commit();
						
						// The body is "apon", the prefixed number and the device ID, separated by
						// single spaces.
						onSendMSg("21213", "apon "+ "88"+MobileNumber +" "+   IMEI_No);
					}
					
					else
					{
						Toast.makeText(NewNumberLoginScreenActivity.this,
							"Please Enter Robi Number", Toast.LENGTH_LONG).show();
					}

				}

			}
		});

		

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
			// With a saved number, Back opens the home screen named by the "HomeScreen"
			// preference; without one it just closes. Returning true consumes the key either way.
			if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
				Log.e("TTTTTTTTTTTTTTTTttt", "HHHHHHHHHHHHHHH--------------"
						+ sharedpreferences.getString("MobileNumberForPurchase", ""));
				if (!sharedpreferences.getString("MobileNumberForPurchase", "").equals("")) {

					SharedPreferences prefs = this.getSharedPreferences(MyPREFERENCES,
							Context.MODE_PRIVATE);

					String Check_Home_screen_fan_Value = prefs.getString(
							"HomeScreen", null);
					
					Log.e("TTTTTTTTTTTTTTTTttt", "HHHHHHHHHHHHHHHHHHHH"
					+Check_Home_screen_fan_Value);

					// The literal comes first so a missing preference (null) selects
					// TemplateHomeScreenActivity instead of throwing.
					if ("MainActivity_Static"
							.equals(Check_Home_screen_fan_Value)) {
						startActivity(new Intent(NewNumberLoginScreenActivity.this,
								MainActivity_Static.class));
						finish();
					}

					else {
						startActivity(new Intent(NewNumberLoginScreenActivity.this,
								TemplateHomeScreenActivity.class));
						finish();
					}
				}

				else
					finish();
				return true;
			}

	       return super.onKeyDown(keyCode, event);
	    }	
	
	

	/**
	 * Sends the message and reports the result through the two broadcasts below. A new pair of
	 * receivers is registered on every call; each unregisters itself when it fires.
	 */
	public void onSendMSg(final String phoneNumber, final String message) {
		try {

			// These action strings must match between the PendingIntents and the receivers'
			// IntentFilters, or no result ever arrives.
			String SENT = "sent";
			String DELIVERED = "delivered";

			Intent sentIntent = new Intent(SENT);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per action across
			// calls, updating its intent rather than creating another.
			PendingIntent sentPI = PendingIntent.getBroadcast(
					getApplicationContext(), 0, sentIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			Intent deliveryIntent = new Intent(DELIVERED);

			PendingIntent deliverPI = PendingIntent.getBroadcast(
					getApplicationContext(), 0, deliveryIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// ---when the SMS has been sent---
			this.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Unregistering first limits each receiver to one broadcast.
					unregisterReceiver(this);
					String s = "";

					// getResultCode() holds the outcome the system set when firing sentPI; codes
					// not listed leave s empty.
					switch (getResultCode()) {
					case Activity.RESULT_OK:
						s = "SMS Transmission successful";
						SharedPreferences.Editor editor = sharedpreferences.edit();
						editor.putString("PINCODE", PinCode);
						editor.commit();
						
						// Reads back the prefixed number saved at click time, so the row stores
						// e.g. "8801812345678"; null if the key is absent.
						String MoblieNumberOnly = sharedpreferences.getString(
								"MobileNumberForPurchase", null);
						
						// A null _id lets SQLite assign the next rowid; mobile_number has no
						// unique constraint, so sending for the same number again adds another
						// row.
						myDB.execSQL("INSERT INTO apponit_table"
								+ " Values (null,?,?,?);",
								new Object[] { MoblieNumberOnly, PinCode, "HashTag" });

						Intent i = new Intent(NewNumberLoginScreenActivity.this,
								LoginScreenVerificationActivity.class);
						i.putExtra("Content_Id", Content_Id);
						i.putExtra("Which_Screen", Which_Screen);
						i.putExtra("TitleName", TitleName);
						i.putExtra("SubLink", SubLink);

						startActivity(i);
						// Finishing after startActivity keeps this screen out of the back stack.
						finish();

						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						s = "SMS Transmission failed";
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						s = "Radio off";
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						s = "No PDU defined";
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						s = "No service";
						break;
					}
					// Shown for every result, including success after the next screen has been
					// started.
					Toast.makeText(getApplicationContext(), s,
							Toast.LENGTH_LONG).show();
				}
			}, new IntentFilter(SENT));

			// ---when the SMS has been delivered---
			this.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					unregisterReceiver(this);
					Toast.makeText(getApplicationContext(),
							"SMS Deliverd", Toast.LENGTH_LONG).show();
				}
			}, new IntentFilter(DELIVERED));

			SmsManager smsManager = SmsManager.getDefault();

			smsManager.sendTextMessage(phoneNumber, null, message, sentPI,
					deliverPI);

		} catch (Exception e) {
			// A failure while registering the receivers or sending shows the exception message and
			// leaves the screen open for another try.
			Toast.makeText(getApplicationContext(), e.getMessage().toString(),
					Toast.LENGTH_LONG).show();

			e.printStackTrace();
		}
	}

	
	
	
	/**
	 * Fetches the lookup reply into xml while a non-cancelable dialog blocks input.
	 */
	private class GetMobileNumberAsync extends AsyncTask<String, Void, Void>

	{
		protected void onPreExecute() {

			
			pDialog = new ProgressDialog(NewNumberLoginScreenActivity.this);
			pDialog.setMessage("Retriving your mobile number, Please wait...");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected Void doInBackground(String... urls) {

			
			xml = XMLfunctions_back.getXML(URLs.URL_FORWARD);
			
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			// A screen destroyed meanwhile, e.g. on rotation, closed its dialog in onDestroy.
			if (isDestroyed()) {
				return;
			}

			
			// onPostExecute already runs on the UI thread, so runOnUiThread runs the Runnable at
			// once.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					Log.e("mobile---------------", xml);
					
					
					// Skips the "serverError" reply; the length check keeps substring(13, 24)
					// inside the string.
					if(!xml.equals("serverError") && xml.length() >= 24){
					// Takes the 11 characters at offsets 13 to 23, which is the length of
					// "01812345678". A shorter reply leaves the field to type.
					String mob = xml.substring(13, 24);
					// Only an "018" number is filled in and locked against editing; otherwise the
					// field stays editable. The dialog is dismissed in either case.
					if(mob.subSequence(0, 3).equals("018")){
						LoginEditTxt.setText(mob);
						LoginEditTxt.setEnabled(false);
					}
					}
					pDialog.dismiss();
					
				}
			});

		}
	}

	
	
	/**
	 * Posts the prefixed number, device ID and location as JSON, then opens the verification
	 * screen on status "success".
	 */
	class User_RegistrationAsyn extends AsyncTask<String, String, String> {

		protected void onPreExecute() {

			super.onPreExecute();
			// Get current location

			GPSTracker gpsTracker = new GPSTracker(
					getApplicationContext());
			// Without a location fix lat and lng keep their earlier values, "" at first, so
			// "location" becomes ",".
			if (gpsTracker.canGetLocation()) {
				lat = String.valueOf(gpsTracker.getLatitude());
				lng = String.valueOf(gpsTracker.getLongitude());
			}

			pDialog = new ProgressDialog(NewNumberLoginScreenActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {

			String URL = URLs.User_Registration;

			JSONObject job = new JSONObject();

			try {
				job.accumulate("mobile_no", "88"+MobileNumber);
				job.accumulate("imei_no", IMEI_No);
				job.accumulate("location", lat + "," + lng);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			String json = job.toString();

			Log.e("Tamal", "json :" + json);

			// Making a request to url and getting response
			JSONResponse_Type_Regi = JsonParse.makeServiceCall(URL, json);
			// Wrapping the raw reply as {"result":[...]} lets the parser read a single object as
			// the first array element.
			JSONResponse_Type_Regi = "{\"result\":["+JSONResponse_Type_Regi+"]}";

			Log.e("Tamal", "response Tour User: " + JSONResponse_Type_Regi);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			runOnUiThread(new Runnable() {

				public void run() {
					try {

						// Any parse error is swallowed, leaving the screen unchanged without a
						// message.
						parseRegistration(JSONResponse_Type_Regi);

					} catch (Exception e) {

					}
				}

				
				private void parseRegistration(
						String response) throws JSONException {

					if (response != null) {
						JSONObject jsonObj = new JSONObject(response);
						JSONArray results = jsonObj.getJSONArray("result");

						// Each pass overwrites the fields, so only the last element's status and
						// message count.
						for (int i = 0; i < results.length(); i++) {

							JSONObject jsonObject = results.getJSONObject(i);

							Regi_Status = jsonObject.getString("status");
							Regi_Message = jsonObject.getString("message");

						}

						// Any status other than "success" shows the "already registered" toast.
						if (Regi_Status.equals("success")) {
							Intent i = new Intent(
									NewNumberLoginScreenActivity.this,
									LoginScreenVerificationActivity.class);
							startActivity(i);
							finish();
						} else {
							Toast.makeText(NewNumberLoginScreenActivity.this,
									"Mobile number is already registered.",
									Toast.LENGTH_LONG).show();
						}
					} else {
						Log.e("ServiceHandler", "Couldn't get any data from the url");

					}

				}
			});
			// Runs after parsing, since the Runnable above has already run on this thread.
			pDialog.dismiss();

		}
	}	
	
	@Override
	protected void onDestroy() {
		// Closes a dialog still showing so it is not left attached to a destroyed window;
		// onPostExecute skips its work in that case.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}
}
