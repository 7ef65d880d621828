package com.tencent.haina.libmosaic;

import android.graphics.Bitmap;
import android.util.Log;

public class MosaicJni {
    static {
        try {
            // Only Exception is caught, so an UnsatisfiedLinkError still propagates from class
            // initialisation.
            System.loadLibrary("mosaic-jni");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("j-mosaic-sdk", "load libmosaic.so error." + e.getMessage());
        }

    }

    /**
     * 返回一个handle指针
     *
     * @return handle指针
     */
    native long getHandlePtr();

    /**
     * 传入一个handle指针，并初始化
     *
     * @param handle    handle指针
     * @param modelPath 加载模型的路径
     * @return 0表示成功
     */
    native int init(long handle, String modelPath, int modelType);

    /**
     * 对图片文件进行模糊化处理
     *
     * @param handle    handle指针
     * @param inputPath  需要模糊的图片
     * @param outputPath 输出图片
     * @return 0表示成功
     */
    native int mosaicPicFile(long handle, String inputPath, String outputPath);

    /**
     * Returns the native result code; the shown callers pass it on unchanged.
     */
    native int mosaicPicData(long handle, Bitmap bitmap);

    /**
     * 释放handle
     *
     * @param handle handle指针
     * @return 0表示成功
     */
    native int release(long handle);

    /**
     * Native setter for the draw-box flag; MosaicJniWrapper calls it only after a successful init.
     */
    native void setDrawBoxEnabled(long handle, boolean drawBox);
}
