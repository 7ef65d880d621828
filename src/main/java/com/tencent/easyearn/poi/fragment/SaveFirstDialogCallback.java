/*
 * On confirm, closes the order page's dialog, clears submitMode and submits the order as a save;
 * when confirmed is false this callback does nothing.
 */
package com.tencent.easyearn.poi.fragment;

import com.tencent.easyearn.route.view.ConfirmDialog;

/**
 * The dialog before saving the task: confirm saves the order (with the pictures kept on the
 * phone); cancel only closes the dialog.
 */
class SaveFirstDialogCallback implements ConfirmDialog.OnConfirmListener {

	private final POINameFragment fragment;

	SaveFirstDialogCallback(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm(boolean confirmed) {
		if (confirmed) {
			fragment.dialog.dismiss();
			fragment.submitMode = false;
			fragment.submitOrder();
		}
	}
}
