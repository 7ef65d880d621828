/*
 * Logs and reports HTTP failures per interface. After the call completes, the response body is
 * buffered and a copy is decoded as a GBK UniPacket to learn the called function name, falling
 * back to "unKnow_Interface". Non-2xx codes are reported through FeedBack with that name; any
 * exception is reported and the request is sent down the chain once more.
 */
package com.tencent.easyearn.framework.network.interceptors

import com.qq.jce.wup.UniPacket
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import com.tencent.jasmine.utils.log.stackTrace
import okhttp3.Interceptor
import org.slf4j.LoggerFactory

/**
 * 网络http状态错误拦截器
 */
class HttpErrorCodeInterceptor : Interceptor {
    private val logger = LoggerFactory.getLogger(HttpErrorCodeInterceptor::class.java)

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            val httpCode = response.code()

            // 收集提单和日志记录信息
            var funcName: String
            var packetName: String? = null
            if (response.body() != null) {
                val source = response.body()?.source()
                // Buffers the whole body and clones it, so decoding reads a copy and the body
                // stays readable for later consumers.
                source?.request(Long.MAX_VALUE)
                val buffer = source?.buffer()?.clone()

                var uniPacket: UniPacket? = null
                try {
                    uniPacket = UniPacket().apply {
                        encodeName = "GBK"
                        decode(Utils.toByteArray(buffer!!.inputStream()))
                    }
                } catch (exception: Exception) {
                    // A body that is not a UniPacket only logs here and leaves the name null.
                    logger.stackTrace(exception)
                }
                packetName = uniPacket?.funcName
            }
            funcName = packetName ?: "unKnow_Interface"
            logger.info("request interface :$funcName and status is: $httpCode")
            // 上报http错误状态码
            if (!response.isSuccessful) {
                val faultMsg = "httpCode: $httpCode "
                FeedBack.report(faultMsg, MsgType.NETWORK, Module.COMMON, funcName)
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            FeedBack.report(e, Module.COMMON, "common")
            return chain.proceed(request)
        }

    }

    companion object {
        const val TAG = "HttpErrorCodeInterceptor"
    }

}
