/*
 * Holds one fixed bundle of map display options chosen by a TYPE value: which layers to show,
 * whether to move the camera, four padding values, how links are selected, and an optional
 * position and distance. Each constructor switches on the type and calls a preset method that
 * overwrites every option field. Types that a constructor does not handle keep the field defaults.
 * Values are read through the getters and toString.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.op.setting;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ShowSetting {
    /**
     * These defaults are used whenever the constructor's switch has no case for the given type.
     */
    boolean showEdge = true;
    boolean showPoi = true;
    boolean showLink = true;
    boolean moveCamera = true;
    int leftPadding = 1;
    int rightPadding = 1;
    int topPadding = 1;
    int bottomPadding = 1;
    boolean selectAllLink = false;
    boolean selectWithPos = true;
    /**
     * Stays null, and distance stays 0, unless a position-based preset copies in the constructor
     * arguments.
     */
    LatLng nowPos = null;
    double distance = 0;
    boolean showCollectInfo = false;

    /**
     * Only stored and printed by toString; no getter exposes it.
     */
    TYPE type;


    /**
     * The two-argument constructor handles DETAIL_SHOW, MAP_DETAIL_SHOW and RECORD_SHOW; the
     * one-argument constructor handles the other four.
     */
    public enum TYPE {
        MAP_EDGE_SHOW,
        MAP_DETAIL_SHOW,
        MAP_ALL_PKG_WITHOUT_POS_AND_DISTANCE,
        DETAIL_SHOW,
        DETAIL_EDGE,
        DETAIL_ALL_PKG_WITHOUT_POS_AND_DISTANCE,

        RECORD_SHOW,
    }

    /**
     * A type handled only by the other constructor, such as MAP_EDGE_SHOW, matches no case here,
     * so every field keeps its default and the nowPos and distance arguments are ignored. A null
     * type throws NullPointerException from the switch.
     */
    public ShowSetting(TYPE type, LatLng nowPos, double distance) {

        this.type = type;

        switch (type) {
            case DETAIL_SHOW:
                initDetailShow(nowPos, distance);
                break;
            case MAP_DETAIL_SHOW:
                initMapDetailShow(nowPos, distance);
                break;
            case RECORD_SHOW:
                initRecordShow(nowPos, distance);
                break;
        }

    }

    /**
     * In the same way, a position-based type matches no case here and keeps the defaults, with
     * nowPos null and distance 0.
     */
    public ShowSetting(TYPE type) {
        this.type = type;

        switch (type) {
            case DETAIL_EDGE:
                initDetailEdge();
                break;
            case DETAIL_ALL_PKG_WITHOUT_POS_AND_DISTANCE:
                initDetailAllPkg();
                break;
            case MAP_ALL_PKG_WITHOUT_POS_AND_DISTANCE:
                initMapAllPkg();
                break;
            case MAP_EDGE_SHOW:
                initMapEdegeShow();
                break;
        }
    }

    /**
     * The MAP_ presets share paddings 1, 2, 2, 14 (left, right, top, bottom), while the DETAIL_
     * presets use 1 on every side.
     */
    private void initMapEdegeShow() {
        showEdge = true;
        showPoi = false;
        showLink = false;
        moveCamera = true;
        leftPadding = 1;
        rightPadding = 2;
        topPadding = 2;
        bottomPadding = 14;
        selectAllLink = false;
        selectWithPos = false;
        nowPos = null;
        distance = 0;
        showCollectInfo = false;
    }

    /**
     * Same flags as the map edge preset, with all paddings set to 1.
     */
    private void initDetailEdge() {
        showEdge = true;
        showPoi = false;
        showLink = false;
        moveCamera = true;
        leftPadding = 1;
        rightPadding = 1;
        topPadding = 1;
        bottomPadding = 1;
        selectAllLink = false;
        selectWithPos = false;
        nowPos = null;
        distance = 0;
        showCollectInfo = false;
    }

    /**
     * Shows every layer and selects all links without a position; collect info is on.
     */
    private void initMapAllPkg() {
        showEdge = true;
        showPoi = true;
        showLink = true;
        moveCamera = true;
        leftPadding = 1;
        rightPadding = 2;
        topPadding = 2;
        bottomPadding = 14;
        selectAllLink = true;
        selectWithPos = false;
        nowPos = null;
        distance = 0;
        this.showCollectInfo = true;
    }

    private void initDetailAllPkg() {
        showEdge = true;
        showPoi = true;
        showLink = true;
        moveCamera = true;
        leftPadding = 1;
        rightPadding = 1;
        topPadding = 1;
        bottomPadding = 1;
        selectAllLink = true;
        selectWithPos = false;
        nowPos = null;
        distance = 0;

        this.showCollectInfo = true;
    }

    /**
     * Apart from RECORD_SHOW, this is the only position-based preset that leaves the camera still.
     */
    private void initMapDetailShow(LatLng nowPos, double distance) {
        showEdge = true;
        showPoi = true;
        showLink = true;
        moveCamera = false;
        leftPadding = 1;
        rightPadding = 2;
        topPadding = 2;
        bottomPadding = 14;
        selectAllLink = false;
        selectWithPos = true;
        this.nowPos = nowPos;
        this.distance = distance;
        this.showCollectInfo = true;
    }

    /**
     * Like the map detail preset, but moves the camera and uses paddings of 1.
     */
    private void initDetailShow(LatLng nowPos, double distance) {
        showEdge = true;
        showPoi = true;
        showLink = true;
        moveCamera = true;
        leftPadding = 1;
        rightPadding = 1;
        topPadding = 1;
        bottomPadding = 1;
        selectAllLink = false;
        selectWithPos = true;
        this.nowPos = nowPos;
        this.distance = distance;
        this.showCollectInfo = true;
    }

    /**
     * Zero padding on every side, camera left still and collect info off, while still selecting by
     * the given position.
     */
    private void initRecordShow(LatLng nowPos, double distance) {
        showEdge = true;
        showPoi = true;
        showLink = true;
        moveCamera = false;
        leftPadding = 0;
        rightPadding = 0;
        topPadding = 0;
        bottomPadding = 0;
        selectAllLink = false;
        selectWithPos = true;
        this.nowPos = nowPos;
        this.distance = distance;
        this.showCollectInfo = false;
    }

    /**
     * There are no setters; the fields are package-private, so only code in this package can
     * change them after construction.
     */
    public boolean isShowEdge() {
        return showEdge;
    }

    public boolean isShowPoi() {
        return showPoi;
    }

    public boolean isShowLink() {
        return showLink;
    }

    public boolean isMoveCamera() {
        return moveCamera;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public boolean isSelectAllLink() {
        return selectAllLink;
    }

    public boolean isSelectWithPos() {
        return selectWithPos;
    }

    public LatLng getNowPos() {
        return nowPos;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isShowCollectInfo() {
        return showCollectInfo;
    }

    /**
     * Lists every field, type included, in declaration order.
     */
    @Override
    public String toString() {
        return "ShowSetting{type=" + type
                + ", showEdge=" + showEdge
                + ", showPoi=" + showPoi
                + ", showLink=" + showLink
                + ", moveCamera=" + moveCamera
                + ", leftPadding=" + leftPadding
                + ", rightPadding=" + rightPadding
                + ", topPadding=" + topPadding
                + ", bottomPadding=" + bottomPadding
                + ", selectAllLink=" + selectAllLink
                + ", selectWithPos=" + selectWithPos
                + ", nowPos=" + nowPos
                + ", distance=" + distance
                + ", showCollectInfo=" + showCollectInfo
                + "}";
    }

}
