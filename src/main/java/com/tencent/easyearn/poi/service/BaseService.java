/*
 * Base for the feature services: each instance builds its own JceNetClient from the given Android
 * context, plus a BasicRequestParam that supplies user, device, location and version values. The
 * static block instantiates every protocol class. That forces their static initializers to
 * register request types with NetProtocolGroup before any subclass can send a request.
 */
package com.tencent.easyearn.poi.service;

import android.content.Context;

import com.tencent.easyearn.poi.common.network.JceNetClient;
import com.tencent.easyearn.poi.common.network.param.BasicRequestParam;
import com.tencent.easyearn.poi.common.network.param.RequestParamProvider;
import com.tencent.easyearn.poi.protocol.IdentityProtocol;
import com.tencent.easyearn.poi.protocol.IndoorTaskProtocol;
import com.tencent.easyearn.poi.protocol.MockIndoorTaskProtocol;
import com.tencent.easyearn.poi.protocol.OtherProtocol;
import com.tencent.easyearn.poi.protocol.PoiTaskProtocal;

/**
 * Service基类，包括网络客户端和请求参数管理
 */
public class BaseService {
    protected JceNetClient netClient = null;

    protected RequestParamProvider paramProvider;

    protected Context context;

    public BaseService(Context context){
        this.context = context;
        // Created per instance, so two services never share one client.
        this.netClient = new JceNetClient(context);
        this.paramProvider = new BasicRequestParam();
    }

    public static boolean protocolsLoaded = false;

    static {
        // 加载mock协议
        new MockIndoorTaskProtocol();
        // 加载室外协议
        new PoiTaskProtocal();
        // 加载室内协议
        new IndoorTaskProtocol();
        // 加载认证信息协议
        new IdentityProtocol();
        // 加载一些杂七杂八的补充协议
        new OtherProtocol();
    }

}
