package com.tencent.easyearn.indoorv2.upload

/**
 * Holds one upload outcome: a result code, the order ID and the file name.
 */
class UploadResult {
    var code: Int
    var orderId: String
    var fileName: String

    constructor(code: Int, orderId: String, fileName: String) {
        this.code = code
        this.orderId = orderId
        this.fileName = fileName
    }
}
