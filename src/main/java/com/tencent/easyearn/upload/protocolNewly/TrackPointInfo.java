/*
 * Public-field value object for one track point. Both constructors only set fields, and nothing
 * here checks ranges.
 */
package com.tencent.easyearn.upload.protocolNewly;

import java.io.Serializable;

/**
 * One point of an uploaded track, written to the trace file's "track" array. The names follow the
 * other track protocols (protocalConfirm.RecordBean).
 */
public class TrackPointInfo implements Serializable {
    public double lng;//经度
    public double lat;//纬度
    public String image;//轨迹点图片名
    public int cheat;//作弊标识 1:异常点
    public String datetime;//轨迹点时间
    public double accuracy;//gps 精度 单位(米)
    public short main_auxiliary_road;//主辅路属性，0为辅路，1为主路，-1为未知

    /**
     * Leaves every number at 0, which for main_auxiliary_road means side road rather than unknown
     * (-1).
     */
    public TrackPointInfo() {
    }

    /**
     * main_auxiliary_road is a short, so an int value such as -1 needs a (short) cast at the call.
     */
    public TrackPointInfo(double lng, double lat, String image, int cheat, String datetime,
                          double accuracy, short main_auxiliary_road) {
        this.lng = lng;
        this.lat = lat;
        this.image = image;
        this.cheat = cheat;
        this.datetime = datetime;
        this.accuracy = accuracy;
        this.main_auxiliary_road = main_auxiliary_road;
    }
}
