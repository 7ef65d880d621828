/*
 * Spherical geometry helpers on LatLng values that work in radians internally through rad and
 * convert back with degree, on a sphere of radius EARTH_RADIUS metres. distance and xDistance use
 * the haversine formula, degreeBearing gives a constant-heading (rhumb-line) bearing, and
 * destination walks a great-circle path from a start point.
 */
package com.tencent.easyearn.maputils.util;

import android.util.Log;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Distance {
	/**
	 * In metres: multiplying a central angle in radians by it gives an arc length in metres, and
	 * dividing a length by it gives the angle that destination needs.
	 */
	private static final double EARTH_RADIUS = 6378137;

	/**
	 * 返回单位是米
	 */
	public static double distance(LatLng a, LatLng b) {
		double radLat1 = rad(a.latitude);
		double radLat2 = rad(b.latitude);
		double a1 = radLat1 - radLat2;
		double b1 = rad(a.longitude) - rad(b.longitude);

		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a1 / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b1 / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to six decimal places, which is a millionth of a metre.
		s = Math.round(s * 1000000) / 1000000.0;
		return s;
	}

	public static double xDistance(LatLng a, LatLng b) {
		// Both latitudes are set to their mean, so a1 is zero and only the longitude term is left:
		// the result is the east-west length of the span measured along the mean latitude.
		double radLat1 = (rad(a.latitude) + rad(b.latitude)) / 2;
		double radLat2 = (rad(a.latitude) + rad(b.latitude)) / 2;
		double a1 = radLat1 - radLat2;
		double b1 = rad(a.longitude) - rad(b.longitude);

		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a1 / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b1 / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 1000000) / 1000000.0;
		return s;
	}

	// 求两点之间的方位角
	public static double degreeBearing(LatLng from, LatLng to) {
		double width = to.longitude - from.longitude;
		double width1, length1;

		width1 = rad(width);
		// Difference of the Mercator y values ln(tan(φ/2+π/4)); paired with width1, this gives a
		// course of constant heading.
		length1 = Math.log(Math.tan(rad(to.latitude) / 2 + Math.PI / 4)
				/ Math.tan(rad(from.latitude) / 2 + Math.PI / 4));
		// A longitude gap of more than half a turn is wrapped the other way, so 350° east becomes
		// 10° west and the shorter direction across the antimeridian is used.
		if (Math.abs(width1) > Math.PI)
			if (width1 > 0) {
				width1 = -(2 * Math.PI - width1);
			} else {
				width1 = 2 * Math.PI + width1;
			}
		// atan2(east, north) is measured clockwise from north; for example −90° is mapped by
		// bearing to 270°.
		return bearing(Math.atan2(width1, length1));
	}

	// d 为方位角（度），bearing 为距离（米）
	public static LatLng destination(LatLng from, double d, double bearing) {
		double lat1;
		double lng1;
		double lat2;
		double lng2;
		lat1 = rad(from.latitude);
		lng1 = rad(from.longitude);

		double angle = d / 180 * Math.PI;
		// The distance divided by the radius gives the central angle in radians.
		double angularDistance = bearing / EARTH_RADIUS;

		lat2 = Math.asin(Math.sin(lat1) * Math.cos(angularDistance) + Math.cos(lat1)
				* Math.sin(angularDistance) * Math.cos(angle));
		lng2 = lng1 + Math.atan2(Math.sin(angle) * Math.sin(angularDistance) * Math.cos(lat1), Math.cos(angularDistance) - Math.sin(lat1) * Math.sin(lat2));
		Log.d("destination", "destination par " + d + " | " + bearing);
		Log.d("destination", "destination " + lat1 + "|" + lng1 + " ||| " + lat2 + "|" + lng2);
		Log.d("destination",
				"destination " + degree(lat1) + "|" + degree(lng1) + " ||| " + degree(lat2) + "|" + degree(lng2));
		return new LatLng(degree(lat2), degree(lng2));
	}

	private static double rad(double d) {
		double r = d * Math.PI / 180.0;
		return r;
	}

	private static double degree(double r) {
		return r * 180 / Math.PI;
	}

	private static double bearing(double r) {
		// Adding 360 before the modulo keeps atan2 output, which lies in (−180, 180], inside [0,
		// 360).
		return (degree(r) + 360) % 360;
	}

}
