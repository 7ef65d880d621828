/*
 * Hides the bottom bar when the area outside the menu is clicked; nothing else about recording
 * changes.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 底部菜单外侧：关闭菜单
 */
public class BottomBarClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public BottomBarClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideBottomBar();
	}
}
