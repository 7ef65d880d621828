/*
 * Serves as the one network callback of POIOrderSheetWaitSendFragment and tells its three requests
 * apart by requestType. parseResponse reads the reply and stores what onResult needs: the order
 * list goes into the fragment's orders, and an order's details go into orderInfo. Each submission
 * (104) is counted through processedCount against selectedCount, whether it succeeds or fails.
 * Once all of them are counted, the list is reloaded.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.ui.infocollect.PoiInfoCollectActivity;

import ralsaRix.poiOrder;
import ralsaRix.poirsqOrderInfo;
import ralsaRix.poirsqUserOrderList;

/**
 * 待提交页的网络回调，页里的三个请求都走它：
 * 101 工单列表：返回的工单填进 orders，交给适配器，再算总金额；
 * 104 提交一张工单：每个结果（成功或失败）记一张已处理，选中的都处理完后重新读取列表；
 * 117 一张工单的信息：打开采集页编辑这张工单，回来时（onActivityResult）重新读取。
 */
public class WaitSendResultCallback implements CBOfNetworkOperation {

	private final POIOrderSheetWaitSendFragment fragment;

	/**
	 * Set by a 117 reply and read by openOrder; it holds only the last order asked for.
	 */
	private poirsqOrderInfo orderInfo;

	public WaitSendResultCallback(POIOrderSheetWaitSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		// For every request type, a reply fails when the value under this key is missing or not 0.
		if (packet == null || packet.get("") == null || (Integer) packet.get("") != 0) {
			return false;
		}
		switch (requestType) {
		case 101:
			poirsqUserOrderList list = (poirsqUserOrderList) packet.get("respond");
			if (list == null) {
				return false;
			}
			fragment.orders.clear();
			if (list.getVorderlist() != null) {
				for (poiOrder order : list.getVorderlist()) {
					fragment.orders.add(new PoiTaskItem(order));
				}
			}
			return true;
		case 117:
			orderInfo = (poirsqOrderInfo) packet.get("respond");
			return orderInfo != null;
		default:
			// A 104 reply carries nothing to read, so passing the check above is enough.
			return true;
		}
	}

	@Override
	public void onResult(boolean success, int requestType) {
		switch (requestType) {
		case 101:
			fragment.listView.stopRefresh();
			// isLoading goes back to false whichever way the list request ends.
			fragment.isLoading = false;
			if (success) {
				fragment.adapter.setItems(fragment.orders);
				fragment.computeTotalAmount();
			}
			break;
		case 104:
			// Counted even when success is false, so a failed submission still moves
			// processedCount toward selectedCount.
			submitted();
			break;
		case 117:
			if (success) {
				openOrder();
			}
			break;
		}
	}

	@Override
	public void onFailure(int requestType) {
		switch (requestType) {
		case 101:
			fragment.listView.stopRefresh();
			fragment.isLoading = false;
			break;
		case 104:
			submitted();
			break;
		}
	}

	/**
	 * 一张工单提交完了；选中的都处理完后重新读取列表
	 */
	private void submitted() {
		fragment.processedCount++;
		// With 3 selected orders, the third result makes processedCount 3, and 3 >= 3, so the list
		// is reloaded once. Earlier results are only counted.
		if (fragment.processedCount >= fragment.selectedCount) {
			fragment.isUploaded = true;
			fragment.lazyLoad();
		}
	}

	/**
	 * 用采集页打开这张工单（工单信息里有点位的 rawid、batchid 和已拍的图）
	 */
	private void openOrder() {
		Activity activity = fragment.getActivity();
		// The reply can arrive after the fragment has left its activity, and then there is nothing
		// to start the page from.
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, PoiInfoCollectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constants.POI_ITEM_INFOR, orderInfo);
		bundle.putBoolean("is_from_order_sheet_wait_send_fragment", true);
		intent.putExtras(bundle);
		intent.putExtra(POIOrderSheetActivity.orderSheetTypeKey, true);
		// Started from the fragment, so the result is delivered to the fragment's
		// onActivityResult.
		fragment.startActivityForResult(intent, 0);
	}
}
