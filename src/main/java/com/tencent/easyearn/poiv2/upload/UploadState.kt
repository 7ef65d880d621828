/*
 * Lists the upload stages in order, storing each stage's value in the bits above the low eight.
 */
package com.tencent.easyearn.poiv2.upload

//上传状态枚举
enum class UploadState(val state: Int) {
    UPLOAD_STATE_INIT(0), // 初始化
    /**
     * With `1 shl 8`, the stage values work out to 256, 512 and 768, and INIT is 0.
     */
    UPLOAD_STATE_FILE_SUBMIT(1 shl 8), //文件生成填写任务完成
    UPLOAD_STATE_DATA_SUBMIT(2 shl 8), //数据订单生成完成
    UPLOAD_STATE_UPLOAD_FINISH(3 shl 8) // 上传完成
}
