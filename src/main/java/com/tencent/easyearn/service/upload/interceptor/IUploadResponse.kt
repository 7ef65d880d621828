/*
 * Pairs an upload request with how it ended. The chain creates it with the request, and a stage
 * sets type once the outcome is known. ResponseType constants carry a code and a message.
 */
package com.tencent.easyearn.service.upload.interceptor

/**
 * The result of running an upload request through the interceptor chain: the request itself and
 * how it ended. T names what the stage that built the response produced (callers pick it; the
 * chain itself only carries the request and the type).
 *
 * The request is typed `IUploadRequest<in T>` so that T is inferred from the (raw) request that
 * the chain hands on when a caller does not name it.
 */
class IUploadResponse<T>(@JvmField var request: IUploadRequest<in T>) {

    /**
     * How an upload ended. A failure carries a code and a message that the interceptor which
     * stopped the chain fills in.
     */
    enum class ResponseType(@JvmField var code: Int, @JvmField var msg: String) {
        /**
         * Codes are 0 for success and negative for the two failures.
         */
        REQUEST_SUCCESS(0, "success"),
        REQUEST_FAILED(-1, "request failed"),
        NETWORK_ACCESS_FAILED(-2, "network unavailable");

        fun getMsg(): String = msg

        /**
         * Writes to the enum constant itself, so a new message applies to every response that uses
         * that constant from then on.
         */
        fun setMsg(msg: String) {
            this.msg = msg
        }
    }

    /** Unset (null for Java readers) until a stage decides how the upload ended. */
    lateinit var type: ResponseType
}
