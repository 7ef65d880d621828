/*
 * Holds the adapter rather than the activity, and reaches guidePager and splashView through the
 * adapter's activity field.
 */
package com.tencent.easyearn.route.activity;

import android.view.View;

/**
 * 引导图最后一页的点击：隐藏引导图，显示登录页
 */
public class GuideClickListener implements View.OnClickListener {

	private final LoginActivity$MyAdapter adapter;

	public GuideClickListener(LoginActivity$MyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.guidePager.setVisibility(View.GONE);
		adapter.activity.splashView.setVisibility(View.VISIBLE);
	}
}
