/*
 * onClick has an empty body, so a tap on the header button does nothing while this listener is
 * installed.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.view.View;

/**
 * 工单页顶栏右侧按钮在列表页接管它之前的事件。待提交页（编辑）和未通过页（继续）加载时各自换上
 * 自己的文字和监听，其他页把按钮藏起来，所以这里什么也不做。
 */
public class HeaderActionClickListener implements View.OnClickListener {

	private final POIOrderSheetActivity activity;

	public HeaderActionClickListener(POIOrderSheetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
