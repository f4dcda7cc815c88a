/*
 * Builds the menu from its layout on construction and keeps the given activity, which starts each
 * chosen screen. Each entry starts its screen and then dismisses the dialog, so coming back shows
 * the activity without the menu.
 */
package com.obrizo.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.obrizo.bangla.store.NumberSettingAcivity;
import com.obrizo.bangla.store.R;
import com.obrizo.bangla.store.SettingActivity;

/**
 * The home screens' menu: its entries open the settings and the mobile numbers screens.
 */
public class MenuDialog extends Dialog {

	public MenuDialog(final Activity activity) {
		super(activity);
		// Must come before setContentView, since Android throws when a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_dialog);

		findViewById(R.id.action_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, SettingActivity.class));
				dismiss();
			}
		});
		findViewById(R.id.HotPhoneBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, NumberSettingAcivity.class));
				dismiss();
			}
		});
	}
}
