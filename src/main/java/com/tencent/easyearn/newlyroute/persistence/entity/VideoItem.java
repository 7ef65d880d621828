/*
 * Describes one captured video or photo set: which order, group and set it belongs to, where its
 * files live locally and in the cloud, the sensor angles and timing, the start and end positions,
 * and an upload flag. All values are public fields with matching accessors, and nothing here ties
 * one field to another.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * One captured video or photo set with its timing and start and end coordinates; unlike
 * RecordItem, no DAO for it is among these files.
 */
public class VideoItem implements VideoItemColumn,Serializable {


    /*订单id*/
    public String orderID;
    /*设备id*/
    public String groupID;
    /*照片或视频的组id*/
    public String setID;
    /*视频或转换后照片描述*/
    public String description;

    /*本地视频存储文件*/
    public String localUrl;
    /*云端视频存储文件*/
    public String cloudUrl;

    /*记录每次拍照或帧数对应的角度*/
    public String angles;
    /*传感器角速度*/
    public Double deltaAngle;

    /*传感器拍照开始时间*/
    public String startTime;
    /*传感器拍照结束时间*/
    public String endTime;
    /*视频或转换后照片时长*/
    public Double duration;

    /*开始拍摄地坐标*/
    public Double startLat;
    /**
     * Paired with startLat; both are nullable.
     */
    public Double startLng;

    /*结束拍摄地坐标*/
    public Double endLat;
    /**
     * Paired with endLat; both are nullable.
     */
    public Double endLng;

    /*默认未上传*/
    public Integer uploaded = 0;


    /*构造函数*/
    public VideoItem(String orderID, String groupID, String setID, String description, String localUrl, String cloudUrl, String angles, Double deltaAngle, String startTime, String endTime, Double duration, Double startLat, Double startLng, Double endLat, Double endLng, Integer uploaded) {
        // Stores every argument as given, including uploaded, so passing null here replaces the
        // default of 0 with null.
        this.orderID = orderID;
        this.groupID = groupID;
        this.setID = setID;
        this.description = description;
        this.localUrl = localUrl;
        this.cloudUrl = cloudUrl;
        this.angles = angles;
        this.deltaAngle = deltaAngle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.startLat = startLat;
        this.startLng = startLng;
        this.endLat = endLat;
        this.endLng = endLng;
        this.uploaded = uploaded;
    }

    /**
     * Leaves every field null except uploaded, which starts at 0.
     */
    public VideoItem() {
    }


    /**
     * Angles are kept as one string, which this class neither splits nor checks.
     */
    public String getAngles() {
        return angles;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    /**
     * Numeric values are boxed, so each of these getters can return null; unboxing such a result
     * into a double throws a NullPointerException.
     */
    public Double getDeltaAngle() {
        return deltaAngle;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Duration is stored on its own and is not computed from startTime and endTime, which are
     * plain strings.
     */
    public Double getDuration() {
        return duration;
    }

    public Double getEndLat() {
        return endLat;
    }

    public Double getEndLng() {
        return endLng;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getSetID() {
        return setID;
    }

    public Double getStartLat() {
        return startLat;
    }

    public Double getStartLng() {
        return startLng;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns 0 for an item made with the empty constructor and never changed; otherwise it
     * returns whatever the full constructor or setUploaded stored, null included.
     */
    public Integer getUploaded() {
        return uploaded;
    }


    public void setAngles(String angles) {
        this.angles = angles;
    }

    /**
     * Only the cloud address changes here, while localUrl keeps the local file, so the item can
     * hold both at once.
     */
    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setDeltaAngle(Double deltaAngle) {
        this.deltaAngle = deltaAngle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setEndLat(Double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(Double endLng) {
        this.endLng = endLng;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setSetID(String setID) {
        this.setID = setID;
    }

    /**
     * Start latitude and longitude are set separately, so one can be filled while the other stays
     * null.
     */
    public void setStartLat(Double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(Double startLng) {
        this.startLng = startLng;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Any Integer is accepted; the only value this class gives itself is the starting 0.
     */
    public void setUploaded(Integer uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 3465102750687946063L;
}
