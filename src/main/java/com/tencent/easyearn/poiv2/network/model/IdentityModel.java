/*
 * Wraps an IdentityService built from a Context and forwards each identity request (status,
 * verification submit, detail, profile submit, VIP info) to it, passing the caller's NetHandler
 * through unchanged. Results reach callers only through those handlers, and the model keeps no
 * copy of them. The static isProfileSubmitted turns the detail request into an RxJava
 * Single<Boolean>. Each subscription builds a fresh model and sends one detail request, then ends
 * the Single with exactly one success or error.
 */
package com.tencent.easyearn.poiv2.network.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poiv2.entity.ProfileInfo;
import com.tencent.easyearn.poiv2.network.service.IdentityService;

import ralsaRix.userDetailInfo;
import ralsaRix.userDetailSubmitRsp;
import ralsaRix.userVerifiedInfoResp;
import ralsaRix.userVerifiedSatusResp;
import ralsaRix.userVerifiedSubmitResp;
import ralsaRix.vipUserResp;

import java.util.ArrayList;

import rx.Single;
import rx.SingleSubscriber;

/**
 * 身份验证
 */
public class IdentityModel {

    /**
     * Only field; every instance method delegates to it, so all request state lives in the service
     * and the handlers.
     */
    private final IdentityService mIdentityService;

    public IdentityModel(Context context) {
        mIdentityService = new IdentityService(context);
    }

    public void getIdentityStatus( NetHandler<userVerifiedSatusResp> netHandler) {
        mIdentityService.getIdentityStatus(netHandler);
    }

    /**
     * @param name        姓名
     * @param cardno      身份证号
     * @param img_url     照片
     * @param type        证件类型
     * @param valid_date  证件有效期
     * @param valid_range 证件有效期范围
     * @param netHandler  回调
     */
    public void identityCheckSubmit(String name, String cardno, ArrayList<String> img_url,
                                    String type, String valid_date, String valid_range,
                                    NetHandler<userVerifiedSubmitResp> netHandler) {
        // Arguments are forwarded in the order received and are not checked here, so empty or null
        // values reach the service as given.
        mIdentityService.identityCheckSubmit(name, cardno, img_url, type, valid_date, valid_range, netHandler);
    }

    public void getIdentityDetail(NetHandler<userVerifiedInfoResp> netHandler) {
        mIdentityService.getIdentityDetail(netHandler);
    }

    public void userDetailInfoSubmit(ProfileInfo profileInfo, NetHandler<userDetailSubmitRsp> netHandler) {
        mIdentityService.userDetailInfoSubmit(profileInfo, netHandler);
    }

    /**
     * 获取vip用户信息
     *
     * @param netHandler
     */
    public void getVipUserInfo(NetHandler<vipUserResp> netHandler) {
        mIdentityService.getVipUserInfo(netHandler);
    }

    public static Single<Boolean> isProfileSubmitted(final Context context) {
        // Single.create defers the work, so no request is sent until something subscribes, and
        // each new subscription sends another detail request.
        return Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(final SingleSubscriber<? super Boolean> singleSubscriber) {
                // A new model, and so a new IdentityService, is created for every subscription
                // from the captured context.
                new IdentityModel(context).getIdentityDetail(new NetHandler<userVerifiedInfoResp>() {
                    @Override
                    public void onSuccess(userVerifiedInfoResp result) {
                        // A non-empty response message ends the call here with an error carrying
                        // that message.
                        if (result.getRspMsg() != null && !TextUtils.isEmpty(result.getRspMsg().getMsg())) {
                            singleSubscriber.onError(new Exception(result.getRspMsg().getMsg()));
                            return;
                        }
                        userDetailInfo userDetailInfo = result.getD_info();
                        // Emits true only when d_info is present and its is_submit flag is set.
                        // For example, a null d_info gives false rather than an error.
                        singleSubscriber.onSuccess (userDetailInfo != null && userDetailInfo.is_submit);
                    }

                    @Override
                    public void onFailure(String ex) {
                        // A transport failure becomes an error whose message is the failure
                        // string.
                        singleSubscriber.onError(new Exception(ex));
                    }

                    @Override
                    public boolean onStart() {
                        return true;
                    }
                });
            };
        });
    }

}
