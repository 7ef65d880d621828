/*
 * Tapping the level page's empty placeholder reloads through initDataAndLoad.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.view.View;

/**
 * 我的等级空页面：点击后重新加载
 */
public class LevelEmptyClickListener implements View.OnClickListener {

	private final LevelActivity activity;

	public LevelEmptyClickListener(LevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initDataAndLoad();
	}
}
