/*
 * Filters location fixes before storing them on TaskReviewActivity.myLocation.
 */
package com.tencent.easyearn.route.activity;

import com.tencent.easyearn.service.gps_manager.GpsListener;
import com.tencent.map.geolocation.TencentLocation;

/**
 * 任务位置详情页的定位：记下当前位置（定位按钮用它移动地图）
 */
public class LocationListenerImpl implements GpsListener {

	private final TaskReviewActivity activity;

	public LocationListenerImpl(TaskReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTencentLocationChanged(TencentLocation tencentLocation) {
		// A latitude or longitude of exactly 0 is treated as no fix, so myLocation keeps the
		// previous position.
		if (tencentLocation == null || tencentLocation.getLatitude() == 0 || tencentLocation.getLongitude() == 0) {
			return;
		}
		activity.myLocation = tencentLocation;
	}
}
