/*
 * Lets a tap on the empty-list view retry: the activity is asked to reset its data and load again
 * from the start.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;

/**
 * 提现明细空页面：点击后重新加载第一页
 */
public class WithdrawEmptyClickListener implements View.OnClickListener {

	private final GetwithdrawDetailActivity activity;

	public WithdrawEmptyClickListener(GetwithdrawDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initDataAndLoad();
	}
}
