/*
 * Returns the map page to its unselected state by resetting the markers, redrawing the list from
 * the cleared selection and hiding the panel.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

/**
 * The page's back button: clears the selection and hides the detail panel.
 */
class BackButtonClickListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	BackButtonClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.resetSelectedMarkers(null);
		fragment.refreshPoiList();
		fragment.detailPanel.hide();
	}
}
