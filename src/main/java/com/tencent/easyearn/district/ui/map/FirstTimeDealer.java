/*
 * Holds an empty nested filter class and a three-value display-type enum.
 */
package com.tencent.easyearn.district.ui.map;

/**
 * 筛选器
 *
 */
public class FirstTimeDealer {

    public class FirstTimeFilter {
    }

    /**
     * 展示类型
     */
    public enum SHOW_TYPE {
        Mile1,
        Mile20,
        Mile80;
    }
}
