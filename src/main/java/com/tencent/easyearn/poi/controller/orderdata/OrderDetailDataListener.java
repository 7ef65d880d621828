/*
 * Callback contract for order detail loading: onDetailLoaded delivers the order info with its task
 * list, and onFailure delivers an error code.
 */
package com.tencent.easyearn.poi.controller.orderdata;

import ralsaRix.poiTaskInfo;
import ralsaRix.poirsqOrderInfo;

import java.util.ArrayList;

public interface OrderDetailDataListener {
    /**
     * 订单详情拉取成功
     *
     * @param orderInfo
     * @param tasks
     */
    void onDetailLoaded(poirsqOrderInfo orderInfo, ArrayList<poiTaskInfo> tasks);

    /**
     * 订单详情拉取失败
     *
     * @param error_type
     */
    void onFailure(int error_type);
}
