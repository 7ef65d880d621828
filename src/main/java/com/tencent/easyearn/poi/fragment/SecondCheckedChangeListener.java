/*
 * Keeps the confirm choices exclusive from the second box's side, ties the notice's visibility to
 * this box and works out again whether confirm may be pressed.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 任务确认页的第二项（点位不存在，反馈）：勾上时去掉第一项并显示提示，去掉时收起提示；
 * 两项都没勾时不能确认
 */
class SecondCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final POIconfirmFragment fragment;
	private final View notice;

	SecondCheckedChangeListener(POIconfirmFragment fragment, View notice) {
		this.fragment = fragment;
		this.notice = notice;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.firstCheckBox.setChecked(false);
		}
		// Set on every change, unlike the first box's listener, which only hides the notice when
		// that box is ticked.
		notice.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		fragment.enabled = fragment.firstCheckBox.isChecked() || fragment.secondCheckBox.isChecked();
		fragment.confirmButton.setEnabled(fragment.enabled);
	}
}
