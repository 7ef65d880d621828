/*
 * Forwards identity-verification requests to an IdentityService created from the given Context.
 * The requests cover the verification status query, submitting a real name, ID number and picture
 * list, fetching verification details, and fetching VIP user info. None of the methods return data
 * directly; each reply reaches the caller only through the NetHandler it passes in.
 */
package com.tencent.easyearn.indoorv2.model;

import android.content.Context;

import com.tencent.easyearn.indoorv2.service.IdentityService;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.userVerifiedInfoResp;
import ralsaRix.userVerifiedSatusResp;
import ralsaRix.userVerifiedSubmitResp;
import ralsaRix.vipUserResp;

import java.util.ArrayList;

public class IdentityModel {

    private IdentityService mIdentityService;

    public IdentityModel(Context context){
        mIdentityService = new IdentityService(context);
    }

    public void getIdentityStatus(NetHandler<userVerifiedSatusResp> netHandler){
        mIdentityService.getIdentityStatus(netHandler);
    }

    /**
     * The name, number and picture list are passed through as given, and no checks happen in this
     * class.
     */
    public void identityCheckSubmit(String realName, String idNumber, ArrayList<String> pics,
                                      NetHandler<userVerifiedSubmitResp> netHandler){
        mIdentityService.identityCheckSubmit(realName, idNumber, pics, netHandler);
    }

    public void getIdentityDetail(NetHandler<userVerifiedInfoResp> netHandler){
        mIdentityService.getIdentityDetail(netHandler);
    }

    public void getVipUserInfo(NetHandler<vipUserResp> netHandler){
        mIdentityService.getVipUserInfo(netHandler);
    }

}
