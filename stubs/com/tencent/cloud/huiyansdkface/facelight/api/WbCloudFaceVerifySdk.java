// Stand-in for the face-verification SDK's entry (com.tencent.cloud.huiyansdkface.facelight.api),
// a service of the maker (liveness check against its servers). Written from its caller
// (IdentityVerifyActivity). The service cannot be reached from this build, so initSdk reports,
// on the main thread, through the caller's own failure path: onLoginFailed with a WbFaceError
// saying the verification could not be done. startWbFaceVerifySdk, reached only after a login
// success, likewise hands back a result carrying that error.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    /** Error domain and code of "the verification service cannot be reached". */
    public static final String DOMAIN_NETWORK = "WBFaceErrorDomainLoginNetwork";
    public static final String CODE_UNAVAILABLE = "41101";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The order and signature data the verification is started with (kept in the Bundle). */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String license;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode mode, String license) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.license = license;
        }
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(unavailable());
            }
        });
    }

    public void startWbFaceVerifySdk(Activity activity, final WbCloudFaceVerifyResultListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                WbFaceVerifyResult result = new WbFaceVerifyResult();
                result.setError(unavailable());
                listener.onFinish(result);
            }
        });
    }

    private static WbFaceError unavailable() {
        return new WbFaceError(DOMAIN_NETWORK, CODE_UNAVAILABLE, "face verification is not available",
                "the face verification service cannot be reached from this build");
    }
}
