/*
 * Declares a three-value display type enum and an empty nested filter class.
 */
package com.tencent.easyearn.confirm.ui.route_map;

public class FirstTimeDealer {
    public static enum SHOW_TYPE {
        Mile1,
        Mile20,
        Mile80
    }

    public class FirstTimeFilter {


    }
}
