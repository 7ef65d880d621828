/*
 * Identity verification calls: each method builds one request carrying the current user from
 * paramProvider and hands it to the inherited netClient. The typed response or an error goes to
 * the caller's NetHandler. The methods keep no state, so they can be called in any order.
 */
package com.tencent.easyearn.poi.service;

import android.content.Context;

import com.tencent.easyearn.poi.common.network.NetHandler;

import ralsaRix.userVerifiedInfo;
import ralsaRix.userVerifiedInfoRequest;
import ralsaRix.userVerifiedInfoResp;
import ralsaRix.userVerifiedSatusRequest;
import ralsaRix.userVerifiedSatusResp;
import ralsaRix.userVerifiedSubmitRequest;
import ralsaRix.userVerifiedSubmitResp;

import java.util.ArrayList;

/**
 * 认证信息相关服务
 */
public class IdentityService extends BaseService {

    public IdentityService(Context context) {
        super(context);
    }

    /**
     * 查询认证状态
     */
    public void queryVerifiedStatus(NetHandler<userVerifiedSatusResp> netHandler) {
        // The status request takes the user through its constructor instead of a setter.
        userVerifiedSatusRequest satusRequest = new userVerifiedSatusRequest(paramProvider.getUser());
        netClient.sendRequest(satusRequest, netHandler);
    }

    /**
     * 提交验证信息
     * @param name
     * @param idcard
     * @param photoUrls
     * @param netHandler
     */
    public void submitVerifiedInfo(String name, String idcard, ArrayList<String> photoUrls, NetHandler<userVerifiedSubmitResp> netHandler) {
        userVerifiedSubmitRequest submitRequest = new userVerifiedSubmitRequest();
        // Name, ID number and photo URLs are wrapped in a userVerifiedInfo, and the submit request
        // carries only that object; the user is set on the inner info, not on the outer request.
        userVerifiedInfo verifiedInfo = new userVerifiedInfo();
        verifiedInfo.setUser(paramProvider.getUser());
        verifiedInfo.setName(name);
        verifiedInfo.setID_number(idcard);
        verifiedInfo.setPics_url(photoUrls);
        submitRequest.setV_info(verifiedInfo);

        netClient.sendRequest(submitRequest, netHandler);
    }

    /**
     * 查询用户认证信息
     * @param netHandler
     */
    public void queryVerifiedInfo(NetHandler<userVerifiedInfoResp> netHandler) {
        userVerifiedInfoRequest verifiedInfoRequest = new userVerifiedInfoRequest();
        verifiedInfoRequest.setUser(paramProvider.getUser());
        netClient.sendRequest(verifiedInfoRequest, netHandler);
    }
}
