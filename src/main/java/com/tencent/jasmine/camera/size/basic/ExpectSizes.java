/*
 * Immutable holder for the preview, photo and video sizes a size strategy chose, plus whether
 * photos are taken from preview frames. The three-argument constructor sets that flag to false.
 * Null sizes are stored as given.
 */
package com.tencent.jasmine.camera.size.basic;

/**
 * 尺寸策略选出的一组尺寸：预览、拍照、录像，以及拍照是否直接取预览帧。
 */
public class ExpectSizes {

    public final Size previewSize;

    public final Size photoSize;

    public final Size videoSize;

    /** 为 true 时照片取自预览帧（预览尺寸即照片尺寸），否则走 takePicture */
    public final boolean isUsePreviewPhoto;

    public ExpectSizes(Size previewSize, Size photoSize, Size videoSize) {
        this(previewSize, photoSize, videoSize, false);
    }

    public ExpectSizes(Size previewSize, Size photoSize, Size videoSize, boolean isUsePreviewPhoto) {
        this.previewSize = previewSize;
        this.photoSize = photoSize;
        this.videoSize = videoSize;
        this.isUsePreviewPhoto = isUsePreviewPhoto;
    }

    @Override
    public String toString() {
        return "ExpectSizes{preview=" + previewSize + ", photo=" + photoSize + ", video=" + videoSize
                + ", usePreviewPhoto=" + isUsePreviewPhoto + "}";
    }
}
