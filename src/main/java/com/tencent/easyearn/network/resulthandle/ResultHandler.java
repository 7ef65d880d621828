/*
 * Consumer side of a request: a start hook, then success, or failure with an error code.
 */
package com.tencent.easyearn.network.resulthandle;

public interface ResultHandler<T> {

    /**
     * 请求开始前，可以在此方法中加入启动更新UI的操作
     *
     * @return 是否进行下一步请求
     */
    boolean onStart();

    void onSuccess(T obj);

    void onFailure(int errorNo, String msg);

}
