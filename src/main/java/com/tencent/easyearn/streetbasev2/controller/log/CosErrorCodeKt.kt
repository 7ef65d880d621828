/*
 * Turns a COS error code into its description by testing it against each entry of this package's
 * CosErrorCode in turn; the JvmName annotation sets the class name that Java callers use for this
 * top-level function.
 */
@file:JvmName("CosErrorCodeKt")

package com.tencent.easyearn.streetbasev2.controller.log

/**
 * cos 错误码-描述映射
 *
 * @see [CosErrorCode]
 */
internal fun getErrorDesc(code: Int) = when (code) {
    // Branches compare against enum properties rather than literal constants, and the first match
    // wins, so branch order only matters if two entries ever share a code.
    CosErrorCode.SUCCESS.code -> CosErrorCode.SUCCESS.desc
    CosErrorCode.FAST_SUCCESS.code -> CosErrorCode.FAST_SUCCESS.desc
    CosErrorCode.CANCELED.code -> CosErrorCode.CANCELED.desc
    CosErrorCode.PAUSED.code -> CosErrorCode.PAUSED.desc
    CosErrorCode.FILE_NOT_EXIST.code -> CosErrorCode.FILE_NOT_EXIST.desc
    CosErrorCode.FILE_PATH_EMPTY.code -> CosErrorCode.FILE_PATH_EMPTY.desc
    CosErrorCode.RESPONSE_IS_NULL.code -> CosErrorCode.RESPONSE_IS_NULL.desc
    CosErrorCode.REQUEST_TIMEOUT.code -> CosErrorCode.REQUEST_TIMEOUT.desc
    CosErrorCode.APPID_NULL.code -> CosErrorCode.APPID_NULL.desc
    CosErrorCode.BUCKET_NULL.code -> CosErrorCode.BUCKET_NULL.desc
    CosErrorCode.COSPATH_NULL.code -> CosErrorCode.COSPATH_NULL.desc
    CosErrorCode.COSPATH_ILLEGAL.code -> CosErrorCode.COSPATH_ILLEGAL.desc
    CosErrorCode.DEST_FILEID_NULL.code -> CosErrorCode.DEST_FILEID_NULL.desc
    CosErrorCode.AUTHORITY_BUCKET_NULL.code -> CosErrorCode.AUTHORITY_BUCKET_NULL.desc
    CosErrorCode.NETWORK_NOT_AVAILABLE.code -> CosErrorCode.NETWORK_NOT_AVAILABLE.desc
    CosErrorCode.SIGNATURE_EXPIRE.code -> CosErrorCode.SIGNATURE_EXPIRE.desc
    CosErrorCode.SIGNATURE_ERROR.code -> CosErrorCode.SIGNATURE_ERROR.desc
    CosErrorCode.OOM.code -> CosErrorCode.OOM.desc
    // Example: -97 returns the SIGNATURE_ERROR text, while an unlisted code such as -20006 falls
    // through to the OTHER description.
    CosErrorCode.IO_EXCEPTION.code -> CosErrorCode.IO_EXCEPTION.desc
    else -> CosErrorCode.OTHER.desc
}
