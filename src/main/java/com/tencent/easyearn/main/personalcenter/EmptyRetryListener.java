/*
 * Shows the loading dialog first, then asks for the wallet again. The wallet callback later closes
 * the dialog and either refreshes or re-shows the empty view.
 */
package com.tencent.easyearn.main.personalcenter;

import android.view.View;

/**
 * 钱包空页面：点击后显示加载框并重新获取钱包
 */
public class EmptyRetryListener implements View.OnClickListener {

	private final MyWalletActivity activity;

	public EmptyRetryListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressDialog();
		activity.requestWalletData();
	}
}
