/*
 * Finishes the confirm page's activity; a detached fragment has no activity, and the click then
 * does nothing.
 */
package com.tencent.easyearn.poi.fragment;

import android.app.Activity;
import android.view.View;

/**
 * 任务确认页标题栏的返回：关闭确认页
 */
class BackClickListener2 implements View.OnClickListener {

	private final POIconfirmFragment fragment;

	BackClickListener2(POIconfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
