/*
 * Holds only the record page and calls its showOverlay on each click; repeated clicks just call it
 * again.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 地图切换按钮：打开更多操作浮层
 */
public class OverlayClickListener implements View.OnClickListener {

	private final RecordActivity activity;

	public OverlayClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showOverlay();
	}
}
