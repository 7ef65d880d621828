/*
 * Mutable holder for one positioned point: a latitude/longitude pair, a planar integer point, a
 * timestamp, source type, altitude, course, speed, accuracy and a speed-available flag.
 * MatchLocationInfo fills instances field by field from JSON; a new instance holds null for both
 * coordinate objects and zero for the rest.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import android.graphics.Point;
import android.util.Pair;

/**
 * 【点】
 */
public class PosPoint {

    /**
     * 经纬度
     */
    private Pair<Double, Double> mGcj02Pos;

    /**
     * 平面坐标点
     */
    private Point mCentMeterPos;

    /**
     * 位置时间戳
     */
    private long mTimestamp;

    /**
     * 来源类型
     */
    private int mSourceType;

    /**
     * 海拔
     */
    private float mAlt;

    /**
     * 航向角
     */
    private float mCourse;

    /**
     * 速度
     */
    private float mSpeed;

    /**
     * 位置精度
     */
    private float mPosAcc;

    /**
     * 速度是否可用
     */
    private int mSpeedAvailable;

    /**
     * First element is latitude, second longitude, as MatchLocationInfo builds it; null until set.
     */
    public Pair<Double, Double> getGcj02Pos() {
        return mGcj02Pos;
    }

    /**
     * android.graphics.Point holds int coordinates, so a fractional planar value is already
     * truncated by the time it is stored.
     */
    public Point getCentMeterPos() {
        return mCentMeterPos;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public float getAlt() {
        return mAlt;
    }

    public float getCourse() {
        return mCourse;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public int getSpeedAvailable() {
        return mSpeedAvailable;
    }

    public float getPosAcc() {
        return mPosAcc;
    }

    /**
     * Keeps the given pair itself; Pair's fields are final, so its values cannot change afterward.
     */
    public void setGcj02Pos(Pair<Double, Double> mGcj02Pos) {
        this.mGcj02Pos = mGcj02Pos;
    }

    /**
     * Keeps the given Point itself, and Point's x and y are public and mutable, so a caller
     * changing it later changes this point too.
     */
    public void setCentMeterPos(Point mCentMeterPos) {
        this.mCentMeterPos = mCentMeterPos;
    }

    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public void setSourceType(int mSourceType) {
        this.mSourceType = mSourceType;
    }

    public void setAlt(float mAlt) {
        this.mAlt = mAlt;
    }

    public void setCourse(float mCourse) {
        this.mCourse = mCourse;
    }

    public void setSpeed(float mSpeed) {
        this.mSpeed = mSpeed;
    }

    public void setPosAcc(float mPosAcc) {
        this.mPosAcc = mPosAcc;
    }

    public void setSpeedAvailable(int mSpeedAvailable) {
        this.mSpeedAvailable = mSpeedAvailable;
    }

    /**
     * Prints every field except mSpeedAvailable, which must be read through getSpeedAvailable.
     */
    @Override
    public String toString() {
        return "PosPoint{" +
                "mGcj02Pos=" + mGcj02Pos +
                ", mCentMeterPos=" + mCentMeterPos +
                ", mTimestamp=" + mTimestamp +
                ", mSourceType=" + mSourceType +
                ", mAlt=" + mAlt +
                ", mCourse=" + mCourse +
                ", mSpeed=" + mSpeed +
                ", mPosAcc=" + mPosAcc +
                '}';
    }
}
