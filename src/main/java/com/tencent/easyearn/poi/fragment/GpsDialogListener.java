/*
 * Dismisses the map page's GPS dialog before opening the system location settings screen, so the
 * dialog is gone when the user comes back.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The "open GPS" dialog's confirm button: closes the dialog and opens the location settings.
 */
class GpsDialogListener implements View.OnClickListener {

	private final POIMapFragment fragment;

	GpsDialogListener(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.gpsDialog.dismiss();
		fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
