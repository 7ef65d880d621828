/*
 * Closes the activity that holds the special-offer page when the title's back button is tapped; a
 * fragment that is no longer attached has no activity, and then the tap does nothing.
 */
package com.tencent.easyearn.route.fragment;

import android.view.View;

/**
 * 特惠页标题栏左侧（返回位）的按钮：关闭所在页面。
 */
public class SpecialTitleClickListener implements View.OnClickListener {

	private final SpecialFragment fragment;

	public SpecialTitleClickListener(SpecialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
