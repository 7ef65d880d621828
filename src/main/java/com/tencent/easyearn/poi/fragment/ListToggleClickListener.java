/*
 * Toggles the header's visibility but opens it only while at least one task is selected, so this
 * button never shows an empty list.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

/**
 * The list button: shows or hides the list of the selected tasks under the header.
 */
class ListToggleClickListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	ListToggleClickListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.headerHolder.layout.getVisibility() == View.VISIBLE) {
			fragment.headerHolder.layout.setVisibility(View.GONE);
		} else if (fragment.selectedItems.size() > 0) {
			fragment.headerHolder.layout.setVisibility(View.VISIBLE);
		}
	}
}
