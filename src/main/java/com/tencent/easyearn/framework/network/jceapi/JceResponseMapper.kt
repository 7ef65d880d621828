/*
 * Checks a reply's integer return code and extracts its decoded response body.
 */
package com.tencent.easyearn.framework.network.jceapi

import com.qq.jce.wup.UniPacket
import rx.functions.Func1

/**
 * JCE请求结果映射
 */
class JceResponseMapper(private val requestClassLoader: ClassLoader) : Func1<UniPacket, Any?> {

    override fun call(packet: UniPacket): Any? {
        val ret = packet.get<Int>("")
        // A null or nonzero code throws JceResponseException, so the stream errors instead of
        // emitting.
        if (ret == null || ret != 0) throw JceResponseException(ret)
        return packet.get("respond", true, requestClassLoader)
    }
}
