/*
 * Version checks for camera-related platform features, each comparing Build.VERSION.SDK_INT
 * against a named version code. The constants are computed once when the class loads; the methods
 * read SDK_INT on every call and give the same result.
 */
package com.tencent.camerasdk.utils;

import android.os.Build;

/**
 * 按系统版本判断可用的相机接口。
 */
public class ApiHelper {

    /** Camera.AutoFocusMoveCallback，API 16 起 */
    public static final boolean HAS_AUTO_FOCUS_MOVE_CALLBACK =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    /** Camera.FaceDetectionListener，API 14 起 */
    public static final boolean HAS_FACE_DETECTION =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /** DevicePolicyManager.getCameraDisabled，API 14 起 */
    public static final boolean HAS_GET_CAMERA_DISABLED =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    /** 用 SurfaceTexture/TextureView 预览，API 14 起 */
    public static final boolean HAS_SURFACE_TEXTURE =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    private ApiHelper() {
    }

    /**
     * True on API 11 and later.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * True on API 16 and later, the same test as HAS_AUTO_FOCUS_MOVE_CALLBACK.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * True on API 17 and later.
     */
    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
