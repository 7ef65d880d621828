/*
 * Finishes RoutelistActivity with whatever result it has set; the clicked view is ignored.
 */
package com.tencent.easyearn.route.activity;

import android.view.View;

/**
 * 道路任务列表标题栏的返回按钮：关闭页面
 */
public class RoutelistBackClickListener implements View.OnClickListener {

	private final RoutelistActivity activity;

	public RoutelistBackClickListener(RoutelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
