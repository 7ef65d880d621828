/*
 * Routes the confirm click to the hosting POIConfirmActivity according to which choice is ticked,
 * so the activity makes both requests, not this listener.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.easyearn.poi.activity.POIConfirmActivity;

/**
 * 任务确认页的确认按钮：第一项（点位在）请求任务的全部信息(103)去采集；第二项（点位不存在）
 * 反馈这个点位(105)。两项都没勾时不做什么。
 */
class ConfirmButtonListener implements View.OnClickListener {

	private final POIconfirmFragment fragment;

	ConfirmButtonListener(POIconfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens while no choice is ticked or when the page sits in another kind of
		// activity.
		if (!fragment.enabled || !(fragment.getActivity() instanceof POIConfirmActivity)) {
			return;
		}
		POIConfirmActivity activity = (POIConfirmActivity) fragment.getActivity();
		if (fragment.firstCheckBox.isChecked()) {
			activity.requestTaskDetail();
		} else if (fragment.secondCheckBox.isChecked()) {
			activity.requestBaseInfo();
		}
	}
}
