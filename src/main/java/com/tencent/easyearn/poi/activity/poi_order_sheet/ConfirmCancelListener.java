/*
 * Closes the fragment's submit dialog without sending anything. The null check makes a tap
 * harmless when fragment.dialog has not been set.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.view.View;

/**
 * 提交对话框的“取消”：关闭对话框，什么也不提交
 */
public class ConfirmCancelListener implements View.OnClickListener {

	private final POIOrderSheetWaitSendFragment fragment;

	public ConfirmCancelListener(POIOrderSheetWaitSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.dialog != null) {
			fragment.dialog.dismiss();
		}
	}
}
