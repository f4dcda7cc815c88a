/*
 * Supplies the group-list adapter of the inherited tab screen, a CustomAdapter over the inherited
 * collection; everything else comes from TemplateHome_InnerScreenActivity.
 */
package com.obrizo.bangla.store;

import android.widget.BaseAdapter;

import com.obrizo.adapter.CustomAdapter;

/**
 * The category screen of the static home layout: the same tab screen, with its groups listed
 * through CustomAdapter.
 */
public class Category_Wise_Activity extends TemplateHome_InnerScreenActivity {

	@Override
	BaseAdapter GroupAdapter() {
		return new CustomAdapter(this, collection);
	}
}
