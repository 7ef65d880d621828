/*
 * A serializable holder for photo-capture settings that starts with defaults: no practical cap on
 * the picture count, orientation 0, manual focus on, no preset position with coordinates at 0, and
 * old pictures not loaded. Each value has a plain getter and setter.
 */
package com.tencent.easyearn.district.ui.manualcollect;

import java.io.Serializable;

/**
 * 拍照采集参数
 */
public class CollectSetting implements Serializable {
    /**
     * Integer.MAX_VALUE stands for "no limit" until a caller sets a smaller cap.
     */
    private int maxPicNum = Integer.MAX_VALUE;
    private int orientation = 0;
    private boolean manualFocusEnable = true;
    private boolean useSettingPos = false;
    private double picLat = 0;
    private double picLng = 0;
    private boolean loadOldPics = false;

    public int getMaxPicNum() {
        return maxPicNum;
    }

    public int getOrientation() {
        return orientation;
    }

    public double getPicLat() {
        return picLat;
    }

    public double getPicLng() {
        return picLng;
    }

    public boolean isLoadOldPics() {
        return loadOldPics;
    }

    public boolean isManualFocusEnable() {
        return manualFocusEnable;
    }

    public boolean isUseSettingPos() {
        return useSettingPos;
    }

    public void setLoadOldPics(boolean loadOldPics) {
        this.loadOldPics = loadOldPics;
    }

    public void setManualFocusEnable(boolean manualFocusEnable) {
        this.manualFocusEnable = manualFocusEnable;
    }

    public void setMaxPicNum(int maxPicNum) {
        this.maxPicNum = maxPicNum;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The setters store what they are given with no range check, so a negative count or an
     * out-of-range latitude is kept as is.
     */
    public void setPicLat(double picLat) {
        this.picLat = picLat;
    }

    public void setPicLng(double picLng) {
        this.picLng = picLng;
    }

    public void setUseSettingPos(boolean useSettingPos) {
        this.useSettingPos = useSettingPos;
    }
}
