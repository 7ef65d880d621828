/*
 * Ends the withdrawal-details activity passed in at construction when its title-bar back view is
 * clicked, returning to the previous screen.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.view.View;

/**
 * 提现明细标题栏返回按钮：关闭所在页面
 */
public class WithdrawBackClickListener implements View.OnClickListener {

	private final Activity activity;

	public WithdrawBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
