/*
 * A serializable value holder for one recorded video, filled through setters and read back through
 * getters. There are no checks or derived values. The fields start at fixed defaults, so an unset
 * field can be told apart: a null path, -1 for both coordinates, and 0 for every time, the
 * duration and the size.
 */
package com.tencent.easyearn.bus.camera.model;

import java.io.Serializable;

/**
 * One recorded video as handed back by VideoRecordActivity under "video_result": the file path,
 * where it was taken, system and GPS start/end times, its real duration and its file size.
 * A latitude or longitude of -1 means the position is unknown.
 */
public class VideoBean implements Serializable {
    /**
     * Null until setVideoUrl() is called, so a bean that never got a path returns null.
     */
    private String mVideoUrl = null;
    private double mLat = -1;
    private double mLng = -1;
    /**
     * The local and GPS start and end times are stored exactly as set. Nothing here orders them or
     * computes the duration from them, so getVideoDuration() returns only what setVideoDuration()
     * was given.
     */
    private long mLocalStartTime = 0L;
    private long mLocalEndTime = 0L;
    private long mGpsStartTime = 0L;
    private long mGpsEndTime = 0L;
    /**
     * Real duration of the recording in milliseconds.
     */
    private long mVideoDuration = 0L;
    /**
     * Stored and returned as given, with no conversion between units.
     */
    private long mVideoFileSize = 0L;

    public VideoBean() {
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public double getLng() {
        return mLng;
    }

    public void setLng(double lng) {
        mLng = lng;
    }

    public long getLocalStartTime() {
        return mLocalStartTime;
    }

    public void setLocalStartTime(long localStartTime) {
        mLocalStartTime = localStartTime;
    }

    public long getLocalEndTime() {
        return mLocalEndTime;
    }

    public void setLocalEndTime(long localEndTime) {
        mLocalEndTime = localEndTime;
    }

    public long getGpsStartTime() {
        return mGpsStartTime;
    }

    public void setGpsStartTime(long gpsStartTime) {
        mGpsStartTime = gpsStartTime;
    }

    public long getGpsEndTime() {
        return mGpsEndTime;
    }

    public void setGpsEndTime(long gpsEndTime) {
        mGpsEndTime = gpsEndTime;
    }

    public long getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        mVideoDuration = videoDuration;
    }

    public long getVideoFileSize() {
        return mVideoFileSize;
    }

    public void setVideoFileSize(long videoFileSize) {
        mVideoFileSize = videoFileSize;
    }
}
