package com.tencent.easyearn.confirm.logic.network.task;

/**
 * 一般用于网络请求结束后做相应处理
 */
public class OnNetworkCompleteListener {

    /**
     * 网络请求结果
     *
     * @param resultCode   1 成功，-1 失败
     * @param result       请求返回的数据，可能为null
     */
    public void notifyResult(int resultCode, String result) {
    }
}
