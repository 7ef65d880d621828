/*
 * Holds any Activity, so one class serves the back arrow of every page that attaches it.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回箭头：关闭所在页面
 */
public class BackArrowClickListener implements View.OnClickListener {

	private final Activity activity;

	public BackArrowClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
