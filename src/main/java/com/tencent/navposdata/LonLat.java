/*
 * A point with longitude and latitude in degrees.
 */
package com.tencent.navposdata;

/**
 * 经纬度对象类
 *
 */

public class LonLat {
    /**
     * 经度(单位度, double)
     */
    public double longitude;
    /**
     * 纬度(单位度, double)
     */
    public double latitude;

    /**
     * Longitude comes first, matching the order used in the integer arrays.
     */
    public LonLat(double longitude, double latitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
