/*
 * Fetches a COS signature string from the backend as an RxJava Observable. It builds a request
 * carrying the current user's ID and session key, sends it through the shared block-module API,
 * and maps the reply packet to the sign text. One instance is shared through a lazily initialised
 * holder.
 */
package com.tencent.easyearn.dependency;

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
        api = ApiRepository.getInstance().getBlockModuleApi();
    }

    /**
     * Holder class: the JVM creates the instance the first time getInstance touches this class.
     */
    private static final class Singleton {
        private static SignGetter instance = new SignGetter();
    }

    public static SignGetter getInstance() {
        return Singleton.instance;
    }

    /**
     * The user ID and session key are read when this method is called, not when the Observable is
     * subscribed, so a later login change is not seen by an already built Observable.
     */
    public Observable<String> getCosSign() {
        AccountInfo.getInstance();
        String userID = AccountInfo.getUserId();
        AccountInfo.getInstance();
        String sessionKey = AccountInfo.getSessionKey();
        reqUser user = new reqUser(userID, sessionKey);
        reqTaskandOrder req = new reqTaskandOrder(user, 1L, "1", 1L, null, -1.0, -1.0, -1L, -1);
        UniPacket packet = new UniPacketBuilder().setFunctionName("taskGetCosSign").setRequest(req).build();
        return api.uniRequest(packet).map(new Func1<Object,String>() {
            @Override
            public String call(Object packet) {
                return extractSign((UniPacket) packet);
            }

            // Any integer other than 0 read from the packet yields an empty string instead of a
            // sign, so callers must treat "" as failure rather than expecting an error signal.
            public String extractSign(UniPacket packet) {
                if ((int) packet.get("", 1) != 0)
                    return "";
                return ((rspCosSign) packet.get("respond")).getSign();
            }
        });
    }
}
