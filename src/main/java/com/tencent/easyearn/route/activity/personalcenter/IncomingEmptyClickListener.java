/*
 * Tapping the income list's empty placeholder reloads from the first page.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;

/**
 * 收入明细空页面：点击后重新加载第一页
 */
public class IncomingEmptyClickListener implements View.OnClickListener {

	private final IncomingDetailActivity activity;

	public IncomingEmptyClickListener(IncomingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadFirstPage();
	}
}
