/*
 * Serializable value object for one row of error_item_table. Its eleven nullable public fields
 * line up with the table's columns in ErrorItemDao's order. It implements ErrorItemColumn only to
 * inherit the column-name constants. ErrorItemDao writes a row through the getters and reads one
 * back either through the full constructor or through the setters on an existing object.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * What needs to report for the task
 */
public class ErrorItem implements ErrorItemColumn, Serializable{

    /**
     * A fixed serialVersionUID keeps already serialized instances readable after compatible edits
     * to the class; changing it makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3039111523354825652L;

    /**
     * Boxed types let null stand for SQL NULL: ErrorItemDao binds nothing for a null field and
     * turns a NULL column back into null.
     */
    public String groupID;
    public Integer startIndex;
    public Integer endIndex;
    public String errorMsg;
    public Double lat;
    public Double lng;
    public String setId;
    public String description;
    public String errorLinks;
    public Integer reportDirection;
    public Integer reportType;

    /**
     * Leaves every field null, the same state a row of all NULL columns would produce.
     */
    public ErrorItem() {
    }

    /**
     * Parameter order is the column order 0 to 10 that ErrorItemDao.readEntity passes
     * positionally. Swapping two same-typed neighbours such as startIndex and endIndex would still
     * compile but fill the wrong fields.
     */
    public ErrorItem(String groupID, Integer startIndex, Integer endIndex, String errorMsg, Double lat, Double lng,
                     String setId, String description, String errorLinks,Integer reportDirection,Integer reportType) {
        this.groupID = groupID;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.errorMsg = errorMsg;
        this.lat = lat;
        this.lng = lng;
        this.setId = setId;
        this.description = description;
        this.errorLinks = errorLinks;
        this.reportDirection = reportDirection;
        this.reportType = reportType;
    }

    @Override
    public String toString() {
        return "ErrorItem{" +
                "groupID='" + groupID + '\'' +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", errorMsg='" + errorMsg + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", setId='" + setId + '\'' +
                ", description='" + description + '\'' +
                ", errorLinks='" + errorLinks + '\'' +
                ", reportDirection=" + reportDirection +
                '}';
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    public Integer getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getErrorLinks() {
        return errorLinks;
    }

    public void setErrorLinks(String errorLinks) {
        this.errorLinks = errorLinks;
    }

    public Integer getReportDirection() {
        return reportDirection;
    }

    public void setReportDirection(Integer reportDirection) {
        this.reportDirection = reportDirection;
    }

    public Integer getReportType() {
        return reportType;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }
}
