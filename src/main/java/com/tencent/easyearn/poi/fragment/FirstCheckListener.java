/*
 * Lets the whole row toggle its checkbox; any checked listener set on the box then runs.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

/**
 * 任务确认页第一项的整行：点一下就勾上（或去掉）这一项的勾选框
 */
class FirstCheckListener implements View.OnClickListener {

	private final POIconfirmFragment fragment;

	FirstCheckListener(POIconfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.firstCheckBox.setChecked(!fragment.firstCheckBox.isChecked());
	}
}
