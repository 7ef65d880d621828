/*
 * Hides the bottom bar when cancel is tapped; no recording state or data is touched by this click.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 底部菜单：取消
 */
public class CancelClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public CancelClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideBottomBar();
	}
}
