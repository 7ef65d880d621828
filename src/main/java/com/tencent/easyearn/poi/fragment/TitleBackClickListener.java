/*
 * Click listener for the map page's title back image; it calls finish() on the activity that
 * currently holds POIMapFragment, so the fragment must be attached when tapped.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

/**
 * The title bar's back image: closes the screen that holds the map page.
 */
class TitleBackClickListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	TitleBackClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
