/*
 * Holds the map page's header layout, which other listeners show or hide by setting its
 * visibility.
 */
package com.tencent.easyearn.poi.fragment;

import android.widget.RelativeLayout;

/**
 * The header over the selected tasks' list; shown while tasks are selected.
 */
class HeaderHolder {

	private final POIMapFragment	fragment;

	RelativeLayout					layout;

	HeaderHolder(POIMapFragment fragment) {
		this.fragment = fragment;
	}
}
