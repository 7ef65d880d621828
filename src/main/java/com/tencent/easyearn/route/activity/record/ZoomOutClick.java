/*
 * Zooms the map of a RecordActivityKeepBigSizePicture out by one step when the attached view is
 * clicked, using the activity's tencentMap field.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;

/**
 * 缩小地图
 */
public class ZoomOutClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public ZoomOutClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tencentMap.animateCamera(CameraUpdateFactory.zoomOut());
	}
}
