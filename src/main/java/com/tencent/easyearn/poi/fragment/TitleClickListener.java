/*
 * Click listener holding its POIMapFragment; each tap calls loadPoiData again, and nothing here
 * holds back repeated taps.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

/**
 * The title: loads the tasks around the current location again.
 */
class TitleClickListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	TitleClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadPoiData();
	}
}
