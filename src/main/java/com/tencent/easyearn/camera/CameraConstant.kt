/*
 * Holds shared camera limits and naming: three photos and one video at most, file suffixes per
 * media, and media type codes.
 */
package com.tencent.easyearn.camera

object CameraConstant {
    const val MAX_PIC_COUNT = 3
    const val MAX_VIDEO_COUNT = 1
    /**
     * 图片文件加密后本地文件名后缀
     * */
    const val PIC_ENCRYPT_SUFFIX = ".dat"
    /**
     * 图片文件解密后本地文件名后缀
     * */
    const val PIC_DECRYPT_SUFFIX = ".jpg"
    /**
     * 视频文件本地文件名后缀
     * */
    const val VIDEO_SUFFIX = ".mp4"
    const val MEDIA_TYPE_PIC = 0
    const val MEDIA_TYPE_VIDEO = 1
}
