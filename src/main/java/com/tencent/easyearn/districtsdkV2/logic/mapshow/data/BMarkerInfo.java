/*
 * A plain serializable latitude/longitude pair. The no-argument constructor leaves both at 0.0 for
 * filling in through the setters.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.data;

import java.io.Serializable;

/**
 * One point marker of a block (a door or a POI): latitude and longitude only. Serializable
 * because BlockDetailItem, which holds lists of these, is.
 */
public class BMarkerInfo implements Serializable {
    private double lat;
    private double lng;

    public BMarkerInfo() {
    }

    public BMarkerInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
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
