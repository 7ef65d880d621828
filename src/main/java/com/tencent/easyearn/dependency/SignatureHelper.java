/*
 * Keeps a map-UGC COS signature in static fields together with the time it was obtained. getSign
 * reuses the cached value while it is at most one hour old and otherwise asks CosV5Factory for a
 * new one; refreshSignature stores what getSign yields, while refreshNow always fetches regardless
 * of age and runs on the IO scheduler.
 */
package com.tencent.easyearn.dependency;

import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.framework.network.CosSignResponse;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SignatureHelper {

    private static String mSignature;

    /**
     * Epoch milliseconds of the last successful fetch; -1 means no usable signature, so the first
     * getSign always goes to the network.
     */
    private static long mReqTime = -1;

    public static Observable<String> refreshSignature() {
        return getSign().map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                mSignature = s;
                return s;
            }
        });
    }

    public static void refreshNow() {
        Observable<String> observable = CosV5Factory.getMapUgcCosSign().map(new Func1<CosSignResponse, String>() {
            @Override
            public String call(CosSignResponse sign) {
                // A failed status stores an empty string as the signature and resets mReqTime
                // so that getSign fetches again.
                if (sign != null && sign.getStatus().equals("0")) {
                    mReqTime = System.currentTimeMillis();
                    return sign.getSign();
                } else {
                    mReqTime = -1;
                    return "";
                }
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                mSignature = s;
                return s;
            }
        });

        // The subscriber callbacks are empty; storing the signature in the map steps above is the
        // only effect.
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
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
        // The window is 1*60*60*1000 = 3,600,000 ms, so a signature fetched 59 minutes ago is
        // reused and one fetched 61 minutes ago is requested again.
        if (mReqTime >= 0 && System.currentTimeMillis() - mReqTime <= 1 * 60 * 60 * 1000l) {
            return Observable.just(mSignature);
        }

        return CosV5Factory.getMapUgcCosSign().map(new Func1<CosSignResponse, String>() {
            @Override
            public String call(CosSignResponse sign) {
                // Only status "0" counts as success and stamps the time; anything else yields an
                // empty string.
                if (sign != null && sign.getStatus().equals("0")) {
                    mReqTime = System.currentTimeMillis();
                    return sign.getSign();
                } else {
                    return "";
                }
            }
        });
    }
}
