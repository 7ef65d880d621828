/*
 * Closes the hosting activity when the feedback page's back button is tapped.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.view.View;

/**
 * 意见反馈返回按钮：关闭所在页面
 */
public class FeedbackBackClickListener implements View.OnClickListener {

	private final Activity activity;

	public FeedbackBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
