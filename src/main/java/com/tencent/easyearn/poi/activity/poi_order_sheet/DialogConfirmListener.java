/*
 * All deletions in one tap share a single POIRetrieveData, and every reply goes to
 * fragment.requestCallback.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.os.Bundle;
import android.view.View;

import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.route.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除对话框的确认：关闭对话框，把要删的工单（编辑模式下选中的，否则最后点的那张）从列表去掉，
 * 并请求服务器删除它们(118)
 */
public class DialogConfirmListener implements View.OnClickListener {

	private final POIOrderSheetWaitSendFragment fragment;
	private final ConfirmDialog dialog;

	public DialogConfirmListener(POIOrderSheetWaitSendFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Orders to remove are collected first, so the loop below never walks fragment.orders
		// while items are being removed from the page.
		List<PoiTaskItem> removed = new ArrayList<PoiTaskItem>();
		if (fragment.isEditMode) {
			for (PoiTaskItem item : fragment.orders) {
				if (item.getSelectStatus() == TaskItem.SELECT) {
					removed.add(item);
				}
			}
		} else if (fragment.selectedItem != null) {
			removed.add(fragment.selectedItem);
		}
		POIRetrieveData request = new POIRetrieveData(fragment.getActivity());
		for (PoiTaskItem item : removed) {
			// selectedItem is pointed at each item in turn because removeSelectedItem takes no
			// argument.
			fragment.selectedItem = item;
			fragment.removeSelectedItem();
			Bundle bundle = new Bundle();
			bundle.putLong(POIOrderSheetActivity.poiOrderIdKey, item.getOrder().getOrderid());
			// One request goes out per order, each with its own bundle keyed by poiOrderIdKey. For
			// example, three selected orders produce three requests of type 118.
			request.fetchData(118, fragment.requestCallback, bundle);
		}
		// Selection is reset afterwards, so the next delete starts with nothing chosen.
		fragment.selectedItem = null;
		fragment.selectedCount = 0;
	}
}
