/*
 * Sets the record page's pendingCapture flag before calling takePhoto, so the flag is already true
 * when takePhoto runs.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 拍照按钮：手动拍一张（带快门声）
 */
public class ShutterClickListener implements View.OnClickListener {

	private final RecordActivity activity;

	public ShutterClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pendingCapture = true;
		activity.takePhoto();
	}
}
