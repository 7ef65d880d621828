/*
 * Starts POIAppealActivity from the fragment's host activity when the header button is tapped.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.poi.activity.poi_appeal.POIAppealActivity;

/**
 * 未通过页顶栏的“继续”：接着去申诉未通过的工单，打开申诉页
 */
public class NotPassTabClickListener implements View.OnClickListener {

	private final POIOrderSheetNotPassFragment fragment;

	public NotPassTabClickListener(POIOrderSheetNotPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// getActivity is null while the fragment is detached, so the tap is ignored instead of
		// throwing.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.startActivity(new Intent(activity, POIAppealActivity.class));
		}
	}
}
