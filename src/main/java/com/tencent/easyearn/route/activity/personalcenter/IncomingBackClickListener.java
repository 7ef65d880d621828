/*
 * Closes the hosting activity when the income page's back button is tapped.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.view.View;

/**
 * 收入明细返回按钮：关闭所在页面
 */
public class IncomingBackClickListener implements View.OnClickListener {

	private final Activity activity;

	public IncomingBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
