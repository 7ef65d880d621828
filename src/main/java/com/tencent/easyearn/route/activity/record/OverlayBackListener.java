/*
 * Holds only the record page and hands each click straight to its hideOverlay, with no state or
 * checks of its own.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层外侧：关闭浮层
 */
public class OverlayBackListener implements View.OnClickListener {

	private final RecordActivity activity;

	public OverlayBackListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
	}
}
