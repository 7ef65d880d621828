/*
 * Returns at once when the page is finishing, leaving the preference untouched so the guide can
 * still show on a later visit.
 */
package com.tencent.easyearn.route.activity;

import com.tencent.easyearn.common.util.PreferenceData;

/**
 * 道路主页第一次显示任务卡片时的引导：开始任务卡片的引导（5），之后不再显示
 */
public class RouteMainGuideRunnable implements Runnable {

	private final RouteMainActivity activity;

	public RouteMainGuideRunnable(RouteMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.initGuideTool2();
		PreferenceData.putBoolean(activity, "show_guide_route_task_detail_view", false);
	}
}
