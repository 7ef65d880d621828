/*
 * Registering a listener makes the panel view clickable, so a tap is consumed on the panel and
 * does nothing.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 浮层面板：点在面板上不关闭浮层（只吃掉点击）
 */
public class OverlayItemListener1 implements View.OnClickListener {

	private final RecordActivity activity;

	public OverlayItemListener1(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 面板本身不响应，避免点击落到外侧关闭浮层
	}
}
