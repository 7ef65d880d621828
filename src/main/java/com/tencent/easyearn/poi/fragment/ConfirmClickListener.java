/*
 * Sends the order page's work down one of two paths chosen by the stored setting: the confirm
 * dialog, whose confirm uploads later, or the upload at once.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.easyearn.poi.controller.old.DialogUtils;

/**
 * The send button: asks first while the "confirm before sending" setting is on, else uploads the
 * pictures (the order is submitted once they are sent).
 */
class ConfirmClickListener implements View.OnClickListener {

	private final POINameFragment fragment;

	ConfirmClickListener(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (DialogUtils.shouldConfirmSend(fragment.context)) {
			fragment.showConfirmDialog();
		} else {
			fragment.upload();
		}
	}
}
