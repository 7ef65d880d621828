/*
 * Base for services. It holds the context, a JceNetClient built from that context, and a
 * RequestParamProvider that defaults to BasicRequestParam.
 */
package com.tencent.easyearn.network.service;

import android.content.Context;

import com.tencent.easyearn.network.service.param.BasicRequestParam;
import com.tencent.easyearn.network.service.param.RequestParamProvider;

public class BaseService {
    protected Context mContext = null;
    protected JceNetClient mNetClient = null;
    protected RequestParamProvider mBasicParam;

    public BaseService(Context context) {
        mContext = context;
        mNetClient = new JceNetClient(context);
        mBasicParam = new BasicRequestParam();
    }

    /**
     * 设置自定义的请求参数
     * @param basicParam
     */
    public void setBasicParamProvider(RequestParamProvider basicParam) {
        // Replaces the default provider, so later requests that subclasses build read their
        // parameters from the new one.
        mBasicParam = basicParam;
    }

    /**
     * 是否使用模拟数据
     */
    public static boolean mock = false;

}
