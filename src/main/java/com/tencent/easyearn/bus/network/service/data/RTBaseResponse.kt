/*
 * Response envelope shared by the upload endpoints: an error code, a message and a data string.
 */
package com.tencent.easyearn.bus.network.service.data

class RTBaseResponse(
        val errorCode: Int,
        val msg: String,
        val data: String,
)
