/*
 * Writes one POIDetail to the log under a single tag. It logs the name, task number and raw id,
 * then the URL of each face, address and phone entry in list order. A null detail produces one
 * note instead.
 */
package com.tencent.easyearn.poi.utils;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.controller.db.POIDetail;

public class DebugUtils {

    public static void logDetail(POIDetail detail) {
        if (detail == null) {
            LogUtils.log("dev42DetailInfo", "detail is null ");
        }else {
            LogUtils.log("dev42DetailInfo", "detail.name is:" + detail.name + " detail.taskno is:" + detail.taskno + "detail.rawid is:" + detail.rawid);
            // Each list is logged as its own run of lines, so an empty list adds no lines.
            for (int i = 0; i < detail.face.size(); i++) {
                LogUtils.log("dev42DetailInfo", "face url is:" + detail.face.get(i).getUrl());
            }
            for (int i = 0; i < detail.address.size(); i++) {
                LogUtils.log("dev42DetailInfo", "address url is:" + detail.address.get(i).getUrl());
            }
            for (int i = 0; i < detail.phone.size(); i++) {
                LogUtils.log("dev42DetailInfo", "phone url is:" + detail.phone.get(i).getUrl());
            }
        }
    }

}
