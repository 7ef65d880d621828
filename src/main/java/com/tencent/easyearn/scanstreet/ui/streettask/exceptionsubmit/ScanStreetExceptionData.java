/*
 * Holds the exception screen's state: the task id, the chosen reason, the road track, the photo
 * distance limit and the partly-available flag sent with the report.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.exceptionsubmit;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;

import ralsaRix.Point;

import java.util.ArrayList;

public class ScanStreetExceptionData implements UIData {

    public String mOrderId;
    public int mReasonCode;
    public String mReasonStr;
    public ArrayList<Point> mRoadTrack = new ArrayList<Point>(); // 扫街采集点的经纬度列表
    public double mDistanceLimit; // 拍照的误差范围
    public int mPartlyAvailable = 0;

}
