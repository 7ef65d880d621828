/*
 * Starts AboutActivity with the stored context on any click. It is the about page's counterpart to
 * FirstItemListener.
 */
package com.tencent.easyearn.main.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 关于页第二项：打开关于产品页
 */
public class SecondItemListener implements View.OnClickListener {

	private final Context context;

	public SecondItemListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.startActivity(new Intent(context, AboutActivity.class));
	}
}
