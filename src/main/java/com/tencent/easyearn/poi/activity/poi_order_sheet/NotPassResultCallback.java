/*
 * Network callback for POIOrderSheetNotPassFragment. parseResponse validates the reply and
 * replaces fragment.orders with one PoiTaskItem per returned order. onResult ends the refresh
 * state, and on success only hands orders to the adapter and redraws. onFailure just ends the
 * refresh state.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.entity.PoiTaskItem;

import ralsaRix.poiOrder;
import ralsaRix.poirsqUserOrderList;

/**
 * 未通过工单列表(101)的回调：返回的工单填进列表页的 orders，再交给适配器显示
 */
public class NotPassResultCallback implements CBOfNetworkOperation {

	private final POIOrderSheetNotPassFragment fragment;

	public NotPassResultCallback(POIOrderSheetNotPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		// The reply is rejected, with the old orders kept, when the packet is null or its leading
		// entry is absent or not 0.
		if (packet == null || packet.get("") == null || (Integer) packet.get("") != 0) {
			return false;
		}
		poirsqUserOrderList list = (poirsqUserOrderList) packet.get("respond");
		if (list == null) {
			return false;
		}
		// The list is cleared only once the reply is accepted. If the server sends no order list,
		// the page shows nothing.
		fragment.orders.clear();
		if (list.getVorderlist() != null) {
			for (poiOrder order : list.getVorderlist()) {
				fragment.orders.add(new PoiTaskItem(order));
			}
		}
		return true;
	}

	@Override
	public void onResult(boolean success, int requestType) {
		fragment.listView.stopRefresh();
		if (!success) {
			return;
		}
		// The adapter receives the rebuilt list through setItems before the redraw.
		fragment.adapter.setItems(fragment.orders);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int requestType) {
		fragment.listView.stopRefresh();
	}
}
