/*
 * Delegates to fragment.showSubmitDialog and submits nothing itself, so no order is sent by this
 * tap alone.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.view.View;

/**
 * 待提交页底部的“提交”：先问一次是否确定
 */
public class SubmitClickListener implements View.OnClickListener {

	private final POIOrderSheetWaitSendFragment fragment;

	public SubmitClickListener(POIOrderSheetWaitSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSubmitDialog();
	}
}
