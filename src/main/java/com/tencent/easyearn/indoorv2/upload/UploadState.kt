/*
 * Upload progress states for a task record; each non-initial value is a multiple of 256 (1 shl 8 =
 * 256), and only INIT is 0.
 */
package com.tencent.easyearn.indoorv2.upload

enum class UploadState (val state: Int){
    UPLOAD_STATE_INIT(0),//初始状态

    UPLOAD_STATE_FILE_SUBMIT(1 shl 8),//上传完成

    UPLOAD_STATE_DATA_SUBMIT(2 shl 8),//接口提交信息完成

    UPLOAD_STATE_UPLOAD_FINISH(3 shl 8);//上传完成

}
