/*
 * One listener serves all of the map page's controls and tells them apart by view id. It reads
 * MapFragment's map and last known location at click time.
 */
package com.tencent.easyearn.route.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.R;
import com.tencent.easyearn.route.activity.personalcenter.mytask.RouteTaskActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 道路地图页的控件：放大、缩小、回到当前位置；点正在执行的任务数时打开我的任务。
 */
public class MapControlClickListener implements View.OnClickListener {

	private final MapFragment fragment;

	public MapControlClickListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Until the map exists every control does nothing, including the task-count link, which
		// doesn't use the map.
		if (fragment.tencentMap == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.zoom_in_button:
			fragment.tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
			break;
		case R.id.zoom_out_button:
			fragment.tencentMap.animateCamera(CameraUpdateFactory.zoomOut());
			break;
		case R.id.my_location_button:
			// With no location yet the camera doesn't move; newLatLng recentres the map without
			// changing the zoom.
			if (fragment.currentLocation != null) {
				fragment.tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
						fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude())));
			}
			break;
		case R.id.tv_executing_count:
			// Only an attached fragment can start the task list.
			if (fragment.getActivity() != null) {
				fragment.startActivity(new Intent(fragment.getActivity(), RouteTaskActivity.class));
			}
			break;
		default:
			break;
		}
	}
}
