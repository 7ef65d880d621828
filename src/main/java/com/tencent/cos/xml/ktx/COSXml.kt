/*
 * Offers Kotlin builder functions for a COS service, bucket and object, and turns COS listener
 * callbacks into coroutine suspension. Each builder function runs the caller's init block on a
 * fresh builder and then constructs the result from what the block set. suspendBlock hands its
 * block a listener made by cosXmlListenerWrapper, which resumes the suspended caller once with
 * either the result or the failure.
 */
package com.tencent.cos.xml.ktx

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

fun cosService(
    context: Context,
    init: COSServiceBuilder.() -> Unit
): CosXmlService {
    val cosxmlServiceBuilder = COSServiceBuilder(context).apply(init)
    // The init block must set cosXmlConfig; if it is left null, no service is built and
    // IllegalArgumentException is thrown.
    val config = cosxmlServiceBuilder.cosXmlConfig ?: throw IllegalArgumentException("config is null")
    return CosXmlService(cosxmlServiceBuilder.context, config, cosxmlServiceBuilder.cp)
}

fun cosBucket(init: COSBucketBuilder.() -> Unit): COSBucket {
    val cosBucketBuilder = COSBucketBuilder().apply(init)
    return COSBucket(cosBucketBuilder)
}

fun cosObject(init: COSObjectBuilder.() -> Unit): COSObject {
    val cosObjectBuilder = COSObjectBuilder().apply(init)
    return COSObject(cosObjectBuilder)
}

val CosXmlService.transferManager: TransferManager
    get() {
        // Each read of this property builds a new TransferManager with a default TransferConfig,
        // so a caller wanting one shared manager must keep the returned value.
        return TransferManager(this as CosXmlSimpleService, TransferConfig.Builder().build())
    }

// Suspends until the listener handed to block reports success or failure.
suspend inline fun <T : CosXmlResult> suspendBlock(crossinline block: (CosXmlResultListener) -> Unit): T {
    // The coroutine stays suspended until one of the listener callbacks resumes it.
    return suspendCancellableCoroutine {
        block(cosXmlListenerWrapper(it))
    }
}

fun <T : CosXmlResult> cosXmlListenerWrapper(cont: Continuation<T>): CosXmlResultListener {
    return object : CosXmlResultListener {

        override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
            // The result is cast to the caller's type T with no check at this point.
            cont.resume(result as T)
        }

        override fun onFail(
            request: CosXmlRequest?,
            exception: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            // The client exception takes priority; the service exception is used only when the
            // client one is null, and if both are null the !! throws NullPointerException instead
            // of resuming.
            cont.resumeWithException((exception ?: serviceException)!!)
        }
    }
}
