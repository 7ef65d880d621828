/*
 * Chooses between the save tip and saving at once by a stored flag that defaults to true; the
 * direct save clears submitMode so the result toast reads as a save.
 */
package com.tencent.easyearn.poi.fragment;

import android.view.View;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Constants;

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
		if (PreferenceData.getBoolean(fragment.context, Constants.CHECK_POI_SAVE_FIRST, true)) {
			fragment.showSubmitTip();
		} else {
			fragment.submitMode = false;
			fragment.submitOrder();
		}
	}
}
