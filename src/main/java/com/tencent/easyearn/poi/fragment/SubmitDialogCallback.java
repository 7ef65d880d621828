/*
 * On confirm, dismisses the order page's dialog and starts the upload; when confirmed is false
 * this callback does nothing.
 */
package com.tencent.easyearn.poi.fragment;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * The dialog before sending the task: confirm uploads its pictures (the order is submitted once
 * they are sent); cancel only closes the dialog.
 */
class SubmitDialogCallback implements ConfirmDialog.OnConfirmListener {

	private final POINameFragment fragment;

	SubmitDialogCallback(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (confirmed) {
			fragment.dialog.dismiss();
			fragment.upload();
		}
	}
}
