package com.tencent.easyearn.poi.controller.orderdata;

import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;

/**
 * 订单数据获取
 */
public class OrderDataFetcher implements OrderDataConstat {
    // 获取数据功能类
    POIRetrieveData retrieveData;
    // 网络请求回调
    CBOfNetworkOperation callback;
    /**
     * 订单详情结果监听器接口
     */
    OrderDetailDataListener listener;
}
