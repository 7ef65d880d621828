/*
 * An immutable city entry. It holds the name that is shown and searched, the pinyin matched by
 * prefix in CitySelectView's search, and a code carried through to the listener.
 */
package com.tencent.easyearn.common.ui.citySelect.model;

public class CityModel {
    private final String cityName;
    private final String pinyin;
    private final String code;

    public CityModel(String cityName, String pinyin, String code) {
        this.cityName = cityName;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }
}
