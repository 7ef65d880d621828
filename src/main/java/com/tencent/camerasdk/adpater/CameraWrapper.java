/*
 * Static helpers around android.hardware.Camera queries that turn failures and missing values into
 * null or fixed defaults, so callers test for null instead of catching exceptions. getFlashMode
 * builds on getSupportedFlashMode, so a camera reported as having no flash always yields the off
 * mode.
 */
package com.tencent.camerasdk.adpater;

import android.hardware.Camera;

import java.util.List;

/**
 * 对 android.hardware.Camera 能力查询的一层包装，集中处理取不到值的情况。
 */
public class CameraWrapper {

    private CameraWrapper() {
    }

    public static int getNumberOfCameras() {
        try {
            // A RuntimeException from the camera service is mapped to 0, which makes callers'
            // loops over camera ids run zero times.
            return Camera.getNumberOfCameras();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 支持的对焦模式，可能为 null。
     */
    public static List<String> getSupportedFocusMode(Camera.Parameters parameters) {
        return parameters == null ? null : parameters.getSupportedFocusModes();
    }

    /**
     * 支持的闪光灯模式，没有闪光灯时为 null。只支持 off 的（常见于前置摄像头）也视为没有闪光灯。
     */
    public static List<String> getSupportedFlashMode(boolean isFrontCamera, Camera.Parameters parameters) {
        if (parameters == null) {
            return null;
        }
        List<String> modes = parameters.getSupportedFlashModes();
        // Example: a list holding only "off" returns null, while ["off", "torch"] is returned
        // unchanged.
        if (modes == null || (modes.size() == 1 && Camera.Parameters.FLASH_MODE_OFF.equals(modes.get(0)))) {
            return null;
        }
        return modes;
    }

    /**
     * 当前闪光灯模式；没有闪光灯时为 off。
     */
    public static String getFlashMode(boolean isFrontCamera, Camera.Parameters parameters) {
        // This also covers a null parameters object, so parameters is known to be non-null below.
        if (getSupportedFlashMode(isFrontCamera, parameters) == null) {
            return Camera.Parameters.FLASH_MODE_OFF;
        }
        String mode = parameters.getFlashMode();
        return mode == null ? Camera.Parameters.FLASH_MODE_OFF : mode;
    }

    /**
     * 校正 EXIF 里的旋转角度（度）。exifOrientation 来自照片，orientation 是拍照时手机的方向。
     * 这里没有需要特别处理的机型，照片自带的方向即为结果。
     */
    public static int adjustExifOrientation(boolean mirror, int exifOrientation, int orientation) {
        return exifOrientation;
    }
}
