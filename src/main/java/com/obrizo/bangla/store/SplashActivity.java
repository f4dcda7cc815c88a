/*
 * Plays a fade animation on the layout and a translate animation on the logo, and stores
 * "?lang=bn" when no language is saved. After about 3.5 seconds on a background thread, it opens
 * the next screen and finishes. With no stored PINCODE the next screen is
 * NewNumberLoginScreenActivity. Otherwise the stored HomeScreen picks MainActivity_Static or
 * TemplateHomeScreenActivity. Each branch builds its own thread, and the threads differ only in
 * the target class.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SplashActivity extends Activity {

    Thread splashTread;
    public static final String MyPREFERENCES = "MyPrefs" ;
	SharedPreferences sharedpreferences;
	String PINCODE_ = "";
	
	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    Window window = getWindow();
	    // Sets a 32-bit RGBA pixel format once the window exists.
	    window.setFormat(PixelFormat.RGBA_8888);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		PINCODE_ = sharedpreferences.getString("PINCODE", "");
		
		if(sharedpreferences.getString("Language", "").equals(""))
		{			
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("Language", "?lang=bn");
			editor.commit();
		}
		
        // StartAnimations branches on PINCODE_, so it must run after PINCODE_ is read above.
        StartAnimations();
    }

    
    private void StartAnimations() {
    	Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		anim.reset();
		LinearLayout l=(LinearLayout) findViewById(R.id.lin_lay);
		l.clearAnimation();
		l.startAnimation(anim);
 
		anim = AnimationUtils.loadAnimation(this, R.anim.translate);
		anim.reset();
		ImageView iv = (ImageView) findViewById(R.id.logo);
		iv.clearAnimation();
		iv.startAnimation(anim);
		
		Log.e("EEEEEEEEEEEEEEEEEE", "EEEEEEEEEEEEEEEEE");
		
		// An empty PINCODE, including the default when the key is absent, sends the user to the
		// login screen.
		if(PINCODE_.equals(""))
        {
			splashTread = new Thread() {
	            @Override
	            public void run() {
	                try {
	                    int waited = 0;
	                    // The loop sleeps 100 ms for 35 rounds, 3500 ms in total, before starting
	                    // the next activity.
	                    while(waited < 3500) {
	                        sleep(100);
	                        waited += 100;
	                    }
	                    Intent intent = new Intent(SplashActivity.this,NewNumberLoginScreenActivity.class);
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	                    startActivity(intent);
	                    finish();
	                } catch (InterruptedException e) {
	                    // do nothing
	                } finally {
	                    // On interruption the catch swallows it and this finally still closes the
	                    // splash without opening a next screen.
	                    finish();
	                }
	            }
	        };
	        splashTread.start();
        }
        else
        {
        	String TempScreen = sharedpreferences.getString("HomeScreen", null);
        	// The constant is compared first, so a null from the missing-key default selects the
        	// template branch.
        	if("MainActivity_Static".equals(TempScreen))
			{
        		splashTread = new Thread() {
		            @Override
		            public void run() {
		                try {
		                    int waited = 0;
		                    while(waited < 3500) {
		                        sleep(100);
		                        waited += 100;
		                    }
		                    Intent intent = new Intent(SplashActivity.this,MainActivity_Static.class);
		                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		                    startActivity(intent);
		                    finish();
		                } catch (InterruptedException e) {
		                    // do nothing
		                } finally {
		                    finish();
		                }
		            }
		        };
		        splashTread.start();
			}
			else
			{
				splashTread = new Thread() {
		            @Override
		            public void run() {
		                try {
		                    int waited = 0;
		                    while(waited < 3500) {
		                        sleep(100);
		                        waited += 100;
		                    }
		                    Intent intent = new Intent(SplashActivity.this,TemplateHomeScreenActivity.class);
		                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		                    startActivity(intent);
		                    finish();
		                } catch (InterruptedException e) {
		                    // do nothing
		                } finally {
		                    finish();
		                }
		            }
		        };
		        splashTread.start();
			}
        }
		
		
        
    }

}
