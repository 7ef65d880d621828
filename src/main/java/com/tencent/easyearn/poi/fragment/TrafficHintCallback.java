/*
 * Click listener for the traffic warning's confirm button. It recounts the items and clears the
 * cancel flag, then starts a new UploadThreadPOI that reports to the fragment's uploadCallback,
 * and finally shows progress and closes the warning.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.easyearn.poi.controller.old.UploadThreadPOI;
import com.tencent.easyearn.poi.controller.old.DialogUtils;

/**
 * Confirm of the warning before uploading outside Wi-Fi: the pictures are uploaded anyway.
 */
class TrafficHintCallback implements View.OnClickListener {

	private final POINameFragment fragment;

	TrafficHintCallback(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refreshItemCount();
		// False means not cancelled, so UploadCallbackImpl handles this upload's messages.
		fragment.uploading = false;
		new UploadThreadPOI(fragment.context, fragment.taskNo, fragment.poiDetail, fragment.uploadCallback);
		fragment.showProgressDialog();
		DialogUtils.dismiss();
	}
}
