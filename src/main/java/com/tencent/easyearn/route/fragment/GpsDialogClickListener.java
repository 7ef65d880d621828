/*
 * Handles both answers to MapFragment's GPS prompt: the dialog is always closed, and only a
 * confirmation opens the system location settings.
 */
package com.tencent.easyearn.route.fragment;

import android.content.Intent;
import android.provider.Settings;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * GPS 未开启的提示框：确认后打开系统的定位设置。
 */
public class GpsDialogClickListener implements ConfirmDialog.OnConfirmListener {

	private final MapFragment fragment;

	public GpsDialogClickListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (fragment.gpsDialog != null) {
			fragment.gpsDialog.dismiss();
		}
		// startActivity needs the fragment to be attached, hence the activity check.
		if (confirmed && fragment.getActivity() != null) {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			fragment.startActivity(intent);
		}
	}
}
