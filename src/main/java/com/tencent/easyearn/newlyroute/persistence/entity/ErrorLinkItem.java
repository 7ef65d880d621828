/*
 * Holds one row of error_link_table: four text identifiers, the start and end coordinates of a
 * link, an error point, a hint point and two integer flags. ErrorLinkItemDao fills it through the
 * 14-argument constructor or the setters when it reads a cursor. It reads the fields back through
 * the getters when it binds insert or update statements. Field order, constructor parameter order
 * and column indexes must therefore stay aligned. Every field is a nullable wrapper except
 * hintLng, which is a primitive double.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * Entity mapped to table "error_link_table".
 */
public class ErrorLinkItem implements ErrorLinkItemColumn, Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class;
     * changing this value stops previously serialized objects from being read back.
     */
    private static final long serialVersionUID = 6988112672185149966L;
    public String orderID; //订单id
    public String groupID;
    public String linkID; //linkid
    public String setID; //setid
    public Double linkStartLat; //link起点
    public Double linkStartLng; //link起点
    public Double linkEndLat; //link终点
    public Double linkEndLng; //link终点
    public Double errorLat; // 误报点
    public Double errorLng; // 误报点
    public Double hintLat; // 提示点
    /**
     * Primitive, unlike the other coordinates, so it can never be null; it defaults to 0.0 and
     * maps to the only NOT NULL column of the table.
     */
    public double hintLng; // 提示点
    public Integer isMatchLink; //误报时匹配的link是否是当前link
    public Integer showHint; //是否显示提示框


    /**
     * Leaves every wrapper field null and hintLng at 0.0; the DAO's three-argument readEntity
     * fills such an instance through the setters.
     */
    public ErrorLinkItem() {
    }

    /**
     * Arguments follow the table's column order, from index 0 orderID to 13 showHint, which is the
     * order in which the DAO's two-argument readEntity passes cursor values.
     */
    public ErrorLinkItem(String orderID, String groupID, String linkID, String setID, Double linkStartLat,
                         Double linkStartLng, Double linkEndLat, Double linkEndLng, Double errorLat, Double errorLng,
                         Double hintLat, double hintLng, Integer isMatchLink, Integer showHint) {
        this.orderID = orderID;
        this.groupID = groupID;
        this.linkID = linkID;
        this.setID = setID;
        this.linkStartLat = linkStartLat;
        this.linkStartLng = linkStartLng;
        this.linkEndLat = linkEndLat;
        this.linkEndLng = linkEndLng;
        this.errorLat = errorLat;
        this.errorLng = errorLng;
        this.hintLat = hintLat;
        this.hintLng = hintLng;
        this.isMatchLink = isMatchLink;
        this.showHint = showHint;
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

    public String getLinkID() {
        return linkID;
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    public String getSetID() {
        return setID;
    }

    public void setSetID(String setID) {
        this.setID = setID;
    }

    public Double getLinkStartLat() {
        return linkStartLat;
    }

    public void setLinkStartLat(Double linkStartLat) {
        this.linkStartLat = linkStartLat;
    }

    public Double getLinkStartLng() {
        return linkStartLng;
    }

    public void setLinkStartLng(Double linkStartLng) {
        this.linkStartLng = linkStartLng;
    }

    public Double getLinkEndLat() {
        return linkEndLat;
    }

    public void setLinkEndLat(Double linkEndLat) {
        this.linkEndLat = linkEndLat;
    }

    public Double getLinkEndLng() {
        return linkEndLng;
    }

    public void setLinkEndLng(Double linkEndLng) {
        this.linkEndLng = linkEndLng;
    }

    public Double getErrorLat() {
        return errorLat;
    }

    public void setErrorLat(Double errorLat) {
        this.errorLat = errorLat;
    }

    public Double getErrorLng() {
        return errorLng;
    }

    public void setErrorLng(Double errorLng) {
        this.errorLng = errorLng;
    }

    public Double getHintLat() {
        return hintLat;
    }

    public void setHintLat(Double hintLat) {
        this.hintLat = hintLat;
    }

    public double getHintLng() {
        return hintLng;
    }

    public void setHintLng(double hintLng) {
        this.hintLng = hintLng;
    }

    public Integer getIsMatchLink() {
        return isMatchLink;
    }

    public void setIsMatchLink(Integer isMatchLink) {
        this.isMatchLink = isMatchLink;
    }

    public Integer getShowHint() {
        return showHint;
    }

    public void setShowHint(Integer showHint) {
        this.showHint = showHint;
    }
}
