/*
 * Tapping the wallet's empty placeholder retries by calling requestWallet again.
 */
package com.tencent.easyearn.route.activity;

import android.view.View;

/**
 * 道路钱包空页面：点击后重新获取钱包和第一页明细
 */
public class WalletNodataClickListener implements View.OnClickListener {

	private final RouteWalletActivity activity;

	public WalletNodataClickListener(RouteWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestWallet();
	}
}
