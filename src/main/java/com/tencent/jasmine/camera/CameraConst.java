/*
 * Holds camera constants. DEFAULT_CAPTURE_SIZE is a single shared 1920 by 1080 Size, and the class
 * cannot be instantiated.
 */
package com.tencent.jasmine.camera;

import com.tencent.jasmine.camera.size.basic.Size;

/**
 * 相机模块共用的常量。
 */
public class CameraConst {

    /**
     * 采集任务默认的拍照/录像尺寸：1920x1080（16:9，与 CameraOptions 默认比例一致）。
     */
    public static final Size DEFAULT_CAPTURE_SIZE = new Size(1920, 1080);

    private CameraConst() {
    }
}
