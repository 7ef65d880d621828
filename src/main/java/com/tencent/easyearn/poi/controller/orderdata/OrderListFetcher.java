package com.tencent.easyearn.poi.controller.orderdata;

/**
 * 订单列表获取
 */
public class OrderListFetcher {
}
