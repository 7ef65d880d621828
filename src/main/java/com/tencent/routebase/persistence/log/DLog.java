/*
 * Writes debug messages under the DB tag; String.valueOf turns a null message into the text null.
 */
package com.tencent.routebase.persistence.log;

import com.tencent.easyearn.common.util.LogUtils;

/**
 * 数据库内容的调试日志。
 */
public class DLog {

    private static final String TAG = "DB";

    private DLog() {
    }

    public static void log(String msg) {
        LogUtils.d(TAG, String.valueOf(msg));
    }
}
