/*
 * Plain record of one location fix. Neither constructor sets speed, and the three-argument one
 * also leaves accuracy, gpsProvider and direction at their defaults (0 or null).
 */
package com.tencent.easyearn.subway.model.protocol;

import java.io.Serializable;

public class TrackBean implements Serializable {
    public double lng;
    public double lat;
    public long timestamp;
    public float accuracy;
    /**
     * Unlike the other beans' strings, this starts null, not empty, unless a constructor supplies
     * it.
     */
    public String gpsProvider;
    public double direction;
    public double speed;

    public TrackBean() {}

    public TrackBean(double lng, double lat, long timestamp) {
        this.lng = lng;
        this.lat = lat;
        this.timestamp = timestamp;
    }

    public TrackBean(double lng, double lat, long timestamp, float accuracy, String gpsProvider, double direction) {
        this.lng = lng;
        this.lat = lat;
        this.timestamp = timestamp;
        this.accuracy = accuracy;
        this.gpsProvider = gpsProvider;
        this.direction = direction;
    }
}
