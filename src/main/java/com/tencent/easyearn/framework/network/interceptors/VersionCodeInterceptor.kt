/*
 * Adds the app version as a "versioncode" header to each request passing through; addHeader
 * appends, so an existing header of that name is kept.
 */
package com.tencent.easyearn.framework.network.interceptors

import com.tencent.easyearn.common.logic.appinfo.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求头版本号拦截器
 */
class VersionCodeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val request = originalRequest.newBuilder()
            .addHeader("versioncode", AppInfo.getInstance().getVersion().toString())
            .build()
        return chain.proceed(request)
    }

}
