/*
 * Parses EXIF from JPEG bytes and reads its rotation. Empty input and parse failures become null,
 * and a null result becomes 0 degrees, so callers never handle exceptions here.
 */
package com.tencent.camerasdk.utils;

import com.tencent.camerasdk.exif.ExifInterface;

import java.io.IOException;

/**
 * 读取照片 EXIF 的工具。
 */
public class ExifUtil {

    private static final String TAG = "ExifUtil";

    private ExifUtil() {
    }

    /**
     * 解析 JPEG 字节里的 EXIF，数据为空或无法解析时返回 null。
     */
    public static ExifInterface getExif(byte[] jpegData) {
        if (jpegData == null || jpegData.length == 0) {
            return null;
        }
        try {
            return new ExifInterface(jpegData);
        } catch (IOException | RuntimeException e) {
            LogUtil.w(TAG, "Failed to read EXIF data: " + e);
            return null;
        }
    }

    /**
     * EXIF 记录的旋转角度（0/90/180/270），exif 为 null 时为 0。
     */
    public static int getOrientation(ExifInterface exif) {
        return exif == null ? 0 : exif.getOrientationDegrees();
    }
}
