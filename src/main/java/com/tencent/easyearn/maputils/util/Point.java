/*
 * A mutable latitude-longitude pair with its position in a simplified sequence; the coordinates
 * are public fields with plain getters.
 */
package com.tencent.easyearn.maputils.util;

/**
 * 轨迹点（纬度、经度）与它在抽稀序列中的序号，序号为 -1 表示已被抽掉。
 */
public class Point {

    public double lat;
    public double lng;
    /**
     * Stays 0 until setIndex runs.
     */
    private int index;

    public Point(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
