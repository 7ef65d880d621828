/*
 * Holds the same code and description pairs as the upload package's enum; getErrorDesc in this
 * package resolves CosErrorCode to this copy.
 */
package com.tencent.easyearn.streetbasev2.controller.log

internal enum class CosErrorCode(val code: Int, val desc: String) {
    SUCCESS(0, "成功"),
    FAST_SUCCESS(-20001, "秒传成功"),
    CANCELED(-20002, "任务取消"),
    PAUSED(-20003, "任务暂停"),
    FILE_NOT_EXIST(-20004, "文件不存在"),
    FILE_PATH_EMPTY(-20005, "文件路径为空"),
    RESPONSE_IS_NULL(-20007, "服务器回包为空"),
    REQUEST_TIMEOUT(-20008, "请求超时"),
    APPID_NULL(-20009, "appid为空"),
    BUCKET_NULL(-20010, "bucket为空"),
    COSPATH_NULL(-20011, "COS远程路径为空"),
    COSPATH_ILLEGAL(-20012, "COS目录中含有保留字符"),
    DEST_FILEID_NULL(-20013, "dest_fileId为空"),
    AUTHORITY_BUCKET_NULL(-20014, "bucket_authority为空"),
    NETWORK_NOT_AVAILABLE(-20015, "网络不可用"),

    OOM(-21001, "Out Of Memory"),

    IO_EXCEPTION(-22000, "IO异常"),

    SIGNATURE_EXPIRE(-59, "签名过期"),
    SIGNATURE_ERROR(-97, "签名错误"),
    /**
     * OTHER's own code has no branch in getErrorDesc, yet it still maps to this description
     * through the fallback.
     */
    OTHER(-25000, "其他OR服务端解析错误");
}
