/*
 * On click, finishes the activity it was given, so that page closes and the previous screen shows
 * again.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.view.View;

/**
 * 我的钱包返回按钮：关闭所在页面
 */
public class BackListener implements View.OnClickListener {

	private final Activity activity;

	public BackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
