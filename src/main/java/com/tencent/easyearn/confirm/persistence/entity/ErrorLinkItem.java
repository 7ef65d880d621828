/*
 * Carries one error-link record as a plain serializable object. It holds four string identifiers,
 * coordinate pairs for a link's start and end, an error point, a hint point and two Integer
 * fields. The fields are public and are also exposed through getters and setters, which read and
 * write them directly with no checks.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import java.io.Serializable;

public class ErrorLinkItem implements ErrorLinkItemColumn, Serializable {
    /**
     * The fixed version id keeps serialized instances readable across compatible class changes;
     * changing it breaks reading of earlier streams.
     */
    private static final long serialVersionUID = 6988112672185149966L;
    public String orderID;
    public String groupID;
    public String linkID;
    public String setID;
    /**
     * Coordinates are boxed Doubles, so any of them can be null when unset.
     */
    public Double linkStartLat;
    public Double linkStartLng;
    public Double linkEndLat;
    public Double linkEndLng;
    public Double errorLat;
    public Double errorLng;
    public Double hintLat;
    /**
     * Unlike the other coordinates, this is a primitive double. It can never be null and defaults
     * to 0.0 under the no-argument constructor, and a null Double passed for it throws
     * NullPointerException on unboxing.
     */
    public double hintLng;
    /**
     * Stored as an Integer, so besides any number it can also hold null.
     */
    public Integer isMatchLink;
    public Integer showHint;

    /**
     * Leaves every reference field null and hintLng at 0.0.
     */
    public ErrorLinkItem() {
    }

    /**
     * Parameters run in field declaration order and are stored as given; same-typed neighbours
     * such as the Double coordinates are easy to swap unnoticed.
     */
    public ErrorLinkItem(String orderID, String groupID, String linkID, String setID, Double linkStartLat, Double linkStartLng, Double linkEndLat, Double linkEndLng, Double errorLat, Double errorLng, Double hintLat, double hintLng, Integer isMatchLink, Integer showHint) {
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

    public Double getErrorLat() {
        return errorLat;
    }

    public Double getErrorLng() {
        return errorLng;
    }

    public String getGroupID() {
        return groupID;
    }

    public Double getHintLat() {
        return hintLat;
    }

    /**
     * Returns the primitive, so an unset hint longitude reads as 0.0, not null.
     */
    public double getHintLng() {
        return hintLng;
    }

    public Integer getIsMatchLink() {
        return isMatchLink;
    }

    public Double getLinkEndLat() {
        return linkEndLat;
    }

    public Double getLinkEndLng() {
        return linkEndLng;
    }

    public String getLinkID() {
        return linkID;
    }

    public Double getLinkStartLat() {
        return linkStartLat;
    }

    public Double getLinkStartLng() {
        return linkStartLng;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getSetID() {
        return setID;
    }

    public Integer getShowHint() {
        return showHint;
    }

    public void setErrorLat(Double errorLat) {
        this.errorLat = errorLat;
    }

    public void setErrorLng(Double errorLng) {
        this.errorLng = errorLng;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setHintLat(Double hintLat) {
        this.hintLat = hintLat;
    }

    public void setHintLng(double hintLng) {
        this.hintLng = hintLng;
    }

    public void setIsMatchLink(Integer isMatchLink) {
        this.isMatchLink = isMatchLink;
    }

    public void setLinkEndLat(Double linkEndLat) {
        this.linkEndLat = linkEndLat;
    }

    public void setLinkEndLng(Double linkEndLng) {
        this.linkEndLng = linkEndLng;
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    public void setLinkStartLat(Double linkStartLat) {
        this.linkStartLat = linkStartLat;
    }

    public void setLinkStartLng(Double linkStartLng) {
        this.linkStartLng = linkStartLng;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setSetID(String setID) {
        this.setID = setID;
    }

    public void setShowHint(Integer showHint) {
        this.showHint = showHint;
    }
}
