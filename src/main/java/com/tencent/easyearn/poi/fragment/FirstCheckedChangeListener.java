/*
 * Keeps the two confirm choices exclusive from the first box's side and works out again whether
 * the confirm button may be used.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 任务确认页的第一项（点位在，去采集）：勾上时去掉第二项并收起第二项的提示；两项都没勾时不能确认
 */
class FirstCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final POIconfirmFragment fragment;
	private final View notice;

	FirstCheckedChangeListener(POIconfirmFragment fragment, View notice) {
		this.fragment = fragment;
		this.notice = notice;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.secondCheckBox.setChecked(false);
			notice.setVisibility(View.GONE);
		}
		// ConfirmButtonListener reads this flag, so it must be worked out here after the other box
		// has changed.
		fragment.enabled = fragment.firstCheckBox.isChecked() || fragment.secondCheckBox.isChecked();
		fragment.confirmButton.setEnabled(fragment.enabled);
	}
}
