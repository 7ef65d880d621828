/*
 * Caller-facing result interface of JceNetClient; failures carry only a display message, with no
 * code.
 */
package com.tencent.easyearn.network.service;

public interface NetHandler<T> {

    /**
     * 请求开始前，可以在此方法中加入启动更新UI的操作
     * 
     * @return 是否进行下一步请求
     */
    boolean onStart();

    void onSuccess(T response);

    void onFailure(String errorMsg);

}
