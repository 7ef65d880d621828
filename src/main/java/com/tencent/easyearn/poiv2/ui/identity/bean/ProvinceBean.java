/*
 * Gson model at the root of the address asset: each province holds its CityBean list, and the
 * picker shows the province name through getPickerViewText.
 */
package com.tencent.easyearn.poiv2.ui.identity.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.easyearn.common.ui.wheelview.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * One province of the address asset: {"name": "...", "city": [{"name": "...", "area": [...]}]}.
 */
public class ProvinceBean implements IPickerViewData {

    @SerializedName("name")
    private String name;

    /**
     * Gson leaves this null when "city" is absent, so read it through getCityList rather than
     * directly.
     */
    @SerializedName("city")
    private List<CityBean> cityList;

    public ProvinceBean() {
    }

    public ProvinceBean(String name, List<CityBean> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Never null: a province without a "city" list gives an empty list.
     */
    public List<CityBean> getCityList() {
        if (cityList == null) {
            // The new empty list is stored in the field, so later calls return the same instance
            // and anything added to it stays in the province.
            cityList = new ArrayList<>();
        }
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
