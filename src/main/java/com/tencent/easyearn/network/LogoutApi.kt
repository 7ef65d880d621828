/*
 * Sends JCE UniPacket requests by POST to the configured base URL, and each packet's function name
 * selects the remote call. A lazily created singleton holds a lazily built Retrofit service. Every
 * packet carries a reqUser built from the user's open id and Constants.SKEY. Replies come back as
 * a coroutine Deferred or an RxJava Observable.
 */
package com.tencent.easyearn.network

import com.qq.jce.wup.UniPacket
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.framework.network.UniPacketBuilder

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.framework.network.interceptors.HttpErrorCodeInterceptor
import com.tencent.easyearn.framework.network.internal.UniPacketConverterFactory

import iShare.reqUser
import iShare.reqUserWithdraw

import kotlinx.coroutines.Deferred

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import rx.Observable

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class LogoutApi private constructor() {

    companion object {
        /**
         * Values for the funcName parameters below; each is placed in the packet as its function
         * name.
         */
        const val FUNC_NAME_LOGOUT = "logOut"
        const val FUNC_NAME_CAN_USER_VERIFY = "canUserVerify"
        const val FUNC_NAME_LOG_OUT_USER_VERIFY = "logOutUserVerify"
        const val FUNC_NAME_USER_CASH = "userWithdraw"

        /**
         * Created on first access under a lock, so concurrent callers share one instance; the
         * JvmName keeps its Java getter from clashing with getInstance.
         */
        @get:JvmName("instanceValue")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LogoutApi()
        }

        /** The same instance, for callers that ask for it as getInstance(). */
        @JvmStatic
        fun getInstance(): LogoutApi = instance
    }

    /**
     * Built on first use. The error-code interceptor and the UniPacket converter apply to every
     * call, and both call adapters are registered so the interface can return Deferred or
     * Observable.
     */
    private val logoutRequestApi: LogoutRequestApi by lazy {
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl())
            .client(
                OkHttpClient()
                    .newBuilder()
                    .addInterceptor(HttpErrorCodeInterceptor())
                    .build()
            )
            .addConverterFactory(UniPacketConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(LogoutRequestApi::class.java)
    }

    fun requestAsync(funcName: String): Deferred<UniPacket> {
        return logoutRequestApi.uniRequest(packet(funcName))
    }

    fun request(funcName: String): Observable<UniPacket> {
        return logoutRequestApi.uniRequestOld(packet(funcName))
    }

    /**
     * Wraps the user packet in a withdraw request with a fixed 10000 and the caller's type.
     */
    fun getCashAsync(funcName: String, type: Int): Deferred<UniPacket> {
        val reqUser = reqUser(AccountInfo.getUserOpenId(), Constants.SKEY)
        val reqUserWithdraw = reqUserWithdraw(reqUser, 10000, type)
        val uniPacket = UniPacketBuilder()
            .setFunctionName(funcName)
            .setRequest(reqUserWithdraw)
            .build()
        return logoutRequestApi.uniRequest(uniPacket)
    }

    /**
     * Shared by request and requestAsync; the open id is read on each call, so it follows the
     * current login.
     */
    private fun packet(funcName: String): UniPacket {
        val reqUser = reqUser(AccountInfo.getUserOpenId(), Constants.SKEY)
        val uniPacket = UniPacketBuilder()
            .setFunctionName(funcName)
            .setRequest(reqUser)
            .build()
        return uniPacket
    }

}
