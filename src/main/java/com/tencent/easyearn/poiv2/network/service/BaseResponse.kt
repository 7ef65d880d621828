package com.tencent.easyearn.poiv2.network.service

/**
 * The {code, msg, data} envelope of the POI JSON services.
 */
open class BaseResponse<T>(val msg: String, val code: Int, val data: T) {
    /**
     * Only a code of zero counts as success, whatever the message or data hold.
     */
    val isSuccess: Boolean
        get() = code == 0
}
