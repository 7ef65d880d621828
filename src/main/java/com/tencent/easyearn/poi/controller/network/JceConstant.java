package com.tencent.easyearn.poi.controller.network;

/**
 * Jce请求静态常量类
 */
public interface JceConstant {

}
