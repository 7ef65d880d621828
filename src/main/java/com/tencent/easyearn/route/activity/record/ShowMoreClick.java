/*
 * Empty click handler for the bottom bar's panel on the large-picture page, the counterpart of
 * OverlayItemListener1 and PanelClickListener.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

/**
 * 底部菜单面板：点在面板上不关闭菜单（只吃掉点击）
 */
public class ShowMoreClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public ShowMoreClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 面板本身不响应，避免点击落到外侧关闭菜单
	}
}
