/*
 * Hides the overlay, then runs the record page's GPS check, the same method RecordTimerHandler
 * calls for message 5.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第四项：检查GPS是否开启
 */
public class OverlayItemListener5 implements View.OnClickListener {

	private final RecordActivity activity;

	public OverlayItemListener5(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.checkGpsEnabled();
	}
}
