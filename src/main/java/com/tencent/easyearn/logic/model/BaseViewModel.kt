/*
 * A ViewModel base with a logging coroutine exception handler and one network call. getCosSign
 * sends a "taskGetCosSign" request built from the account's open id and access token. It maps the
 * response to its sign string on an IO thread and delivers it on the main thread into
 * signDataLive, which observers read.
 */
package com.tencent.easyearn.logic.model

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.framework.network.Api
import com.tencent.easyearn.framework.network.UniPacketBuilder
import iShare.reqTaskandOrder
import iShare.reqUser
import iShare.rspCosSign
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class BaseViewModel : ViewModel(){
    val signDataLive: MutableLiveData<String> = MutableLiveData()
    /**
     * Built as a context element keyed by CoroutineExceptionHandler so it can be added to a
     * coroutine context. It only prints the exception, its suppressed exceptions and the stack
     * trace, and it is open so subclasses can replace it.
     */
    open val exceptionHandler : CoroutineExceptionHandler =  object  : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
           println("Caught $exception with suppressed ${exception.suppressed.contentToString()}")
           exception.printStackTrace()
       }
    }

    @SuppressLint("CheckResult")
    fun getCosSign() {
        val rspUser = reqUser(AccountInfo.getUserOpenId(), AccountInfo.getAccessToken())
        val reqTaskandOrder = reqTaskandOrder(rspUser, 1L, "1", 1L, null, -1.0, -1.0, -1L, -1, 0)
        val packet = UniPacketBuilder()
        val api = Api.get()
        val uniPacket = packet.setFunctionName("taskGetCosSign").setRequest(reqTaskandOrder).build()
        api.uniRequest(uniPacket)
                .map {
                    // The sign is taken only when this code is the Int 0. Any other code yields an
                    // empty string, which still reaches onNext and is posted to signDataLive.
                    val code = it.get("", 1)
                    var sign = ""
                    if (code is Int && code == 0) {
                        val cosSignRsp = it.get("respond") as rspCosSign
                        sign = cosSignRsp.sign
                    }
                    return@map sign
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>(){
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {

                    }

                    override fun onNext(t: String?) {
                        LogUtils.d("sign", "load sign success $t")
                        // postValue hands the value to observers on the main thread.
                        signDataLive.postValue(t)
                    }

                })
    }
}
