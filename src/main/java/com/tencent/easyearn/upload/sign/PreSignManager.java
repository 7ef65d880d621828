/*
 * Fetches a COS upload signature through OtherService and caches it with its fetch time in static
 * fields, so every instance and the static checks share one signature. Call setCallBack before the
 * response arrives. isLoaded only checks that a signature exists, while isSignValid also checks
 * its age.
 */
package com.tencent.easyearn.upload.sign;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.network.service.service.OtherService;

import iShare.rspCosSign;

/**
 * 负责获取签名信息
 *
 */

public class PreSignManager {

    public static String sSignature;

    /**
     * Compared with System.currentTimeMillis differences, so 5,000,000 ms keeps a signature valid
     * for about 83 minutes after updateSignature.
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


    private OtherService mService;


    private GetSignCallBack mCallBack;

    public PreSignManager(Context context) {
        mService = new OtherService(context);
    }

    public void setCallBack(GetSignCallBack callback) {
        mCallBack = callback;
    }


    /**
     * 获取COS上传签名
     */
    public void loadSign() {
        mService.getSign(new NetHandler<rspCosSign>() {
            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailableShowToast();
            }

            @Override
            public void onSuccess(rspCosSign rsp) {
                // A null response and an empty sign both end in onFailed with "sign is null". On
                // success the signature is stored, and updateSignature then restamps the time
                // before the callback fires.
                if (rsp != null && !TextUtils.isEmpty(rsp.getSign())) {
                    sSignature = rsp.getSign();
                    updateSignature(sSignature);
                    if(mCallBack != null){
                        mCallBack.onSuccess();
                    }
                } else {
                    if(mCallBack != null){
                        mCallBack.onFailed("sign is null");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if(mCallBack != null){
                    mCallBack.onFailed(error);
                }
            }
        });
    }

    public static synchronized void updateSignature(String signature) {
        sSignature = signature;
        signatureTimestamp = System.currentTimeMillis();
    }

    public static synchronized boolean isSignValid() {
        // signatureTimestamp starts at 0, so before the first updateSignature the elapsed time is
        // huge and this returns false. After clear() the signature is empty, which also gives
        // false.
        return System.currentTimeMillis() - signatureTimestamp < SIGNATURE_TIME_OUT
            && !TextUtils.isEmpty(sSignature);
    }
}
