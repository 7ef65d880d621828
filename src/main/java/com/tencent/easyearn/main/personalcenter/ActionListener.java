/*
 * Opens GetwithdrawDetailActivity on click, using the wallet activity itself as the starting
 * context. The clicked view is not read.
 */
package com.tencent.easyearn.main.personalcenter;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.route.activity.personalcenter.GetwithdrawDetailActivity;

/**
 * 我的钱包标题栏右侧：像当前版本的钱包一样打开提现明细
 */
public class ActionListener implements View.OnClickListener {

	private final MyWalletActivity activity;

	public ActionListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GetwithdrawDetailActivity.class));
	}
}
