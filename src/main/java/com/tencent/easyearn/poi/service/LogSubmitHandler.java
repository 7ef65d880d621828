/*
 * Fire-and-forget handler for log submission: success and failure are both ignored, and it counts
 * as cancelled whenever NetworkUtil reports no available network.
 */
package com.tencent.easyearn.poi.service;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.poi.common.network.NetHandler;

import ralsaRix.rspSubmitLog;

/**
 * 日志数据上报处理
 * 
 */
class LogSubmitHandler implements NetHandler<rspSubmitLog> {

    @Override
    public void onSuccess(rspSubmitLog response) {

    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public boolean isCancelled() {
        return !NetworkUtil.isNetworkAvailable();
    }
}
