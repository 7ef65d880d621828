/*
 * Handler bound to the main looper, so a message sent from any thread updates the list on the UI
 * thread.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 待提交页的 handler：消息 100 表示工单列表（或算出的总金额）变了，刷新列表
 */
public class SheetHandler extends Handler {

	private final POIOrderSheetWaitSendFragment fragment;

	public SheetHandler(POIOrderSheetWaitSendFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored, and so is 100 when the fragment has no adapter yet.
		if (msg.what == 100 && fragment.adapter != null) {
			fragment.adapter.setItems(fragment.orders);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
