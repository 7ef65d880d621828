/*
 * Runs asynchronous GET and POST requests on one OkHttp client per instance and reports results
 * through a ResultCallBack. A callback can veto the request in onStart. Otherwise the response
 * body is delivered as a String or a byte array, depending on the callback's subclass, and every
 * failure goes to notifyFailure with code -1. RetryInterceptor retries non-2xx responses before
 * the callback sees them.
 */
package com.tencent.easyearn.network;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.framework.network.interceptors.HttpErrorCodeInterceptor;
import com.tencent.easyearn.network.callback.ByteResultCallBack;
import com.tencent.easyearn.network.callback.ResultCallBack;
import com.tencent.easyearn.network.callback.StringResultCallBack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtils {

    public static final int ResultType_String = 0;
    public static final int ResultType_Byte = 1;

    /**
     * Code passed to notifyFailure for every kind of failure, so callers can tell failures apart
     * only by message.
     */
    private static final int REQEUSTCODE_FAILED = -1;

    private OkHttpClient mClient;

    public OKHttpUtils() {
        // Application interceptors run in the order they are added, so RetryInterceptor wraps
        // HttpErrorCodeInterceptor and each retry passes through it again. With maxRetry 2, a
        // request is tried at most three times.
        mClient = new OkHttpClient().newBuilder()
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new RetryInterceptor(2))
                .addInterceptor(new HttpErrorCodeInterceptor()).build();
    }

    public void getAsync(String url, ResultCallBack resultCallBack) {
        // When onStart returns false, no request is made and the callback gets no further
        // notification.
        if (!resultCallBack.onStart()) {
            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        mClient.newCall(request).enqueue(getCallBack(resultCallBack));
    }

    public void postAsync(String url, byte[] reqBytes, ResultCallBack resultCallBack) {
        if (!resultCallBack.onStart()) {
            return;
        }
        // A null body is sent as an empty byte array with no content type.
        RequestBody requestBody = RequestBody.create(null, null != reqBytes ? reqBytes : new byte[0]);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        mClient.newCall(request).enqueue(getCallBack(resultCallBack));
    }

    /**
     * enqueue makes OkHttp invoke these methods on its dispatcher thread, so the notify calls
     * start there rather than on the caller's thread.
     */
    private Callback getCallBack(final ResultCallBack resultCallBack) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                resultCallBack.notifyFailure(REQEUSTCODE_FAILED, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This is the last attempt's response after retries; its body is closed because it
                // is not read.
                if (!response.isSuccessful()) {
                    resultCallBack.notifyFailure(REQEUSTCODE_FAILED, response.message());
                    response.body().close();
                } else {
                    try {
                        // A callback that is neither a StringResultCallBack nor a
                        // ByteResultCallBack gets neither success nor failure.
                        if (resultCallBack instanceof StringResultCallBack) {
                            resultCallBack.notifySuccess(response.body().string());
                        } else if (resultCallBack instanceof ByteResultCallBack) {
                            resultCallBack.notifySuccess(Utils.toByteArray(response.body().byteStream()));
                        }
                    } catch (Exception e) {
                        resultCallBack.notifyFailure(REQEUSTCODE_FAILED, "网络异常，返回结构体解析错误" + e.toString());
                    } catch (OutOfMemoryError e) {
                        resultCallBack.notifyFailure(REQEUSTCODE_FAILED, "内存不足，无法解析网络返回结构体");
                    }
                }
            }
        };
    }

    /**
     * Repeats a request while the response is not 2xx, up to maxRetry extra attempts. IOExceptions
     * from proceed are not caught, so a network failure ends the loop and reaches onFailure.
     */
    static class RetryInterceptor implements Interceptor {

        public int maxRetry;//最大重试次数

        public RetryInterceptor(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）

            Response response = chain.proceed(request);
            // With maxRetry 2: the first attempt fails and retryNum becomes 1, the second fails
            // and it becomes 2, and the third response is returned whatever its status.
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                // The previous unsuccessful response is closed before the retry.
                response.body().close();
                response = chain.proceed(request);
            }
            return response;
        }
    }
}
