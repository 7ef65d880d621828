/*
 * Builds two requests from the device and user details in mBasicParam and hands each to
 * mNetClient, which sends it and delivers the typed response to the caller's NetHandler. A static
 * block creates an OtherProtocol so that its request-to-endpoint mappings are registered before
 * any request from this class runs. The shared instance is created lazily with the application
 * context.
 */
package com.tencent.easyearn.network.service.service;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.network.service.BaseService;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.network.service.protocal.OtherProtocol;

import iShare.reqTaskandOrder;
import iShare.reqUser;
import iShare.rspCosSign;

import ralsaRix.appConfigRequest;
import ralsaRix.appConfigResp;

public class OtherService extends BaseService {
    private static OtherService instance;

    // 注册本服务用到的协议
    static {
        // Creating the object forces OtherProtocol's static initializer to run; the instance
        // itself is discarded.
        new OtherProtocol();
    }

    public static OtherService getInstance(){
        if(instance==null){
            instance = new OtherService(Constants.APP);
        }
        return  instance;
    }

    public OtherService(Context context) {
        super(context);
    }

    public void getAppConfig(NetHandler<appConfigResp> netHandler){
        appConfigRequest requset = new appConfigRequest();
        requset.setImei(mBasicParam.getDeviceId());
        requset.setUser(mBasicParam.getUser());
        requset.setVersion(mBasicParam.getAppVersion());
        mNetClient.execute(requset, netHandler);
    }

    public void getSign(NetHandler<rspCosSign> netHandler){
        reqTaskandOrder requset = new reqTaskandOrder();
        requset.setUser(new reqUser(mBasicParam.getOpenId(), mBasicParam.getDeviceId()));
        // The cos-sign request carries no real task, so the task and order fields get placeholder
        // values (0, the string "null", -1) instead of being left unset.
        requset.setTaskid(0L);
        requset.setTaskno("null");
        requset.setOrderid(-1L);
        requset.setPoint(null);
        requset.setPhotosize(-1L);
        requset.setBatterycost(-1);
        requset.setRecordtime(-1);
        requset.setTasklength(-1);
        mNetClient.execute(requset, netHandler);
    }
}
