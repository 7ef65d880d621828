/*
 * Posts an encoded request packet over HTTP and always hands back a UniPacket, never an exception.
 * One shared OkHttpClient applies 60-second timeouts and a RetryInterceptor that repeats non-2xx
 * calls up to twice. A 2xx body is decoded into the returned packet. Otherwise the packet holds an
 * rspInfo under rspMsg, with code 1 for a failed HTTP status or code 2 for any exception; both
 * carry the same message, so callers tell failures apart by the code.
 */
package com.tencent.easyearn.confirm.network;

import android.util.Log;

import com.qq.jce.wup.UniPacket;

import iShare.rspInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Shared by every request. Connect, write and read may each take up to 60 seconds per attempt,
     * and the interceptor can make up to three attempts.
     */
    public static OkHttpClient httpClient = new OkHttpClient()
            .newBuilder()
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .addInterceptor(new RetryInterceptor(2))
            .build();

    public static UniPacket postPacket(String url, byte[] body) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName("GBK");
        MediaType type;
        // With a null media type, the body is posted as raw bytes with no content type.
        type = null;

        RequestBody requestBody = RequestBody.create(type, body);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Response response;
        try {
            response = httpClient.newCall(request).execute();
            int errCode = response.code();
            Log.d("network", "http errCode:" + errCode);
            // Reached only after the interceptor has used up its retries; the packet then carries
            // code 1 instead of a decoded reply.
            if (!response.isSuccessful()) {
                rspInfo info = new rspInfo();
                info.setCode(1);
                info.setMsg("网络请求异常");
                packet.put("rspMsg", info);
                packet.put("", 1);
            } else {
                long startTime = System.currentTimeMillis();
                byte[] result = response.body().bytes();
                Log.d("network", "body to bytes cost " + (System.currentTimeMillis() - startTime));
                // Decodes the server's bytes into this same packet, which already has GBK set as
                // its encoding.
                packet.decode(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("network", "err:IOException");
            rspInfo info = new rspInfo();
            info.setCode(2);
            info.setMsg("网络请求异常");
            packet.put("rspMsg", info);
            packet.put("", 2);
        }
        return packet;
    }

    /**
     * Retries a request only when a response comes back with a non-2xx code. An IOException from
     * proceed leaves intercept at once, with no further attempt.
     */
    static class RetryInterceptor implements Interceptor {
        public int maxRetries;

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            int retryCount = 0;
            Log.d("network", "retryNum=" + retryCount);
            Response response = chain.proceed(request);
            // Example with maxRetries 2: responses 500, 500, 500 make three attempts and return
            // the third 500, while 500 then 200 stops after the second attempt.
            while (!response.isSuccessful() && retryCount < maxRetries) {
                retryCount++;
                Log.d("network", "retryNum=" + retryCount + ";errCode:" + response.code());
                // The previous unsuccessful response is closed before the retry.
                response.body().close();
                response = chain.proceed(request);
            }
            return response;
        }
    }
}
