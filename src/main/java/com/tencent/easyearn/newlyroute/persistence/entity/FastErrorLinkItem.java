/*
 * Carries one record for fast_error_table: a numeric set id, order, package and group ids, start
 * and end times held as strings, an error link id, an upload flag and a reason text. Callers build
 * it with either constructor and read or change it through the getters and setters. toString gives
 * a one-line summary of the fields.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * Entity mapped to table "fast_error_table".
 */
public class FastErrorLinkItem implements FastErrorLinkItemColumn, Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -5111569362928203788L;
	public Long setID;
    public String orderID;
    public String packageID;
    public String groupID;
    public String startTime;
    public String endTime;
    /**
     * These three start as an empty string, 0 and an empty string, so an instance made with the
     * no-argument constructor has non-null values here. The full constructor overwrites them with
     * whatever it is given, null included.
     */
    public String errorLinkID = "";
    public Integer uploaded = 0; // 是否上传 0:否，1:是
    public String reason = ""; // 误报原因

    public FastErrorLinkItem() {
    }

    /**
     * Assigns every field straight from its arguments without checks, so the defaults above do not
     * apply when this constructor is used.
     */
    public FastErrorLinkItem(Long setID, String orderID, String packageID, String groupID, String startTime, String endTime, String errorLinkID,Integer uploaded, String reason) {
        this.setID = setID;
        this.orderID = orderID;
        this.packageID = packageID;
        this.groupID = groupID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.errorLinkID = errorLinkID;
        this.uploaded = uploaded;
        this.reason = reason;
    }

    public Long getSetID() {
        return setID;
    }

    public void setSetID(Long setID) {
        this.setID = setID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getErrorLinkID() {
        return errorLinkID;
    }

    public void setErrorLinkID(String errorLinkID) {
        this.errorLinkID = errorLinkID;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public Integer getUploaded() {
        return uploaded;
    }

    public void setUploaded(Integer uploaded) {
        this.uploaded = uploaded;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Lists every field except reason, each value wrapped in single quotes, with null fields
        // shown as the text null.
        return "FastErrorLinkItem{" +
                "setID='" + setID + '\'' +
                "orderID='" + orderID + '\'' +
                ", packageID='" + packageID + '\'' +
                ", groupID='" + groupID + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", errorLinkID='" + errorLinkID + '\'' +
                ", uploaded='" + uploaded + '\'' +
                '}';
    }
}
