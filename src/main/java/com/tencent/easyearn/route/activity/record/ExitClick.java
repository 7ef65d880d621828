/*
 * Opens the exit dialog on the large-picture recording page; this click itself neither saves nor
 * closes anything.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 停止按钮：弹出退出对话框
 */
public class ExitClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public ExitClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showExitDialog();
	}
}
