/*
 * One click handler shared by the two capture screens: the constructor used fixes which activity's
 * map gets zoomed out.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

/**
 * 缩小地图（道路采集页和模拟器采集页）
 */
public class ZoomOutClickListener implements View.OnClickListener {

	/**
	 * Exactly one of the two activity fields is non-null, and the constructor chosen decides
	 * which.
	 */
	private final RecordActivity recordActivity;

	private final RecordEmulatorActivity emulatorActivity;

	public ZoomOutClickListener(RecordActivity activity) {
		this.recordActivity = activity;
		this.emulatorActivity = null;
	}

	public ZoomOutClickListener(RecordEmulatorActivity activity) {
		this.recordActivity = null;
		this.emulatorActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// 地图在页面初始化后才有，点击时再取
		TencentMap tencentMap = recordActivity != null ? recordActivity.tencentMap : emulatorActivity.tencentMap;
		// Skips the click while the chosen activity has no map yet.
		if (tencentMap != null) {
			tencentMap.animateCamera(CameraUpdateFactory.zoomOut());
		}
	}
}
