/*
 * Wraps the platform EXIF reader over an in-memory JPEG and reduces its orientation tag to a
 * clockwise rotation in degrees. The tag data is parsed once in the constructor from the byte
 * array; getOrientationDegrees only reads the parsed result.
 */
package com.tencent.camerasdk.exif;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 一张 JPEG 的 EXIF 信息（读取自图片字节）。目前用到的只有方向。
 */
public class ExifInterface {

    private final android.media.ExifInterface exif;

    /**
     * 从 JPEG 字节读取 EXIF。
     *
     * @throws IOException 数据不是可读的 JPEG
     */
    public ExifInterface(byte[] jpeg) throws IOException {
        exif = new android.media.ExifInterface(new ByteArrayInputStream(jpeg));
    }

    /**
     * 照片需要顺时针旋转的角度：0、90、180 或 270。没有方向标签时为 0。
     */
    public int getOrientationDegrees() {
        // A missing tag reads as ORIENTATION_NORMAL and so yields 0.
        int orientation = exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                android.media.ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
            // Mirrored orientations are reduced to their rotation part and the mirroring is
            // dropped; FLIP_HORIZONTAL falls through to the default of 0.
            case android.media.ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
            case android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
            case android.media.ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
