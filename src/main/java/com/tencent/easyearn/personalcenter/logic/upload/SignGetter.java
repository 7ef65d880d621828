/*
 * Asks the server for a COS signature. fetchCosSign builds a taskGetCosSign request from the
 * current account's user id and session key, sends it through the shared block-module API and maps
 * the reply packet to the sign string. One instance exists per process; the holder class creates
 * it when getInstance is first called.
 */
package com.tencent.easyearn.personalcenter.logic.upload;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.framework.network.ApiRepository;
import com.tencent.easyearn.framework.network.EasyEarnApi;
import com.tencent.easyearn.framework.network.UniPacketBuilder;

import iShare.reqTaskandOrder;
import iShare.reqUser;
import iShare.rspCosSign;

import rx.Observable;
import rx.functions.Func1;

public class SignGetter {
    private EasyEarnApi api;

    private SignGetter() {
        this.api = ApiRepository.getInstance().getBlockModuleApi();
    }

    private static final class Singleton {
        private static SignGetter instance = new SignGetter();
    }

    public static SignGetter getInstance() {
        return Singleton.instance;
    }

    public Observable<String> fetchCosSign() {
        // 拼装协议
        String userId = AccountInfo.getUserId();
        String userToken = AccountInfo.getSessionKey();
        reqUser reqUser = new reqUser(userId, userToken);
        reqTaskandOrder req = new reqTaskandOrder(reqUser, 1L, "1", 1L, null, -1.0, -1.0, -1L, -1);
        UniPacket uniPacket = new UniPacketBuilder().setFunctionName("taskGetCosSign").setRequest(req).build();

        return this.api.uniRequest(uniPacket).map(new Func1<UniPacket, String>() {
            @Override
            public String call(UniPacket packet) {
                int error = packet.get("", Integer.valueOf(1));

                String sign = "";
                // An error code of 0 is the only case that reads the "respond" payload. Every
                // other code maps to an empty string rather than an error, so subscribers must
                // treat "" as failure.
                if (error == 0) {
                    rspCosSign resp = packet.get("respond");
                    sign = resp.getSign();
                }
                return sign;
            }
        });
    }
}
