/*
 * Hides the bottom bar and then opens the large-picture page's save dialog; no saving happens in
 * this listener.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 底部菜单：保存采集
 */
public class SaveClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public SaveClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideBottomBar();
		activity.showSaveDialog();
	}
}
