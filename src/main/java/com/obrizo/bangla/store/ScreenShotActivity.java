/*
 * Opens full screen without a title bar and shows one screenshot. The image address comes from the
 * Screenshot intent extra and is handed to ImageLoader, which loads it into the ScreenShot view.
 * Back simply closes the screen.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obrizo.adapter.AdapterForMainScreen;
import com.obrizo.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenShotActivity extends Activity {
	Button AppBtn, SearchingSearchingBtn, SearchingCategoryBtn;
	RelativeLayout SearchingLayout, CategoryLayout;

	ListView mainsListview;

	ArrayList<HashMap<String, String>> ContentArrayList;
	ArrayList<HashMap<String, String>> InfoList;

	ProgressDialog pDialog;
	String response;
	String rawResponse;

	AdapterForMainScreen adapter;

	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_shot);

		Bundle bundle = getIntent().getExtras();
		String Screenshot = bundle.getString("Screenshot");

		imageLoader = new ImageLoader(ScreenShotActivity.this);

		ImageView ScreenShotImg = (ImageView) findViewById(R.id.ScreenShot);

		// The address is passed to ImageLoader as received, and the launching intent must carry
		// the Screenshot extra.
		imageLoader.DisplayImage(Screenshot, ScreenShotImg);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back only finishes this screen, which returns to the activity below it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
