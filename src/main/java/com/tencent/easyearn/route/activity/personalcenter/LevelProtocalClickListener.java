/*
 * Opens LevelProtocalActivity from the level page's explanation entry.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 等级说明：打开等级协议页面
 */
public class LevelProtocalClickListener implements View.OnClickListener {

	private final Activity activity;

	public LevelProtocalClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LevelProtocalActivity.class));
	}
}
