/*
 * Saves the video at cosPath on the given host into the device gallery by handing off to
 * MediaDownloadObject, which reports download progress through the listener; @JvmStatic lets Java
 * call it as a static method.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.video

import android.content.Context

import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.easyearn.common.util.MediaDownloadObject

object MediaObject {
    /**
     * 存储一个视频到本地
     *
     * @param ctx
     * @param cosPath
     * @param host
     * @param processer
     */
    @JvmStatic
    fun saveVideoToGallery(ctx: Context, cosPath: String, host: String, processer: CosXmlProgressListener) {
        MediaDownloadObject.saveVideoToGallery(ctx, cosPath, host, processer)
    }
}
