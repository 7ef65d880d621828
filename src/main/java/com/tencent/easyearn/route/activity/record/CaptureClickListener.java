/*
 * Sets the pending-capture flag before calling takePhoto, so the flag is already set when the
 * activity handles the shot.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 拍照按钮：手动拍一张（带快门声）
 */
public class CaptureClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public CaptureClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pendingCapture = true;
		activity.takePhoto();
	}
}
