/*
 * Carries one row of the error item table as a plain serializable object. ErrorItemDao builds it
 * through the all-arguments constructor when reading rows, and reads it through the getters when
 * binding insert values. Field order and types must therefore stay in step with that DAO.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import java.io.Serializable;

public class ErrorItem implements ErrorItemColumn, Serializable {

    /**
     * The fixed id lets instances serialized earlier still deserialize after compatible changes to
     * the class. Changing it makes previously written streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3039111523354825652L;
    /**
     * Boxed types let every field be null, matching the nullable columns: a null field is left as
     * SQL NULL on insert, and a NULL column comes back as null.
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
     * Leaves every field null, for callers that fill it through setters or the public fields.
     */
    public ErrorItem() {
    }

    /**
     * Arguments follow column order, and ErrorItemDao.readEntity passes columns offset+0 through
     * offset+10 in exactly this order. Reordering parameters of the same type, such as the String
     * ones, would silently swap values.
     */
    public ErrorItem(String groupID, Integer startIndex, Integer endIndex, String errorMsg, Double lat, Double lng, String setId, String description, String errorLinks, Integer reportDirection, Integer reportType) {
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

    /**
     * Getters return the public fields unchanged; ErrorItemDao.bindValues calls them to fill
     * statement parameters 1 to 11.
     */
    public String getDescription() {
        return description;
    }

    public Integer getEndIndex() {
        return endIndex;
    }

    public String getErrorLinks() {
        return errorLinks;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGroupID() {
        return groupID;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Integer getReportDirection() {
        return reportDirection;
    }

    public Integer getReportType() {
        return reportType;
    }

    public String getSetId() {
        return setId;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }

    public void setErrorLinks(String errorLinks) {
        this.errorLinks = errorLinks;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setReportDirection(Integer reportDirection) {
        this.reportDirection = reportDirection;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        // Builds a one-line description for logging; String fields are quoted, and null values
        // print as null.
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
}
