/*
 * Finishes the activity passed in at construction whenever the back button is tapped. It keeps no
 * other state.
 */
package com.tencent.easyearn.poi.activity.poi_appeal;

import android.app.Activity;
import android.view.View;

/**
 * 申诉页标题栏的返回：关闭申诉页
 */
public class AppealBackClickListener implements View.OnClickListener {

	private final Activity activity;

	public AppealBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
