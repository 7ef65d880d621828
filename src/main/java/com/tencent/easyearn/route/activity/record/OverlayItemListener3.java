/*
 * Hides the overlay, then calls the record page's rebindLocationService, the same call
 * RecordTimerHandler makes when location fixes stop arriving.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层第二项：重启并重新绑定定位服务
 */
public class OverlayItemListener3 implements View.OnClickListener {

	private final RecordActivity activity;

	public OverlayItemListener3(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
		activity.rebindLocationService();
	}
}
