/*
 * Hides the bottom bar and sets the large-picture page's locationEnabled flag back to true,
 * undoing what StopDialogListener clears.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 底部菜单：继续采集（关闭菜单，恢复按定位拍照）
 */
public class ResumeClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public ResumeClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideBottomBar();
		activity.locationEnabled = true;
	}
}
