/*
 * Shows a local HTML splash page in a WebView with JavaScript enabled, stores "?lang=bn" as the
 * language when none is saved, and after 5000 ms opens TemplateHomeScreenActivity and finishes.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Splash extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

	    setContentView(R.layout.splash_animation);
	    
	    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		PINCODE_ = sharedpreferences.getString("PINCODE", "");
		
		WebView webview = (WebView)findViewById(R.id.webView1);
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		
		//Load the local splash page
		webview.loadUrl("file:///android_asset/web/splash_screen.html");
		
		// Only an empty or missing Language is replaced, so a choice saved in settings survives.
		if(sharedpreferences.getString("Language", "").equals(""))
		{			
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString("Language", "?lang=bn");
		editor.commit();
		}
		
	    /* Start the home screen and close this splash screen after some seconds. */
	    new Handler().postDelayed(new Runnable(){
	        @Override
	        public void run() {
	              Intent mainIntent = new Intent(Splash.this, com.obrizo.bangla.store.TemplateHomeScreenActivity.class);
	              startActivity(mainIntent);
	              finish();
	        }
	    }, 5000);
    }
	    
	    
	    public static final String MyPREFERENCES = "MyPrefs" ;
		SharedPreferences sharedpreferences;
		String PINCODE_ = "";
	 

}
