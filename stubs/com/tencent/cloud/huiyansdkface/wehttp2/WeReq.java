// Stand-in for the face/OCR SDK's request (com.tencent.cloud.huiyansdkface.wehttp2.WeReq). Written
// from its callers in the tree's OCR SDK. The maker's face and OCR services cannot be reached from
// this build, so execute() sends nothing and tells the callback, on the main thread, that the
// service could not be reached: onStart, onFailed(ErrType.NETWORK, ...), onFinish.
package com.tencent.cloud.huiyansdkface.wehttp2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class WeReq {
    /** Code passed to onFailed when no connection could be made. */
    public static final int CODE_UNREACHABLE = -1;

    public enum ErrType {
        /** No connection to the service. */
        NETWORK
    }

    public interface Callback<T> {
        void onStart(WeReq req);

        void onSuccess(WeReq req, T result);

        void onFailed(WeReq req, ErrType type, int code, String msg, IOException e);

        void onFinish();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private Object body;
    private long callTimeoutMillis;
    private long connectTimeoutMillis;

    WeReq(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public WeReq bodyJson(Object body) {
        this.body = body;
        return this;
    }

    public WeReq body(Object body) {
        this.body = body;
        return this;
    }

    public WeReq callTimeoutInMillis(long millis) {
        this.callTimeoutMillis = millis;
        return this;
    }

    public WeReq connectTimeoutInMillis(long millis) {
        this.connectTimeoutMillis = millis;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        final WeReq req = this;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(req);
                String msg = "the service at " + url + " cannot be reached from this build";
                callback.onFailed(req, ErrType.NETWORK, CODE_UNREACHABLE, msg, new IOException(msg));
                callback.onFinish();
            }
        });
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
