package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.easyearn.common.util.PreferenceData;

/**
 * The save button: asks first while the "save first" tip is on, else saves the order.
 */
class SaveClickListener implements View.OnClickListener {

	private final POINameFragment fragment;

	SaveClickListener(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (PreferenceData.getBoolean(fragment.context, "check_poi_save_first", true)) {
			fragment.showSubmitTip();
		} else {
			fragment.submitMode = false;
			fragment.submitOrder();
		}
	}
}
