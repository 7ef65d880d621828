/*
 * Lets the whole row toggle the second checkbox; any checked listener set on the box then runs.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

/**
 * 任务确认页第二项的整行：点一下就勾上（或去掉）这一项的勾选框
 */
class SecondCheckListener implements View.OnClickListener {

	private final POIconfirmFragment fragment;

	SecondCheckListener(POIconfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.secondCheckBox.setChecked(!fragment.secondCheckBox.isChecked());
	}
}
