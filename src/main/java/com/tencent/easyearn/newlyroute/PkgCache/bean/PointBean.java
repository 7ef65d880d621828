/*
 * Mutable latitude/longitude pair. It has an empty constructor for deserialization, a direct
 * constructor taking latitude first, and one that copies from Pkg.Point.
 */
package com.tencent.easyearn.newlyroute.PkgCache.bean;

import telbelio.Pkg;

/**
 * 任务包文件中的一个经纬度点（任务包范围、路段轨迹），由 Gson 从缓存的任务包文件读出，
 * 或由服务端返回的 Pkg.Point 转换而来（x 为经度，y 为纬度）。
 */
public class PointBean {
    //纬度
    private double lat;
    //经度
    private double lng;

    public PointBean() {
    }

    public PointBean(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * The axes swap here: a point with x 116.3 and y 39.9 becomes lat 39.9, lng 116.3.
     */
    public PointBean(Pkg.Point point) {
        this.lat = point.getY();
        this.lng = point.getX();
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
