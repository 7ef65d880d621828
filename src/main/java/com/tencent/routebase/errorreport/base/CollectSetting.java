/*
 * Serializable bundle of capture options with plain getters and setters and no checks between
 * fields.
 */
package com.tencent.routebase.errorreport.base;

import java.io.Serializable;

public class CollectSetting implements Serializable {

    /**
     * Defaults to Integer.MAX_VALUE, so an unset limit places no practical cap on the picture
     * count.
     */
    private int maxPicNum = Integer.MAX_VALUE;
    private int orientation = 0;
    private boolean manualFocusEnable = true;
    /**
     * Off by default; the fixed coordinates below default to 0, 0.
     */
    private boolean useSettingPos = false;
    private double picLat = 0;
    private double picLng = 0;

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

    public boolean isManualFocusEnable() {
        return manualFocusEnable;
    }

    public boolean isUseSettingPos() {
        return useSettingPos;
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

    public void setPicLat(double picLat) {
        this.picLat = picLat;
    }

    public void setPicLng(double picLng) {
        this.picLng = picLng;
    }

    public void setUseSettingPos(boolean userSettingPos) {
        this.useSettingPos = userSettingPos;
    }
}
