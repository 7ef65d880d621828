/*
 * Finishes the activity given at construction on any click. It holds no other state and ignores
 * which view was tapped.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.app.Activity;
import android.view.View;

/**
 * 工单页顶栏的返回：关闭工单页
 */
public class BackClickListener implements View.OnClickListener {

	private final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
