/*
 * Sends task 42 with a null third argument. On success the shared wallet callback fetches type 40
 * again, so the balance follows the withdrawal.
 */
package com.tencent.easyearn.main.personalcenter;

import android.view.View;

/**
 * 申请提现：发出提现请求(42)，结果回到钱包的请求回调
 */
public class WithdrawClickListener implements View.OnClickListener {

	private final MyWalletActivity activity;

	public WithdrawClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestTask.initTask(42, activity.walletCallback, null);
	}
}
