/*
 * Keeps one COS signature in a process-wide singleton and refetches it when needed. getRemoteSign
 * requests a signature from OtherService, blocks on a latch until the success or failure callback
 * runs, and then returns the shared sSignature field. refreshSign reuses the cached value while it
 * is non-empty and under an hour old, whereas forceRefreshSign always fetches; both return true
 * only when the fetch leaves a non-empty signature.
 */
package com.tencent.easyearn.sign

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.network.service.NetHandler
import com.tencent.easyearn.network.service.service.OtherService
import iShare.rspCosSign
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object PreSignV4Object {
    // 存储的签名
    var sSignature = ""

    val service by lazy {
        OtherService(Constants.APP)
    }

    // 签名时间戳
    private var signTimeStamp = System.currentTimeMillis()

    private val logger: Logger = LoggerFactory.getLogger("PreSignV4Object")

    @JvmStatic
    fun getRemoteSign(): String {
        // Count of one, released by whichever callback runs first.
        val cnt = CountDownLatch(1)
        service.getSign(object : NetHandler<rspCosSign> {
            override fun onStart(): Boolean {
                return NetworkUtil.isNetworkAvailableShowToast()
            }

            override fun onSuccess(data: rspCosSign) {
                sSignature = data.sign
                logger.debug("cos sign refreshed")
                signTimeStamp = System.currentTimeMillis()
                cnt.countDown()
            }

            // On failure the cached signature is cleared, so callers never get a stale value.
            override fun onFailure(message: String) {
                logger.error(message)
                sSignature = ""
                cnt.countDown()
            }
        })
        // Waits without a timeout for a callback to count down.
        cnt.await()
        return sSignature
    }

    /**
     * 是否需要刷新签名，签名还是可用状态：true，否则false
     */
    @JvmStatic
    fun refreshSign(): Boolean {
        // 签名为空或已超过1小时则重新获取
        if (sSignature.isEmpty() ||
            System.currentTimeMillis() - signTimeStamp > TimeUnit.HOURS.toMillis(1)
        ) {
            // Example: a signature fetched 61 minutes ago exceeds 3,600,000 ms and is refetched.
            return getRemoteSign().isNotEmpty()
        }
        return true
    }

    /**
     * 强制刷新签名
     */
    @JvmStatic
    fun forceRefreshSign(): Boolean {
        return getRemoteSign().isNotEmpty()
    }
}
