/*
 * Gson model of one city from the address asset; getPickerViewText supplies the city name shown in
 * a wheel picker, and the area names are kept as plain strings.
 */
package com.tencent.easyearn.poiv2.ui.identity.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.easyearn.common.ui.wheelview.interfaces.IPickerViewData;

import java.util.List;

/**
 * One city of a province in the address asset, with the names of its areas (may be missing).
 */
public class CityBean implements IPickerViewData {

    @SerializedName("name")
    private String name;

    /**
     * Filled from the JSON key "area" and stays null when the key is absent, unlike ProvinceBean's
     * city list, which is never handed out null.
     */
    @SerializedName("area")
    private List<String> areaList;

    public CityBean() {
    }

    public CityBean(String name, List<String> areaList) {
        this.name = name;
        this.areaList = areaList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<String> areaList) {
        this.areaList = areaList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
