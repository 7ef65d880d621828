/*
 * Starts the appeal activity from the order page's own activity; the page is held only for its
 * context and to launch the intent.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.poi.activity.POIAppealActivity;

/**
 * The order's appeal button: opens the appeal page.
 */
class AppealClickListener implements View.OnClickListener {

	private final POINameFragment fragment;

	AppealClickListener(POINameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), POIAppealActivity.class));
	}
}
