/*
 * An OkHttp interceptor that adds a bearer Authorization header, built from the device-level
 * access token, and the app version code. It then forwards the request without inspecting the
 * response.
 */
package com.tencent.easyearn.framework.network.interceptors;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoLoginTokenInterceptor implements Interceptor {
    private final static Logger logger = LoggerFactory.getLogger(NoLoginTokenInterceptor.class);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Concatenating with "" turns the version into a string. There is no empty-value fallback
        // here, unlike in TokenInterceptor.
        String versionCode = AppInfo.getInstance().getVersion() + "";

        // addHeader appends, so a header already present on the incoming request would be sent
        // twice.
        Request.Builder builder = request.newBuilder()
                .addHeader("Authorization", "Bearer " + AccountInfo.getDeviceTelbeLioAccessToken())
                .addHeader("versioncode", versionCode);
        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }
}
