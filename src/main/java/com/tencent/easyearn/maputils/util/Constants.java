package com.tencent.easyearn.maputils.util;

public class Constants {

    /**
     * Common debug TAG
     */
    public static final String TAG = "AMapUtil";
}
