/*
 * Turns LatLng values into Point objects and runs Douglas–Peucker simplification over the whole
 * list with the default threshold, returning the kept points as new LatLng objects.
 */
package com.tencent.easyearn.maputils.util;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Douglas-Peucker 算法压缩
 */
public class Douglas {
	
	/**
	 * 抽稀算法
	 */
	public static List<LatLng> simplefy(List<LatLng> latlngs) {

		List<Point> points = new ArrayList<>();

		for (LatLng latlng : latlngs) {
			points.add(new Point(latlng.latitude, latlng.longitude));
		}

		DouglasPeuckerSimplify Douglas_test_1 = new DouglasPeuckerSimplify();
		return Douglas_test_1.simplifyList(points, 0, points.size());
	}

}
