/*
 * Fetches a signature string from the API service and keeps it in a static field that every
 * instance shares. loadSign runs the request on an IO thread and delivers the result on the
 * Android main thread, then reports to the callback set through setCallBack. The callback field is
 * read only when the response arrives, so a callback set any time before then is the one used.
 * isLoaded and clear read and reset the shared value without any network call.
 */
package com.tencent.easyearn.poibasev2.controller.sign;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.framework.network.CosSignResponse;
import com.tencent.easyearn.framework.network.NonAuthRepository;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewSignManager {
    /**
     * Written only by a successful onNext; stays null until then and again after clear.
     */
    public static String sSignature;
    private GetSignCallBack mCallBack;

    /**
     * The context argument is neither stored nor used.
     */
    public NewSignManager(Context context) {
    }

    /**
     * Checks only the shared static value, so a signature loaded through any instance counts.
     */
    public static boolean isLoaded() {
        return !TextUtils.isEmpty(sSignature);
    }

    public static void clear() {
        sSignature = null;
    }

    public void setCallBack(GetSignCallBack getSignCallBack) {
        this.mCallBack = getSignCallBack;
    }

    /**
     * Each call starts a new request; a failed request leaves any earlier signature in place.
     */
    public void loadSign() {
        NonAuthRepository
                .getInstance()
                .getApiService()
                .getCosSignByVersion("mapugc-user", "v4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CosSignResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCallBack != null) {
                            mCallBack.onFailed(e.getMessage());
                        }
                        LogUtils.d("ljx",e.getMessage());
                    }

                    @Override
                    public void onNext(CosSignResponse mainResult) {
                        LogUtils.d("ljx","sSignature received");
                        // A null response or an empty sign counts as failure and does not
                        // overwrite the stored signature.
                        if (mainResult != null && !TextUtils.isEmpty(mainResult.getSign())) {
                            sSignature = mainResult.getSign();
                            if (mCallBack != null) {
                                mCallBack.onSuccess();
                            }
                        } else {
                            if (mCallBack != null) {
                                mCallBack.onFailed("sign is null");
                            }
                        }
                    }
                });
    }

    /**
     * onFailed receives the exception message on a request error, or the text "sign is null" when
     * the response carries no sign.
     */
    public interface GetSignCallBack {
        void onSuccess();

        void onFailed(String msg);
    }
}
