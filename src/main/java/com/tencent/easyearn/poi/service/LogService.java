/*
 * Service with no calls of its own, built with a null context.
 */
package com.tencent.easyearn.poi.service;

/**
 * 日志数据相关服务
 * 
 */
public class LogService extends BaseService {

    protected LogService() {
        super(null);
    }

}
