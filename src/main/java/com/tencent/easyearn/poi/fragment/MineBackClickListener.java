/*
 * Finishes the Mine page's activity; a detached fragment returns no activity, and the click is
 * then ignored.
 */
package com.tencent.easyearn.poi.fragment;

import android.app.Activity;
import android.view.View;

/**
 * “我的”页顶栏左边的按钮：返回，关闭所在的页面
 */
class MineBackClickListener implements View.OnClickListener {

	private final POIMineFragment fragment;

	MineBackClickListener(POIMineFragment fragment) {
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
