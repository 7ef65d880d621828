/*
 * Hides the overlay, then opens the record page's exit dialog; nothing is stopped or saved in this
 * listener.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第五项：退出采集
 */
public class OverlayItemListener6 implements View.OnClickListener {

	private final RecordActivity activity;

	public OverlayItemListener6(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.showExitDialog();
	}
}
