/*
 * Holds the outcome of one upload: a result code together with the order ID and file name it
 * belongs to.
 */
package com.tencent.easyearn.poiv2.upload

class UploadResult {

    var code: Int = 0

    //订单号
    var orderId: String = ""

    //文件名称
    var fileName: String = ""

    constructor(code: Int, orderId: String, fileName: String) {
        this.code = code
        this.orderId = orderId
        this.fileName = fileName
    }
}
