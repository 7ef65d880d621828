/*
 * Fetches an upload signature from the backend with the taskGetCosSign request and caches the
 * latest value in a static field. getSign builds the request from the current account's open id
 * and access token and maps the reply to the signature, refreshSignature adds storing the value,
 * refreshNow runs that fetch in the background on the IO scheduler, and getSignatureNow reads the
 * cache without any network work.
 */
package com.tencent.easyearn.dependency;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.UniPacketBuilder;

import iShare.reqTaskandOrder;
import iShare.reqUser;
import iShare.rspCosSign;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PreSignatureHelper {

    /**
     * Null until the first fetch emits; written from IO threads and read from any caller.
     */
    private static String mSignature;

    public static Observable<String> refreshSignature() {
        return getSign().map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Also overwrites the cache with the empty string when the server reports a
                // failure code.
                mSignature = s;
                return s;
            }
        });
    }

    public static void refreshNow() {
        // Results and errors are dropped; callers see the outcome only through getSignatureNow.
        refreshSignature().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    public static String getSignatureNow() {
        return mSignature;
    }

    static Observable<String> getSign() {
        String openId = AccountInfo.getInstance().getUserOpenId();
        String openToken = AccountInfo.getInstance().getAccessToken();
        reqUser visitUser = new reqUser(openId, openToken);
        // 初始化请求对象
        reqTaskandOrder reqParam = new reqTaskandOrder(visitUser, 1, "1", 1, null,
                -1 * 1.0, -1 * 1.0, -1, -1, 0);

        UniPacket uniPacket =
                new UniPacketBuilder().setFunctionName("taskGetCosSign").setRequest(reqParam).build();

        return Api.get().uniRequest(uniPacket).map(new Func1<UniPacket, String>() {
            @Override
            public String call(UniPacket uniPacket) {
                // The packet's return code under the empty key must be 0; any other value maps to
                // an empty signature.
                if ((int) uniPacket.get("", 1) != 0) {
                    return "";
                }

                rspCosSign respond = uniPacket.get("respond");
                mSignature = respond.getSign();
                return respond.getSign();
            }
        });
    }
}
