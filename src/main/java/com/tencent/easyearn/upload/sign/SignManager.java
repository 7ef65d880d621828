/*
 * Caches a COS upload signature in the same way as PreSignManager, but with its own separate
 * static signature and timestamp. It fetches the signature through an RxJava pipeline from
 * CosV5Factory.getMapUgcCosSign. The request runs on the io scheduler and results arrive on the
 * Android main thread, so the callback runs there. The constructor ignores its Context, and the
 * callback should be set before calling loadSign.
 */
package com.tencent.easyearn.upload.sign;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.framework.network.CosSignResponse;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SignManager {

    public static String sSignature;

    /**
     * Milliseconds, as in PreSignManager, so each updateSignature gives about 83 minutes of
     * validity.
     */
    private static final long SIGNATURE_TIME_OUT = 5000000;
    private static long signatureTimestamp;

    public interface GetSignCallBack {

        void onSuccess();

        void onFailed(String msg);
    }

    public static boolean isLoaded() {
        return !TextUtils.isEmpty(sSignature);
    }

    public static void clear() {
        sSignature = null;
    }


    private GetSignCallBack mCallBack;

    public SignManager(Context context) {
    }

    public void setCallBack(GetSignCallBack callback) {
        mCallBack = callback;
    }


    /**
     * 获取COS上传签名
     */
    public void loadSign() {

        // The map step turns a null response, or one whose status is not "0", into an empty
        // string, which onNext reports as "sign is null". If getStatus() returns null, equals
        // throws inside map and RxJava routes that exception to onError.
        CosV5Factory.getMapUgcCosSign().map(new Func1<CosSignResponse, String>() {
            @Override
            public String call(CosSignResponse response) {
                if(response != null && response.getStatus().equals("0")) {
                    LogUtils.d("SignManager", "sign received");
                    return response.getSign();
                }
                return "";
            }
        }).subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null, so onFailed may receive null instead of text.
                if(mCallBack != null){
                    mCallBack.onFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(String sign) {
                if (TextUtils.isEmpty(sign)) {
                    if(mCallBack != null){
                        mCallBack.onFailed("sign is null");
                    }
                } else {
                    sSignature = sign;
                    updateSignature(sSignature);
                    if(mCallBack != null){
                        mCallBack.onSuccess();
                    }
                }
            }
        });
    }

    public static synchronized void updateSignature(String signature) {
        sSignature = signature;
        signatureTimestamp = System.currentTimeMillis();
    }

    public static synchronized boolean isSignValid() {
        return System.currentTimeMillis() - signatureTimestamp < SIGNATURE_TIME_OUT
            && !TextUtils.isEmpty(sSignature);
    }
}
