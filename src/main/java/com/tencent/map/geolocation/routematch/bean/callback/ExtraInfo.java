/*
 * Plain mutable holder for a GPS status, the time GPS was last weak, a location-available flag, a
 * motion state and its confidence; every field starts at zero and changes only through its setter.
 * MatchLocationInfo.build writes one instance field by field from its "extraInfo" object, in
 * place, so a reference a caller kept shows each new parse.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

/**
 * 一些额外信息
 */
public class ExtraInfo {


    /**
     * GPS状态
     */
    private int mGpsStatus;

    /**
     * 最近一次 GPS状态为弱的时间戳
     */
    private long mGpsWeakLastTime;

    /**
     * 是否可用
     */
    private int mLocationAvailable;

    /**
     * 运动状态
     */
    private int mMotion;

    /**
     * 运动状态置信度
     */
    private double mMotionConfidence;

    public int getGpsStatus() {
        return mGpsStatus;
    }

    public void setGpsStatus(int mGpsStatus) {
        this.mGpsStatus = mGpsStatus;
    }

    public long getGpsWeakLastTime() {
        return mGpsWeakLastTime;
    }

    public void setGpsWeakLastTime(long mGpsWeakLastTime) {
        this.mGpsWeakLastTime = mGpsWeakLastTime;
    }

    public int getLocationAvailable() {
        return mLocationAvailable;
    }

    public void setLocationAvailable(int mLocationAvailable) {
        this.mLocationAvailable = mLocationAvailable;
    }

    public int getMotion() {
        return mMotion;
    }

    public void setMotion(int mMotion) {
        this.mMotion = mMotion;
    }

    public double getMotionConfidence() {
        return mMotionConfidence;
    }

    public void setMotionConfidence(double mMotionConfidence) {
        this.mMotionConfidence = mMotionConfidence;
    }

    /**
     * No field records whether its setter ran, so a value printed as 0 means either never set or
     * set to zero.
     */
    @Override
    public String toString() {
        return "ExtraInfo{" +
                "mGpsStatus=" + mGpsStatus +
                ", mGpsWeakLastTime=" + mGpsWeakLastTime +
                ", mLocationAvailable=" + mLocationAvailable +
                ", mMotion=" + mMotion +
                ", mMotionConfidence=" + mMotionConfidence +
                '}';
    }
}
