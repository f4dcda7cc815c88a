/*
 * Binds a shared bottom menu of seven tiles for subclasses. After a subclass has inflated its
 * layout, it calls ViewMenu with the tile view ids and a selection code. ViewMenu reads the
 * HomeScreen entry from the MyPrefs preferences and picks one of two screen sets. Each of the six
 * category tiles opens that screen with a SubLink code from 1 to 6 and a Bengali title. The
 * seventh tile opens LatestNewsActivity with code 1000. The tile whose code equals Selected is
 * painted with the hover colour.
 */
package com.obrizo.bangla.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

public class ParentActivity extends Activity {

	public static final String MyPREFERENCES = "MyPrefs";
	/**
	 * Holds the MyPrefs store; onCreate loads it, and ViewMenu loads it again before reading it.
	 */
	SharedPreferences sharedpreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
	}

	/**
	 * The seven ints are view ids looked up with findViewById, so this must run after the
	 * subclass's setContentView has inflated a layout holding all seven RelativeLayouts. Selected
	 * uses the same codes as the SubLink extras it sets, "1" to "6" and "1000".
	 */
	public void ViewMenu(int App, int Video, int Audio, int Wallpaper,
			int Game, int Book, int SubCategory, String Selected) {

		RelativeLayout App_RelativeLayout = (RelativeLayout) findViewById(App);
		RelativeLayout Video_RelativeLayout = (RelativeLayout) findViewById(Video);
		RelativeLayout Audio_RelativeLayout = (RelativeLayout) findViewById(Audio);
		RelativeLayout Wallpaper_RelativeLayout = (RelativeLayout) findViewById(Wallpaper);
		RelativeLayout Game_RelativeLayout = (RelativeLayout) findViewById(Game);
		RelativeLayout Book_RelativeLayout = (RelativeLayout) findViewById(Book);
		RelativeLayout SubCategory_RelativeLayout = (RelativeLayout) findViewById(SubCategory);

		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		// Expects the HomeScreen preference to be stored already. The value "MainActivity_Static"
		// routes the six category tiles to Category_Wise_Activity, and any other value routes them
		// to TemplateHome_InnerScreenActivity.
		if (sharedpreferences.getString("HomeScreen", null).equals(
				"MainActivity_Static")) {
			// Every intent carries SubLink, which tells the target which category to load, and
			// TitleName, the heading text to show for it.
			App_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Category_Wise_Activity.class);
					intent.putExtra("SubLink", "1");
					intent.putExtra("TitleName", "অ্যাপস");
					startActivity(intent);
				}
			});
			Video_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Category_Wise_Activity.class);
					intent.putExtra("SubLink", "2");
					intent.putExtra("TitleName", "ভিডিও");
					startActivity(intent);
				}
			});
			Audio_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Category_Wise_Activity.class);
					intent.putExtra("SubLink", "3");
					intent.putExtra("TitleName", "গান");
					startActivity(intent);
				}
			});
			Wallpaper_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Category_Wise_Activity.class);
					intent.putExtra("SubLink", "4");
					intent.putExtra("TitleName", "ওয়ালপেপার");
					startActivity(intent);
				}
			});
			Game_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Category_Wise_Activity.class);
					intent.putExtra("SubLink", "5");
					intent.putExtra("TitleName", "গেমস");
					startActivity(intent);
				}
			});
			Book_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Category_Wise_Activity.class);
					intent.putExtra("SubLink", "6");
					intent.putExtra("TitleName", "বই");
					startActivity(intent);
				}
			});
			// The latest-news tile opens LatestNewsActivity with SubLink "1000" in both branches;
			// only the six category tiles differ by home screen.
			SubCategory_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							LatestNewsActivity.class);
					intent.putExtra("SubLink", "1000");
					intent.putExtra("TitleName", "সর্বশেষ সংবাদ");
					startActivity(intent);
				}
			});
		} else {
			// The listeners match the branch above code for code and title for title, so a change
			// to one category's SubLink or title has to be made in both branches.
			App_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							TemplateHome_InnerScreenActivity.class);
					intent.putExtra("SubLink", "1");
					intent.putExtra("TitleName", "অ্যাপস");
					startActivity(intent);
				}
			});
			Video_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							TemplateHome_InnerScreenActivity.class);
					intent.putExtra("SubLink", "2");
					intent.putExtra("TitleName", "ভিডিও");
					startActivity(intent);
				}
			});
			Audio_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							TemplateHome_InnerScreenActivity.class);
					intent.putExtra("SubLink", "3");
					intent.putExtra("TitleName", "গান");
					startActivity(intent);
				}
			});
			Wallpaper_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							TemplateHome_InnerScreenActivity.class);
					intent.putExtra("SubLink", "4");
					intent.putExtra("TitleName", "ওয়ালপেপার");
					startActivity(intent);
				}
			});
			Game_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							TemplateHome_InnerScreenActivity.class);
					intent.putExtra("SubLink", "5");
					intent.putExtra("TitleName", "গেমস");
					startActivity(intent);
				}
			});
			Book_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							TemplateHome_InnerScreenActivity.class);
					intent.putExtra("SubLink", "6");
					intent.putExtra("TitleName", "বই");
					startActivity(intent);
				}
			});
			SubCategory_RelativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							LatestNewsActivity.class);
					intent.putExtra("SubLink", "1000");
					intent.putExtra("TitleName", "সর্বশেষ সংবাদ");
					startActivity(intent);
				}
			});
		}

		// Only the first matching code is highlighted, and a code outside the seven leaves every
		// tile at its layout background. For example, Selected "3" colours the Audio tile, whose
		// listener sends SubLink "3".
		if (Selected.equals("1")) {

			App_RelativeLayout.setBackground(getResources().getDrawable(
					R.color.appinit_btn_hover_menu));
		} else if (Selected.equals("2")) {
			Video_RelativeLayout.setBackground(getResources().getDrawable(
					R.color.appinit_btn_hover_menu));
		} else if (Selected.equals("3")) {
			Audio_RelativeLayout.setBackground(getResources().getDrawable(
					R.color.appinit_btn_hover_menu));
		} else if (Selected.equals("4")) {
			Wallpaper_RelativeLayout.setBackground(getResources().getDrawable(
					R.color.appinit_btn_hover_menu));
		} else if (Selected.equals("5")) {
			Game_RelativeLayout.setBackground(getResources().getDrawable(
					R.color.appinit_btn_hover_menu));
		} else if (Selected.equals("6")) {
			Book_RelativeLayout.setBackground(getResources().getDrawable(
					R.color.appinit_btn_hover_menu));
		} else if (Selected.equals("1000")) {
			SubCategory_RelativeLayout.setBackground(getResources()
					.getDrawable(R.color.appinit_btn_hover_menu));
		}

	}
}
