/*
 * Holds process-wide camera settings and counters as static fields that any thread can read or
 * write; the class itself cannot be instantiated.
 */
package com.tencent.routebase.camera;

/**
 * 道路采集相机的共享参数与统计。
 */
public class CameraConst {

    /** 为 true 时不使用连续对焦，按定时触发对焦 */
    public static final boolean DISABLE_CONTINUOUS_FOCUS = false;

    /** 已处理（压缩、写 EXIF、加密保存）的照片数，拍照策略用它计算处理频率 */
    public static volatile int processCount = 0;

    /** 屏幕密度、宽、高（像素），采集页启动时写入 */
    public static float density = 1f;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    private CameraConst() {
    }
}
