/*
 * Rotates a Bitmap by a given angle through a Matrix and returns the result. Whenever a new Bitmap
 * is produced, the input is recycled.
 */
package com.tencent.jasmine.camera.core.io;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理工具。
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 把图片顺时针旋转 angle 度。角度为 0（或 360 的整数倍）时原样返回同一个 Bitmap，
     * 否则返回新的 Bitmap 并回收原图。
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Java's % keeps the sign, so -90 % 360 is -90 and negative angles still rotate, while 720
        // or -360 return the input as is.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled only when a distinct Bitmap came back, so the returned Bitmap is
        // never recycled here.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
