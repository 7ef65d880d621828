/*
 * Hides the overlay when the area around it is tapped; recording state is left unchanged.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层外侧：关闭浮层
 */
public class ContainerClickListener implements View.OnClickListener {

	private final RecordEmulatorActivity activity;

	public ContainerClickListener(RecordEmulatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideOverlay();
	}
}
