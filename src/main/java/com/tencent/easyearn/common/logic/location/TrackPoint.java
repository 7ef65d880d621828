/*
 * Plain mutable holder for one track point. Its fields are public with no checks, and mFileName
 * starts as an empty string rather than null.
 */
package com.tencent.easyearn.common.logic.location;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 轨迹点信息
 */
public class TrackPoint {

    public float   mAccuary;        // 精度
    public float   mSpeed;          // 速度
    public LatLng  mLatLngs;        // 地点坐标
    public String  mMode;           // 定位类型
    public long    mTime;           // 时间戳
    public String  mFileName = "";  // 轨迹文件名称
    public String timeStamp;      //时间字符串
}
