/*
 * Converts between LatLng and Mercator pixel coordinates on a square world RR pixels wide, with x
 * growing east and y growing south. The two methods are inverses. For latitude 0 and longitude 0,
 * both x and y come out as RR / 2 = 134217728.
 */
package com.tencent.easyearn.maputils.kml.structure;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class MercatorUtil {

    public static MercatorPoint latLngToPixelPoint(LatLng latLng) {

        MercatorPoint point = new MercatorPoint();

        double RR = 268435456f;

        point.x = ((0. + latLng.longitude) + 180.0) / 360.0 * RR;

        point.y = (180.0 - (180.0 / Math.PI * Math.log(Math.tan((latLng.latitude + 90) * Math.PI / 360.0)))) / 360.0 * RR;
        return point; //像素坐标
    }

    public static LatLng pixelPointToLatLng(MercatorPoint point) { //像素坐标转经纬度
        LatLng latLng = new LatLng(0, 0);
        double RR = 268435456f;
        latLng.longitude = point.x * 360.0 / RR - 180.0;

        latLng.latitude = (Math.atan(Math.exp((180.0 - point.y * 360.0 / RR) * Math.PI / 180.0)) * 360 / Math.PI - 90);
        return latLng;
    }
}
