/*
 * Network callback for POIAppealCanValidFragment. parseResponse runs first: it validates the
 * packet, replaces the fragment's appeals with the returned ones, and keeps the response in
 * records. onResult then stops the refresh spinner. Only on success does it redraw the list and
 * pass the three counts from records to POIAppealActivity. onFailure only stops the spinner.
 */
package com.tencent.easyearn.poi.activity.poi_appeal;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import ralsaRix.poirsqOrderAppealRecords;

/**
 * 申诉列表(107)的回调：返回的申诉填进列表页的 appeals（适配器持有同一个列表），并把三个 tab 的数目交给申诉页
 */
public class CanValidRequestCallback implements CBOfNetworkOperation {

	private final POIAppealCanValidFragment fragment;

	/**
	 * Set by parseResponse and read by onResult, so a successful onResult relies on parseResponse
	 * having returned true on this same instance.
	 */
	private poirsqOrderAppealRecords records;

	public CanValidRequestCallback(POIAppealCanValidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		// A null packet, or one whose leading entry is missing or not 0, is rejected before the
		// list is touched, so the previous appeals stay on screen.
		if (packet == null || packet.get("") == null || (Integer) packet.get("") != 0) {
			return false;
		}
		records = (poirsqOrderAppealRecords) packet.get("respond");
		if (records == null) {
			return false;
		}
		// The list is mutated in place so the adapter's reference stays valid. A null list from
		// the server leaves it empty.
		fragment.appeals.clear();
		if (records.getVappeallist() != null) {
			fragment.appeals.addAll(records.getVappeallist());
		}
		return true;
	}

	@Override
	public void onResult(boolean success, int requestType) {
		fragment.listView.stopRefresh();
		if (!success) {
			return;
		}
		fragment.adapter.notifyDataSetChanged();
		// Skipped when getActivity is null or is some other activity type, so only
		// POIAppealActivity receives the counts.
		if (fragment.getActivity() instanceof POIAppealActivity) {
			((POIAppealActivity) fragment.getActivity()).updateCounts(records.getAppealing_num(),
					records.getValid_num(), records.getInvalid_num());
		}
	}

	@Override
	public void onFailure(int requestType) {
		fragment.listView.stopRefresh();
	}
}
