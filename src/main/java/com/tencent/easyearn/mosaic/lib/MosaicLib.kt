/*
 * Wraps two mosaic engines, one vertical and one horizontal, each created lazily from the
 * application context. Callers run init before mosaicPhoto and release afterwards. mosaicPhoto
 * reads only the image bounds to choose which engine processes the file.
 */
package com.tencent.easyearn.mosaic.lib

import android.graphics.BitmapFactory
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.haina.libmosaic.MosaicApi
import com.tencent.haina.libmosaic.MosaicPhoneFactory

object MosaicLib {
    val horizontalMosaicApi: MosaicApi by lazy { MosaicPhoneFactory.getHorizontalMosaicApi(Constants.APP) }
    val verticalMosaicApi: MosaicApi by lazy { MosaicPhoneFactory.getVerticalMosaicApi(Constants.APP) }

    /**
     * Returns true only when both engines report 0; if the horizontal engine fails, the vertical
     * engine is never initialized.
     */
    fun init() : Boolean {
        val hInit = horizontalMosaicApi.init(Constants.APP)
        LogUtils.d("MosaicProcessor", "hInit:" + hInit)
        if (hInit != 0) {
            return false
        }

        val vInit = verticalMosaicApi.init(Constants.APP)
        LogUtils.d("MosaicProcessor", "vInit:" + vInit)
        if (vInit != 0) {
            return false
        }

        return true
    }

    fun release() {
        horizontalMosaicApi.release()
        verticalMosaicApi.release()
    }

    /**
     * Only bounds are decoded here, without loading pixels. A width below height, for example
     * 3000x4000, picks the vertical engine. Square or wider images, and files BitmapFactory cannot
     * read (bounds reported as -1), go to the horizontal engine.
     */
    fun mosaicPhoto(uri: String, dest: String) : Int {
        try {
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(uri, opts)
            opts.inJustDecodeBounds = false
            opts.inSampleSize = 1
            val imageWidth = opts.outWidth
            val imageHeight = opts.outHeight
            LogUtils.d("MosaicLib", "imageWidth:" + imageWidth + "--imageHeight:" + imageHeight)
            if (imageWidth < imageHeight) {
                return verticalMosaicApi.mosaic(uri, dest)
            }
            return horizontalMosaicApi.mosaic(uri, dest)
        } catch (e: java.lang.Exception) {
            LogUtils.d("MosaicLib", e.message)
        }

        // Any exception during the bounds check is logged, and the horizontal engine is used as a
        // fallback.
        return horizontalMosaicApi.mosaic(uri, dest)
    }
}
