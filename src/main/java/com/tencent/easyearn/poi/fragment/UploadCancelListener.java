/*
 * Dialog click listener; setting the fragment's uploading flag to true is read by
 * UploadCallbackImpl as cancelled, so later progress and completion messages are ignored.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.DialogInterface;

/**
 * The upload progress's cancel button: the page stops following the upload and submits nothing.
 */
class UploadCancelListener implements DialogInterface.OnClickListener {

	private final POINameFragment fragment;

	UploadCancelListener(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.uploading = true;
		dialog.dismiss();
	}
}
