/*
 * Builds the home of the static layout on top of ParentActivity. ViewMenu gets the seven tile
 * layouts and a flag string, and the menu button opens MenuDialog with this activity as the one
 * that starts the chosen screen.
 */
package com.obrizo.bangla.store;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.obrizo.menu.MenuDialog;

/**
 * Home of the static layout: the seven category tiles, routed by ViewMenu, and the menu button.
 */
public class MainActivity_Static extends ParentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// The tiles are passed in this fixed order, followed by the string "1111", exactly as
		// ViewMenu's parameters list them.
		ViewMenu(R.id.App_RelativeLayout, R.id.Video_RelativeLayout, R.id.MP3_RelativeLayout, R.id.Wallpaper_RelativeLayout, R.id.Game_RelativeLayout,
				R.id.Book_RelativeLayout, R.id.LatestNews_RelativeLayout, "1111");

		Button MenuBtn = (Button) findViewById(R.id.MenuBtn);
		MenuBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Builds a new dialog on each tap; the dialog dismisses itself after starting a
				// screen.
				new MenuDialog(MainActivity_Static.this).show();
			}
		});
	}
}
