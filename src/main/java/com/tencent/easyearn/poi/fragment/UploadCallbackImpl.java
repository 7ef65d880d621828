/*
 * Handler fed by the upload thread through the fragment's uploadCallback; uploaded counts pictures
 * across messages and is reset only on completion.
 */
package com.tencent.easyearn.poi.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * The picture upload's messages (from UploadThreadPOI): 1 after each picture, which moves the
 * progress on; 2 when all are sent, which closes the progress and submits the order. Nothing is
 * done once the upload was cancelled (the fragment's uploading flag).
 */
class UploadCallbackImpl extends Handler {

	private final POINameFragment fragment;

	private int uploaded;

	UploadCallbackImpl(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.uploading) {
			return;
		}
		switch (msg.what) {
		case 1:
			uploaded++;
			if (fragment.itemCount > 0) {
				// Percent from the count: 3 of 4 pictures gives 3 * 100 / 4 = 75. The itemCount
				// check keeps the division away from zero.
				fragment.progressDialog.setProgress(uploaded * 100 / fragment.itemCount);
			}
			break;
		case 2:
			// Reset so that a later upload on the same handler starts its progress from zero.
			uploaded = 0;
			fragment.progressDialog.dismiss();
			fragment.submitMode = true;
			fragment.submitOrder();
			break;
		}
	}
}
