/*
 * Keeps the camera choices for a session: the camera id in use, which is persisted to
 * SharedPreferences so the next start reuses it, and the selected flash mode. After a camera is
 * opened, updateCameraPreference narrows the flash modes to those the device supports, in the
 * fixed cycle order. nextFlashMode then cycles through that list, and the icon lookups map the
 * current state to drawables. The flash mode lives only in memory and is not persisted.
 */
package com.tencent.camerasdk.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import com.tencent.camerasdk.R;
import com.tencent.camerasdk.adpater.CameraWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机设置：使用哪个摄像头、闪光灯模式。摄像头的选择保存在 SharedPreferences 里，下次打开沿用。
 */
public class CameraSettings {

    /** 为 true 时不启用缩放 */
    public static final boolean DISABLE_ZOOM = false;

    private static final String PREF_NAME = "camerasdk_settings";
    private static final String KEY_CAMERA_ID = "camera_id";

    /** 闪光灯按这个顺序循环切换 */
    private static final String[] FLASH_MODES = {
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_ON,
    };

    /**
     * Parallel to FLASH_MODES: entry i is the icon for mode i, so the two arrays must keep the
     * same length and order.
     */
    private static final int[] FLASH_MODE_ICONS = {
            R.drawable.cm_ic_flash_off,
            R.drawable.cm_ic_flash_auto,
            R.drawable.cm_ic_flash_on,
    };

    private final SharedPreferences mPreferences;
    /**
     * Stays -1 until updateCurrentCameraId is called.
     */
    private int mCurrentCameraId = -1;
    /** 当前摄像头支持的闪光灯模式，取 FLASH_MODES 的子集，保持其顺序 */
    private final List<String> mSupportedFlashModes = new ArrayList<>();
    private String mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;

    public CameraSettings(Activity activity) {
        mPreferences = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 上次使用的摄像头；没有记录或已不存在时用第一个后置摄像头，再没有就用 0。
     */
    public int getPreferredCameraId(Activity activity) {
        int count = CameraWrapper.getNumberOfCameras();
        int saved = mPreferences.getInt(KEY_CAMERA_ID, -1);
        // Example: a saved id of 1 on a device now reporting one camera is out of range, so the
        // search for a back camera below runs instead.
        if (saved >= 0 && saved < count) {
            return saved;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // Reached when no camera faces back or the camera count is 0.
        return 0;
    }

    public void updateCurrentCameraId(int cameraId) {
        mCurrentCameraId = cameraId;
        // apply() writes in the background; the field is set first, so getCurrentCameraId reflects
        // the change at once.
        mPreferences.edit().putInt(KEY_CAMERA_ID, cameraId).apply();
    }

    public int getCurrentCameraId() {
        return mCurrentCameraId;
    }

    /** 是否有可以切换的两个摄像头 */
    public boolean hasTwoCameraIds() {
        return CameraWrapper.getNumberOfCameras() >= 2;
    }

    /** 切换摄像头按钮的图标：当前是前置还是后置 */
    public int getCurrentCameraIdRes() {
        // An id of -1, or one at or past the camera count, falls through to the back-camera icon
        // without querying camera info.
        if (mCurrentCameraId >= 0 && mCurrentCameraId < CameraWrapper.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return R.drawable.cm_ic_camera_front;
            }
        }
        return R.drawable.cm_ic_camera_back;
    }

    /**
     * 按新打开的摄像头参数更新可选的闪光灯模式；当前模式不被支持时退回第一个可选模式。
     */
    public void updateCameraPreference(Camera.Parameters parameters) {
        mSupportedFlashModes.clear();
        List<String> supported = parameters == null ? null : parameters.getSupportedFlashModes();
        if (supported != null) {
            // Iterating FLASH_MODES rather than the device list keeps the cycle order fixed;
            // example: a device list [torch, on, off] becomes [off, on], with torch dropped.
            for (String mode : FLASH_MODES) {
                if (supported.contains(mode)) {
                    mSupportedFlashModes.add(mode);
                }
            }
        }
        // With an empty list the current mode is kept as is; example: current auto with list [off,
        // on] becomes off.
        if (!mSupportedFlashModes.isEmpty() && !mSupportedFlashModes.contains(mCurrentFlashMode)) {
            mCurrentFlashMode = mSupportedFlashModes.get(0);
        }
    }

    /** 是否有可以切换的闪光灯模式 */
    public boolean hasSupportedFlashMode() {
        // A single supported mode leaves nothing to switch to, so it counts as none.
        return mSupportedFlashModes.size() > 1;
    }

    public void setCurrentFlashMode(String flashMode) {
        // Null is ignored; the value is not checked against the supported list.
        if (flashMode != null) {
            mCurrentFlashMode = flashMode;
        }
    }

    public String getCurrentFlashMode() {
        return mCurrentFlashMode;
    }

    public int getCurrentFlashModeResId() {
        for (int i = 0; i < FLASH_MODES.length; i++) {
            if (FLASH_MODES[i].equals(mCurrentFlashMode)) {
                return FLASH_MODE_ICONS[i];
            }
        }
        // A mode outside FLASH_MODES, such as one set through setCurrentFlashMode, shows the off
        // icon.
        return FLASH_MODE_ICONS[0];
    }

    /**
     * 切到下一个支持的闪光灯模式。
     *
     * @return 新模式在可选模式里的下标
     */
    public int nextFlashMode() {
        if (mSupportedFlashModes.isEmpty()) {
            return 0;
        }
        // indexOf returns -1 when the current mode is not in the list, giving index 0; example:
        // [off, auto, on] with current on gives (2 + 1) % 3 = 0, so off.
        int index = (mSupportedFlashModes.indexOf(mCurrentFlashMode) + 1) % mSupportedFlashModes.size();
        mCurrentFlashMode = mSupportedFlashModes.get(index);
        return index;
    }
}
