/*
 * Turns each call on a proxied interface into a JCE request: it checks the signature, fills a
 * UniPacketBuilder from the annotations, the method name and the first argument, and returns the
 * sent request's Observable mapped by JceResponseMapper.
 */
package com.tencent.easyearn.framework.network.jceapi

import com.qq.taf.jce.JceStruct
import com.tencent.easyearn.framework.network.ApiRepository
import com.tencent.easyearn.framework.network.UniPacketBuilder
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import rx.Observable

object JceInvocationHandler : InvocationHandler {

    /**
     * Only a return type of Observable with exactly one type argument passes; anything else throws
     * before any request is built.
     */
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>): Any? {
        // 检查接口函数返回类型，要求指定为 Observable < T >
        val type = if (method.genericReturnType is ParameterizedType) {
            (method.genericReturnType as ParameterizedType)
                .run { takeIf { rawType == Observable::class.java && actualTypeArguments.size == 1 } }
        } else {
            null
        }?.actualTypeArguments?.get(0) ?: throw IllegalArgumentException("ReturnType should be Observable<?>")

        // 检查函数是否传参，要求第一个参数必须为 JceStruct 类型
        if (args.isEmpty()) throw IllegalArgumentException("Jce request parameter needed.")
        if (args[0] !is JceStruct) throw IllegalArgumentException("Jce request parameter must be subtype of JceStruct.")

        val builder = UniPacketBuilder()
        // Each setter is called only when the method carries that annotation.
        method.getDeclaredAnnotation(ServantName::class.java)?.let { builder.setServantName(it.value) }
        method.getDeclaredAnnotation(EncodeCharset::class.java)?.let { builder.setEncodeCharset(it.value) }
        builder.setFunctionName(method.name).setRequest(args[0] as JceStruct)
        // Decoding uses the request class's loader.
        return ApiRepository.getInstance().getBlockModuleApi().uniRequest(builder.build()).map(JceResponseMapper(args[0]::class.java.classLoader))
    }

}
