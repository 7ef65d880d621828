/*
 * Closes the hosting activity when the level page's back button is tapped.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.view.View;

/**
 * 我的等级返回按钮：关闭所在页面
 */
public class LevelBackClickListener implements View.OnClickListener {

	private final Activity activity;

	public LevelBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
