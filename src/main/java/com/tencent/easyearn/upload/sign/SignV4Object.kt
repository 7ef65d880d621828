/*
 * Fetches a remote signature string and caches it with the time it arrived. getRemoteSign
 * subscribes on the io scheduler and blocks its caller on a latch until the stream emits, fails or
 * completes. refreshSign reuses the cache until it is empty or over one hour old, and
 * forceRefreshSign always fetches.
 */
package com.tencent.easyearn.upload.sign

import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.network.service.service.OtherService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object SignV4Object {
    val service: OtherService by lazy {
        OtherService(Constants.APP)
    }
    /**
     * Shared cache written by getRemoteSign's subscriber; empty means there is no usable
     * signature.
     */
    var sSignature = ""
    private var signTimeStamp: Long = System.currentTimeMillis()

    private val logger: Logger = LoggerFactory.getLogger("SignV4Object")


    @JvmStatic
    fun getRemoteSign(): String {
        // The latch blocks the calling thread until onNext, onError or onCompleted counts it down.
        val cnt = CountDownLatch(1)
        CosV5Factory.getMapUgcCosSign()
            .map {
                // A missing response or any status other than "0" maps to an empty string, which
                // onNext then stores, clearing the cache.
                if (it != null && it.status == "0") it.sign
                else ""
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Subscriber<String>() {
                override fun onError(e: Throwable) {
                    logger.error(e.message)
                    sSignature = ""
                    cnt.countDown()
                }

                override fun onCompleted() {
                    cnt.countDown()
                }

                override fun onNext(t: String?) {
                    if (t != null) {
                        sSignature = t!!
                    }
                    logger.debug(sSignature)
                    signTimeStamp = System.currentTimeMillis()
                    cnt.countDown()
                }

            })
        cnt.await()
        return sSignature
    }

    @JvmStatic
    fun refreshSign(): Boolean {
        if (sSignature.isEmpty()) {
            return getRemoteSign().isNotEmpty()
        } else if (System.currentTimeMillis() - signTimeStamp > TimeUnit.HOURS.toMillis(1)) {
            if (getRemoteSign().isEmpty()) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun forceRefreshSign(): Boolean {
        return getRemoteSign().isNotEmpty()
    }
}
