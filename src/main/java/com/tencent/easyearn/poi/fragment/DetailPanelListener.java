/*
 * Hides the map page's detail panel on any tap; the selection and the markers are left as they
 * are.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

/**
 * A tap on the detail panel: closes it.
 */
class DetailPanelListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	DetailPanelListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.detailPanel.hide();
	}
}
