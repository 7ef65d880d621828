/*
 * Passes the fixed type 10000 to openIncomingDetail, the same path PoiClickListener uses with
 * 20000.
 */
package com.tencent.easyearn.main.personalcenter;

import android.view.View;

/**
 * 总收入：打开道路收入明细（类型 10000）
 */
public class TotalClickListener implements View.OnClickListener {

	private final MyWalletActivity activity;

	public TotalClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openIncomingDetail(10000);
	}
}
