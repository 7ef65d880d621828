/*
 * Closes the hosting activity when the wallet page's back button is tapped.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.view.View;

/**
 * 道路钱包返回按钮：关闭所在页面
 */
public class WalletBackClickListener implements View.OnClickListener {

	private final Activity activity;

	public WalletBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
