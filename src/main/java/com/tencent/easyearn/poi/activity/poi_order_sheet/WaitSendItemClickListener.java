/*
 * Routes taps on the waiting-to-submit list. In edit mode a tap toggles the order's selection and
 * keeps the fragment's selectedCount in step. Otherwise it asks for that order's details with
 * request 117, and the reply goes to the fragment's requestCallback.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.entity.TaskItem;

/**
 * 待提交工单的点击。编辑模式下选中或取消选中这张工单；否则记下它，并请求它的工单信息(117)，
 * 回调里用采集页打开它。
 */
public class WaitSendItemClickListener implements AdapterView.OnItemClickListener {

	private final POIOrderSheetWaitSendFragment fragment;

	public WaitSendItemClickListener(POIOrderSheetWaitSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有下拉刷新的头，位置从适配器里取
		Object item = parent.getItemAtPosition(position);
		// Header rows from pull-to-refresh are not PoiTaskItem, so taps on them do nothing.
		if (!(item instanceof PoiTaskItem)) {
			return;
		}
		PoiTaskItem order = (PoiTaskItem) item;
		fragment.selectedItem = order;
		if (fragment.isEditMode) {
			order.selectStatusConverse();
			// Counts up when the toggle left the order selected and down when it left it
			// unselected. For example, tapping an unselected order makes it SELECT and takes
			// selectedCount from 2 to 3.
			fragment.selectedCount += order.getSelectStatus() == TaskItem.SELECT ? 1 : -1;
			fragment.adapter.notifyDataSetChanged();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putLong(POIOrderSheetActivity.poiOrderIdKey, order.getOrder().getOrderid());
		new POIRetrieveData(fragment.getActivity()).fetchData(117, fragment.requestCallback, bundle);
	}
}
