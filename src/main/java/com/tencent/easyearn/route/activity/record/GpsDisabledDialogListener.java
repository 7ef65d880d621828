/*
 * On confirmation, launches the system location-source settings screen from the recording
 * activity, which stays open underneath. Cancel does nothing.
 */
package com.tencent.easyearn.route.activity.record;

import android.content.Intent;
import android.provider.Settings;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * GPS未开启对话框：确认后打开系统定位设置
 */
public class GpsDisabledDialogListener implements ConfirmDialog.OnConfirmListener {

	private final RecordActivity activity;

	public GpsDisabledDialogListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (confirmed) {
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
	}
}
