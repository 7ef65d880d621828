/*
 * Sends the identity-verification and user-profile requests. Each method builds a request object,
 * stamps it with the current user from the inherited mBasicParam, and passes it with the caller's
 * NetHandler to mNetClient.execute; the handler's type parameter names the expected response
 * class. All five request types sent here are registered by IdentityProtocol, which the
 * BasePoiService static block loads before this class can be instantiated.
 */
package com.tencent.easyearn.poiv2.network.service;

import android.content.Context;

import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poiv2.entity.ProfileInfo;

import ralsaRix.userDetailInfo;
import ralsaRix.userDetailSubmitReq;
import ralsaRix.userDetailSubmitRsp;
import ralsaRix.userVerifiedInfo;
import ralsaRix.userVerifiedInfoRequest;
import ralsaRix.userVerifiedInfoResp;
import ralsaRix.userVerifiedSatusRequest;
import ralsaRix.userVerifiedSatusResp;
import ralsaRix.userVerifiedSubmitRequest;
import ralsaRix.userVerifiedSubmitResp;
import ralsaRix.vipUserRequest;
import ralsaRix.vipUserResp;

import java.util.ArrayList;

public class IdentityService extends BasePoiService {

    public IdentityService(Context ctx) {
        super(ctx);
    }

    public void getIdentityStatus(NetHandler<userVerifiedSatusResp> handler) {
        // Unlike the other requests, this one takes the user through its constructor rather than a
        // setter.
        userVerifiedSatusRequest request = new userVerifiedSatusRequest(mBasicParam.getUser());
        mNetClient.execute(request, handler);
    }

    public void identityCheckSubmit(String name, String idNumber, ArrayList<String> picsUrl, String accountBookUrl,
                                    String driverLicenseUrl, String otherUrl,
                                    NetHandler<userVerifiedSubmitResp> handler) {
        // The user-entered fields are gathered into a userVerifiedInfo, which the submit request
        // then carries through setV_info.
        userVerifiedInfo userVerifiedInfo = new userVerifiedInfo();
        userVerifiedInfo.setUser(mBasicParam.getUser());
        userVerifiedInfo.setName(name);
        userVerifiedInfo.setID_number(idNumber);
        userVerifiedInfo.setPics_url(picsUrl);
        userVerifiedInfo.setAccount_book_url(accountBookUrl);
        userVerifiedInfo.setDriver_license_url(driverLicenseUrl);
        userVerifiedInfo.setOther_url(otherUrl);

        userVerifiedSubmitRequest submitRequest = new userVerifiedSubmitRequest();
        submitRequest.setV_info(userVerifiedInfo);
        // The app version from the AppInfo singleton is set on the request itself, not inside
        // userVerifiedInfo.
        submitRequest.setVersion(AppInfo.getInstance().getVersion());
        mNetClient.execute(submitRequest, handler);
    }

    public void getIdentityDetail(NetHandler<userVerifiedInfoResp> handler) {
        userVerifiedInfoRequest request = new userVerifiedInfoRequest();
        request.setUser(mBasicParam.getUser());
        mNetClient.execute(request, handler);
    }

    public void userDetailInfoSubmit(ProfileInfo profileInfo, NetHandler<userDetailSubmitRsp> handler) {
        userDetailSubmitReq request = new userDetailSubmitReq();
        // ProfileInfo builds the detail object and the user is set afterwards, so the session user
        // from mBasicParam replaces whatever user createUserDetailInfo may have set. A null
        // profileInfo throws before any request is sent.
        userDetailInfo detailInfo = profileInfo.createUserDetailInfo();
        detailInfo.setUser(mBasicParam.getUser());
        request.setD_info(detailInfo);
        mNetClient.execute(request, handler);
    }

    public void getVipUserInfo(NetHandler<vipUserResp> handler) {
        vipUserRequest vipUserRequest = new vipUserRequest();
        vipUserRequest.setUser(mBasicParam.getUser());
        mNetClient.execute(vipUserRequest, handler);
    }

}
