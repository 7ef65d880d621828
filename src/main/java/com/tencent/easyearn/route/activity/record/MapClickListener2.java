/*
 * Holds the large-picture record page and asks it to show the bottom bar on any tap on the map;
 * the tapped coordinate is ignored.
 */
package com.tencent.easyearn.route.activity.record;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 点击地图：打开底部菜单
 */
public class MapClickListener2 implements TencentMap.OnMapClickListener {

	private final RecordActivityKeepBigSizePicture activity;

	public MapClickListener2(RecordActivityKeepBigSizePicture activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		activity.showBottomBar();
	}
}
