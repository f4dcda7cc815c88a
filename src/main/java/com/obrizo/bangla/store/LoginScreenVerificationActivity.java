/*
 * Verifies a PIN for the mobile number saved in shared preferences, then records it locally.
 * onCreate reads the launch extras, makes sure the SQLite table exists, and registers an SMS
 * receiver that onDestroy unregisters; that receiver can fill the PIN field from a message of a
 * listed sender. The Next button starts User_Registration_ConfirmAsyn, which posts the number and
 * PIN to the server off the UI thread and, on a success status, saves the PIN to preferences and
 * the table and closes the screen. onSendMSg offers a second path that saves the same data once
 * the platform reports an SMS as sent.
 */
package com.obrizo.bangla.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrizo.json.JsonParse;
import com.obrizo.json.URLs;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreenVerificationActivity extends Activity{
	
	String Content_Id, Which_Screen, TitleName, SubLink;
	
	TextView TView;
	
	/**
	 * Static, so each new instance of this screen replaces the handle opened by the previous one
	 * in onCreate, and the receivers registered in onSendMSg write through whichever handle is
	 * current.
	 */
	public static SQLiteDatabase myDB; 
	
	String PinCode_ForLoign = "", Login_Status = "", Login_Message = "", JSONResponse_Type_Login = "";
	/**
	 * Set on each Next click and read later by the task and both save paths, so it must still hold
	 * the confirmed value when they run.
	 */
	String PinCode = "";
	String Amount = "", Bill_Status = "", Bill_Message = "";
	String Regi_Status = "", Regi_Message = "";
	/**
	 * Status and message of the server's last result entry; as fields they keep their values
	 * between attempts.
	 */
	String Pin_Status = "", Pin_Message = "";
	String Original_Price = "";
	String lat = "", lng = "";
	String IMEI_No = "", JSONResponse_Type_Regi = "", JSONResponse_Type_Pin = "";
	String JSONResponse_Type_Payment = "";
	String Mobile_Number ="";

//For sharing Preference
	public static final String MyPREFERENCES = "MyPrefs" ;
	/**
	 * Holds MobileNumberForPurchase, which this screen only reads, and the PINCODE and download
	 * keys that it writes.
	 */
	SharedPreferences sharedpreferences;
	
	/**
	 * Progress dialog of the confirm task; onDestroy dismisses it in case the screen closes while
	 * it is showing.
	 */
	ProgressDialog pDialog;
	ProgressDialog dlDialog;
	
	String response, rawResponse;
		
    EditText PinCodeEditTxt;
    Button NextBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pincode_screen);
		
		// getExtras returns null when the intent carried no extras, so this screen must be started
		// with them.
		Bundle bundle = getIntent().getExtras();
		Content_Id = bundle.getString("Content_Id");
		Which_Screen = bundle.getString("Which_Screen");
		TitleName = bundle.getString("TitleName");
		SubLink = bundle.getString("SubLink");
		
		
		// Opens or creates the database file on every onCreate; the table statement below does
		// nothing if the table already exists.
		myDB = openOrCreateDatabase("apponit_db", SQLiteDatabase.CREATE_IF_NECESSARY, null); 
		myDB.setVersion(1);
		myDB.setLocale(Locale.getDefault()); 

		// Because _id is an INTEGER PRIMARY KEY, the null passed for it on insert makes SQLite
		// assign a new row id.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS apponit_table" +
						" (_id INTEGER PRIMARY KEY, mobile_number TEXT, pin TEXT, hash_tag TEXT);");
	
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		TelephonyManager telephonyManager = (TelephonyManager) LoginScreenVerificationActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
		IMEI_No = telephonyManager.getDeviceId();
		
		PinCodeEditTxt = (EditText)findViewById(R.id.editTextPinCode);
		TView = (TextView)findViewById(R.id.Text);
		NextBtn = (Button)findViewById(R.id.buttonPinCodeForVerification);	
		
		// Read once here; the task and both save paths read the preference again rather than using
		// this field.
		Mobile_Number = sharedpreferences.getString("MobileNumberForPurchase", null);
		
		NextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PinCode = PinCodeEditTxt.getText().toString();
				
				// Only an empty field is rejected; length and digits are left to the server to
				// judge.
				if(PinCode.equals("")){
					Toast.makeText(LoginScreenVerificationActivity.this, "Please Enter Pin Code", Toast.LENGTH_LONG).show();
				}else{
					new User_Registration_ConfirmAsyn().execute();
				}
			}
		});
		
		// Registered here and unregistered in onDestroy, so the two calls must stay paired or the
		// receiver outlives the screen.
		registerReceiver(broadcast, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcast);
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}
	
	// Fills the pin field from an incoming SMS of a known sender
	BroadcastReceiver broadcast = new BroadcastReceiver(){
		// messageSender ends as the address of the last PDU in the broadcast, while messageBody
		// joins every PDU body, each followed by a newline.
		String messageSender = "", messageBody = "";
		SmsManager sms = SmsManager.getDefault(); 
		SmsMessage[] msgs = null; 
		private Context context;
	    public void onReceive(Context context, Intent intent){
	    				this.context = context;
	    	            Bundle bundle = intent.getExtras();
	    	            if (bundle == null) return;
	    	            // each broadcast carries a new message
	    	            messageBody = "";
	    	            // The pdus extra is an array of raw PDU byte arrays, one per message part.
	    	            Object[] pdus = (Object[]) bundle.get("pdus");
	    	            msgs = new SmsMessage[pdus.length];
	    	            for (int i=0; i<msgs.length; i++){
	    	                msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
	    	                messageBody += msgs[i].getMessageBody().toString();
	    	                messageBody += "\n";
	    	                messageSender = msgs[i].getOriginatingAddress(); 
	    	                Log.e("EEEEEEEEEe", "EEEEEEEEEEEEee" + messageSender);
	    	            }
	    	            // Each sender is tested separately by exact match, so at most one test
	    	            // passes. For a joined body ABCDEFGHIJKLMNOP plus its newline (17
	    	            // characters), the field is set to MNOP.
	    	            if(messageSender.equals("21213_apon") && messageBody.length() >= 16)
	    	            {
	    	            	// This takes the four characters at indexes 12 to 15 of the joined
	    	            	// body. A shorter body leaves the field as it is.
	    	            	String message = messageBody.substring(12,16);
	    	            	PinCodeEditTxt.setText(message);
	    	            }
	    	            // Same extraction as above for a second sender.
	    	            if(messageSender.equals("+15550100199") && messageBody.length() >= 16)
	    	            {
	    	            	String message = messageBody.substring(12,16);
	    	            	PinCodeEditTxt.setText(message);
	    	            }
	    	            // Same extraction again for a third sender.
	    	            if(messageSender.equals("EDUINFO") && messageBody.length() >= 16)
	    	            {
	    	            	String message = messageBody.substring(12,16);
	    	            	PinCodeEditTxt.setText(message);
	    	            }
	    	       }
	};
	
	/**
	 * Sends message to ServiceNumber and saves the PIN only when the platform reports the send
	 * result. Both PendingIntents use request code 0 with FLAG_UPDATE_CURRENT, so a later call
	 * reuses and updates the same pending broadcasts. An exception, such as one for an empty
	 * number, is shown as a toast.
	 */
	public void onSendMSg(String ServiceNumber,String message) {
		try{
			String SENT = "sent";
		    String DELIVERED = "delivered";

		    Intent sentIntent = new Intent(SENT);
		    /*Create Pending Intents*/
		    PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		    Intent deliveryIntent = new Intent(DELIVERED);

		    PendingIntent deliverPI = PendingIntent.getBroadcast(getApplicationContext(), 0, deliveryIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		    /* Register for SMS send action */
		    registerReceiver(new BroadcastReceiver() {

		        @Override
		        public void onReceive(Context context, Intent intent) {
		            String result = "";

		            // getResultCode carries the outcome the platform set on the sent broadcast; a
		            // code not listed below leaves result empty, so the toast shows no text.
		            switch (getResultCode()) {

		            case Activity.RESULT_OK:
		                result = "SMS Transmission successful";
		                
		        		// Same saves as the server path, except that the download key is not
		        		// written here.
		        		SharedPreferences.Editor editor = sharedpreferences.edit();
            			editor.putString("PINCODE", PinCode);
            			
            			editor.commit();
            			
            			String mobile_number = sharedpreferences.getString("MobileNumberForPurchase", null);
				
            			myDB.execSQL(	"INSERT INTO apponit_table" +
	        					" Values (null,?,?,'HashTag');", new Object[] { mobile_number, PinCode });
            			
	        		// Opens the home screen and finishes this one, so Back does not return to PIN
	        		// entry.
	        		Intent i = new Intent(LoginScreenVerificationActivity.this,TemplateHomeScreenActivity.class);
	        		startActivity(i);
		        	finish();
		            	
		                break;
		            case SmsManager.RESULT_ERROR_RADIO_OFF:
		                result = "Radio off";
		                break;
		            case SmsManager.RESULT_ERROR_NULL_PDU:
		                result = "No PDU defined";
		                break;
		            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
		                result = "SMS Transmission failed";
		                break;
		            case SmsManager.RESULT_ERROR_NO_SERVICE:
		                result = "No service";
		                break;
		            }

		            Toast.makeText(getApplicationContext(), result,
		                    Toast.LENGTH_LONG).show();
		        }
		    }, new IntentFilter(SENT));

		    /* Register for Delivery event */
		    registerReceiver(new BroadcastReceiver() {

		        @Override
		        public void onReceive(Context context, Intent intent) {
		            // Runs only when delivery is reported; nothing is saved at this point.
		            Toast.makeText(getApplicationContext(), "SMS Deliverd",
		                    Toast.LENGTH_LONG).show();
		        }
		    }, new IntentFilter(DELIVERED));

		    /*Send SMS*/
		    SmsManager smsManager = SmsManager.getDefault();
		    smsManager.sendTextMessage(ServiceNumber, null, message, sentPI,deliverPI);
		}catch(Exception ae){
			Toast.makeText(getApplicationContext(), ae.getMessage().toString(),
                    Toast.LENGTH_LONG).show();
			ae.printStackTrace();	
		}
	}
	
	/*	 Confirms the pin code with the server */
	class User_Registration_ConfirmAsyn extends AsyncTask<String, String, String> {
		/*	 	Before starting background thread Show Progress Dialog */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(LoginScreenVerificationActivity.this);
			pDialog.setMessage("Please wait...");
		    pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		/*	 sends mobile number and pin to the server */
		protected String doInBackground(String... args) {
			// The body is a JSON object with mobile_no and pin_no; accumulate adds each key to the
			// empty object.
			String urlStr = URLs.User_Registration_Confirm;
			
		    JSONObject mJSONObject = new JSONObject();
		    try {  
		    	mJSONObject.accumulate("mobile_no", sharedpreferences.getString("MobileNumberForPurchase", null));
				mJSONObject.accumulate("pin_no", PinCode);
			    
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String json = mJSONObject.toString();
		     
		     // Runs on the background thread; the reply text is kept in a field for onPostExecute.
		     JSONResponse_Type_Pin = JsonParse.makeServiceCall(urlStr,json);
			
			 // Wrapping in a result array lets one object or a comma-separated run of objects
			 // parse the same way. A null reply becomes the text null inside the array, which
			 // getJSONObject later rejects.
			 JSONResponse_Type_Pin = "{\"result\":[" + JSONResponse_Type_Pin + "]}";
			
		     Log.e("Alden", "response Tour User: " + JSONResponse_Type_Pin);
		     
			// The result travels through JSONResponse_Type_Pin, not through the return value.
			return null;  
		}

		protected void onPostExecute(String file_url) {

			// onPostExecute already runs on the UI thread, so runOnUiThread runs this at once,
			// before the dismiss below. A JSONException ends the parse silently, leaving the
			// dialog dismissed with no message.
			runOnUiThread(new Runnable() {@SuppressLint("SetJavaScriptEnabled")
				public void run() {
					try{
					parsePinConfirmation(JSONResponse_Type_Pin);
					}catch(Exception e){}
					}
					private void parsePinConfirmation(String response) throws JSONException
					{
					    if (response != null) 
					    {
					        // Getting JSON Array node
						
					    	JSONObject jsonResponse = new JSONObject(response);
					    	JSONArray jsonMainNode = jsonResponse.getJSONArray("result");

							// Each entry overwrites status and message, so the last entry decides
							// the outcome.
							for (int i = 0; i < jsonMainNode.length(); i++) {

				            JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				            Pin_Status = jsonChildNode.getString("status");
				            Pin_Message = jsonChildNode.getString("message");
				            	            
				        }
							// Only the exact text success saves; any other status shows the server
							// message in a dialog.
							if(Pin_Status.equals("success"))
						       {
								//------------------for inserting db---
								
	            				SharedPreferences.Editor editor = sharedpreferences.edit();
		            			editor.putString("PINCODE", PinCode);
		            			// download_on is written only on this path, not by the SMS path in
		            			// onSendMSg.
		            			editor.putString("download", "download_on");
		            			
		            			editor.commit();
		            			
		            			String mobile_number = sharedpreferences.getString("MobileNumberForPurchase", null);
								
		            			// hash_tag is always the literal HashTag, and repeated
		            			// confirmations add further rows because nothing checks for an
		            			// existing one.
		            			myDB.execSQL(	"INSERT INTO apponit_table" +
			        					" Values (null,?,?,'HashTag');", new Object[] { mobile_number, PinCode });
		            			
									
									 	// Closes this screen without starting another, unlike the
									 	// SMS path, which opens the home screen.
									 	finish();
				            		
						        }else{
						        	
						        	AlertDialog.Builder builder = new AlertDialog.Builder(LoginScreenVerificationActivity.this);
									builder.setMessage(Pin_Message)
										   .setCancelable(false)
									       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
									           public void onClick(DialogInterface dialog, int id) {
									                dialog.dismiss();
									           }
									       });
									AlertDialog alert = builder.create();alert.show();
						        	
						        }

					    } else {
					        Log.e("ServiceHandler", "Couldn't get any data from the url");
		
					            }
						}
			}); 		// UI can only be called from runOnUIThread run()
 
			/*After completing background task dismiss the progress dialog*/
			pDialog.dismiss();
		}
	}
	
}
