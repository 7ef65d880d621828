/*
 * Maps a CameraOptions PICTURE_ROTATE_MODE_* value to a photo processor. Every call creates a
 * fresh instance, so callers never share processor state through this factory.
 */
package com.tencent.jasmine.camera.core.processor;

import com.tencent.jasmine.camera.api.CameraOptions;

/**
 * 按 CameraOptions 的 PICTURE_ROTATE_MODE_* 取得照片处理器。
 */
public class ImageProcessorFactory {

    private ImageProcessorFactory() {
    }

    public static ImageProcessor getProcessor(int pictureRotateMode) {
        switch (pictureRotateMode) {
            case CameraOptions.PICTURE_ROTATE_MODE_AUTO:
                return new AutoRotateProcessor();
            case CameraOptions.PICTURE_ROTATE_MODE_USE_EXIF_ONLY:
                return new ExifRotateProcessor();
            case CameraOptions.PICTURE_ROTATE_MODE_FIXED_AS_INITED:
                return new FixedRotateProcessor();
            // Any unrecognized mode falls through to the same DummyProcessor as
            // PICTURE_ROTATE_MODE_NONE, so an unknown value never throws.
            case CameraOptions.PICTURE_ROTATE_MODE_NONE:
            default:
                return new DummyProcessor();
        }
    }
}
