/*
 * Zooms the large-picture page's map in by one step with an animated camera update; tencentMap is
 * read at click time.
 */
package com.tencent.easyearn.route.activity.record;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;

/**
 * 放大地图
 */
public class ZoomInClick implements View.OnClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public ZoomInClick(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
	}
}
