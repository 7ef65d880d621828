/*
 * Asks the wallet activity to open the income detail for the fixed type 20000. TotalClickListener
 * calls the same method with 10000.
 */
package com.tencent.easyearn.main.personalcenter;

import android.view.View;

/**
 * POI收入：打开POI收入明细（类型 20000）
 */
public class PoiClickListener implements View.OnClickListener {

	private final MyWalletActivity activity;

	public PoiClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openIncomingDetail(20000);
	}
}
