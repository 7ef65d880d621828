/*
 * Starts a capture on CameraTest and passes the page itself as the autofocus callback.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 拍照按钮：支持连续自动对焦时先对焦（对焦回调里拍照），否则直接拍照
 */
public class ShutterClickListener2 implements View.OnClickListener {

	private final CameraTest activity;

	public ShutterClickListener2(CameraTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ignores taps while no camera is open or a picture is already in progress.
		if (activity.camera == null || activity.isTakingPicture) {
			return;
		}
		// Resets the focus retry count for each new capture.
		activity.focusRetries = 0;
		if (activity.autoFocusSupported) {
			activity.camera.autoFocus(activity);
		} else {
			activity.takePicture();
		}
	}
}
