/*
 * Processes each location fix for RecordActivity. It skips the fix while the activity is finishing
 * or when a coordinate is zero. Otherwise it accumulates distance, records the fix and its arrival
 * time, resets retryCount and persists the position. It then redraws the status line and route
 * polyline, and may take a photo.
 */
package com.tencent.easyearn.route.activity.record;

import android.graphics.Color;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.service.gps_manager.GpsListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.Locale;

/**
 * 采集页的定位回调：记下当前定位和里程，保存最后位置，更新状态栏和已拍轨迹线，采集中每个定位拍一张照片
 */
public class GpsServiceListener implements GpsListener {

	private final RecordActivity activity;

	public GpsServiceListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTencentLocationChanged(TencentLocation location) {
		// 经纬度为0的定位视为无效
		if (activity.finishing || location.getLatitude() == 0 || location.getLongitude() == 0) {
			return;
		}
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		if (activity.currentPosition != null) {
			// Distance is added only once a previous position exists, so the first valid fix
			// contributes zero metres.
			activity.totalDistance += Utils.getDistance(activity.currentPosition, latLng);
		}
		activity.currentLocation = location;
		activity.currentPosition = latLng;
		// Time of the last good fix and a zeroed retryCount are stored together, marking that
		// fixes are arriving.
		activity.lastLocationTime = System.currentTimeMillis();
		activity.retryCount = 0;
		activity.prefs.edit().putFloat("lastLat", (float) latLng.latitude).putFloat("lastLng", (float) latLng.longitude).commit();
		activity.statusText.setText(String.format(Locale.CHINA, "GPS精度 %.0f米  已拍 %d 张  里程 %.0f米",
				location.getAccuracy(), activity.trackLatLngs.size(), activity.totalDistance));
		if (activity.tencentMap != null && !activity.trackLatLngs.isEmpty()) {
			if (activity.routePolyline == null) {
				activity.routePolyline = activity.tencentMap.addPolyline(new PolylineOptions().addAll(activity.trackLatLngs).color(Color.BLUE).width(8));
			} else {
				activity.routePolyline.setPoints(activity.trackLatLngs);
			}
		}
		// Both flags must be set; ConfirmStopDialogListener clears recordingActive, so photos stop
		// once a stop is confirmed.
		if (activity.recordingActive && activity.photoEnabled) {
			activity.takePhoto();
		}
	}
}
