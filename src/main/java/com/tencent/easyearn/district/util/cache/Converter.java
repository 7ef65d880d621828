/*
 * Joins points as "y,x;" each, e.g. y=39.9 and x=116.3 give "39.9,116.3;", so parseEdge reads y as
 * latitude.
 */
package com.tencent.easyearn.district.util.cache;

import iShare.Point;

import java.util.List;

public class Converter {
	public static String pointsToEdge(List<Point> points) {
		StringBuilder builder = new StringBuilder();
		for (Point point : points) {
			builder.append(point.getY()).append(",").append(point.getX());
			builder.append(";");
		}
		return builder.toString();
	}
}
