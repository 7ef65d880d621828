/*
 * Handles the answer to the order save or submit. parseResponse checks the status and stores the
 * returned order id on the page. onResult then saves the task locally, shows a toast chosen by the
 * page's submitMode, sets the result and closes the page. A network failure only shows a toast.
 */
package com.tencent.easyearn.poi.fragment;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.Utils;

import ralsaRix.poirsqOrderSaveOrSubmit;

/**
 * The task page's save or submit of its order (request 104): on success the order id the server
 * gave is kept, the task is saved locally and the page closes with the result the map reloads on
 * (RETURN_POI_OK), as the current task page does.
 */
class OrderRequestCallback implements CBOfNetworkOperation {

	private final POINameFragment fragment;

	OrderRequestCallback(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		if (packet == null || packet.get("") == null || (Integer) packet.get("") != 0) {
			return false;
		}
		poirsqOrderSaveOrSubmit result = (poirsqOrderSaveOrSubmit) packet.get("respond");
		// A good status without a body still counts as success, and the page's earlier orderId is
		// kept.
		if (result != null) {
			fragment.orderId = result.getOrderid();
		}
		return true;
	}

	@Override
	public void onResult(boolean success, int requestType) {
		// The page may have left its activity while the request ran; if so, nothing is shown or
		// saved.
		if (fragment.getActivity() == null) {
			return;
		}
		if (!success) {
			Utils.showToast(fragment.context, fragment.getString(R.string.get_poi_info_fail));
			return;
		}
		fragment.saveLocal();
		Utils.showToast(fragment.context, fragment.submitMode ? "提交成功" : "已保存到待提交列表！");
		fragment.getActivity().setResult(Constants.RETURN_POI_OK);
		fragment.getActivity().finish();
	}

	@Override
	public void onFailure(int requestType) {
		Utils.showToast(fragment.context, fragment.getString(R.string.network_fail));
	}
}
