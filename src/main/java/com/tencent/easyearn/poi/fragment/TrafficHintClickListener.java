/*
 * Click listener for the traffic hint switch on the mine page. The stored preference is the only
 * state, and it is read with a default of true, so the first tap on a fresh install turns the hint
 * off.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Constants;

/**
 * “我的”页的流量提示开关：每点一次把设置 poi_setting_network_traffic_hint 反过来存下，并换显示开、关的两个视图
 */
class TrafficHintClickListener implements View.OnClickListener {

	private final POIMineFragment fragment;
	private final View show;
	private final View close;

	TrafficHintClickListener(POIMineFragment fragment, View show, View close) {
		this.fragment = fragment;
		this.show = show;
		this.close = close;
	}

	@Override
	public void onClick(View v) {
		boolean enabled = !PreferenceData.getBoolean(POIMineFragment.context, Constants.POI_SETTING_NETWORK_TRAFFIC_HINT, true);
		PreferenceData.putBoolean(POIMineFragment.context, Constants.POI_SETTING_NETWORK_TRAFFIC_HINT, enabled);
		// toggleSettingViews gets the new value together with both views, so the page shows the
		// one that matches it.
		fragment.toggleSettingViews(enabled, show, close);
	}
}
