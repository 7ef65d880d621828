/*
 * Discards the captured picture bytes and clears the taking flag so another shot is allowed. It
 * then swaps from the capture view back to the preview container and restarts the camera preview
 * if a camera is open.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 重拍：丢弃照片，回到预览界面重新预览
 */
public class CancelClickListener implements View.OnClickListener {

	private final CameraTest activity;

	public CancelClickListener(CameraTest activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pictureBuffer = null;
		activity.isTakingPicture = false;
		activity.captureView.setVisibility(View.GONE);
		activity.previewContainer.setVisibility(View.VISIBLE);
		if (activity.camera != null) {
			activity.camera.startPreview();
		}
	}
}
