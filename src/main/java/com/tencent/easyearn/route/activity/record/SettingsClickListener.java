/*
 * Hides the emulator page's overlay, then opens the system location settings screen with the
 * standard settings intent, started from the page as its context.
 */
package com.tencent.easyearn.route.activity.record;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 浮层第四项：打开系统定位设置
 */
public class SettingsClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public SettingsClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
