/*
 * Holds one manual road preference event: the recording group, a preference type, a millisecond
 * time and a position. It is a plain bean. The full constructor fills every field at once, and the
 * setters allow filling it step by step, with no checks on any value.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * 人工引导（主辅路偏好）事件：录制中用户切换主路/辅路偏好时记下的一条事件，存于
 * manual_prefer_event_table，上传时随轨迹一起写出。
 * Field order follows ManualPreferEventDao.Properties; the DAO builds rows with the full constructor.
 */
public class ManualPreferEvent implements Serializable {
    /**
     * Fixed at 1 so serialized events stay readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 所属录制组id，保存时由轨迹数据源填入
     */
    private String groupID;

    /**
     * 偏好类型：1 主路，2 辅路
     */
    private int type;

    /**
     * 事件时间（毫秒）
     */
    private long timeStamp;

    /**
     * 事件发生时最后一个匹配轨迹点的位置
     */
    private double latitude;
    private double longitude;

    /**
     * Leaves type, time and coordinates at 0, so a type of 0 means neither main road nor side road
     * was set.
     */
    public ManualPreferEvent() {
    }

    /**
     * Arguments come in field order, with latitude before longitude, so swapping the two silently
     * moves the point.
     */
    public ManualPreferEvent(String groupID, int type, long timeStamp, double latitude, double longitude) {
        this.groupID = groupID;
        this.type = type;
        this.timeStamp = timeStamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "ManualPreferEvent{" +
                "groupID='" + groupID + '\'' +
                ", type=" + type +
                ", timeStamp=" + timeStamp +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
