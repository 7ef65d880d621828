/*
 * Hands out service-interface implementations backed by dynamic proxies, so every call on them
 * goes to JceInvocationHandler.
 */
package com.tencent.easyearn.framework.network.jceapi

import java.lang.reflect.Proxy

/**
 * 所有JCE接口定义
 */
object JceApi {

    /**
     * Built once on first access, then reused.
     */
    val poiApi: PoiApi by lazy {
        Proxy.newProxyInstance(JceApi::class.java.classLoader, arrayOf(PoiApi::class.java), JceInvocationHandler) as PoiApi
    }

    val mainApi: MainApi by lazy {
        Proxy.newProxyInstance(JceApi::class.java.classLoader, arrayOf(MainApi::class.java), JceInvocationHandler) as MainApi
    }

    /**
     * 创建定义并绑定接口
     */
    inline fun <reified T> create(): T {
        // Unlike the cached properties, each call builds a new proxy.
        return Proxy.newProxyInstance(JceApi::class.java.classLoader, arrayOf(T::class.java), JceInvocationHandler) as T
    }
}
