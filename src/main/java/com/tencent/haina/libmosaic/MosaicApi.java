/*
 * Public contract of the mosaic SDK: call init before any mosaic call and release afterwards; the
 * int results come straight from the wrapper.
 */
package com.tencent.haina.libmosaic;

import android.content.Context;
import android.graphics.Bitmap;

public interface MosaicApi {

    int init(Context context);

    int release();

    /**
     * 对图片文件进行模糊化处理
     */
    int mosaic(String inputImagePath, String outputImagePath);

    /**
     * 对图片进行模糊化处理
     * @param image 输入图片
     */
    int mosaic(Bitmap image);

    String getVersionName();
}
