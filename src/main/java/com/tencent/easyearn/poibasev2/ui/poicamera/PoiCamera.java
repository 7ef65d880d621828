/*
 * Wraps a camera-library Camera for still photos with a fixed 1920x1080 target photo size, and
 * adds exposure-mode cycling and manual flash control. init must run first, because it creates
 * mCamera and registers the lifecycle listener. That listener sets mIsCameraOpen and isReleased as
 * preview starts, the camera closes and release completes. These flags gate takePicture and the
 * flash calls. Exposure state is one index into two parallel arrays, and it is reset to 0 each
 * time preview starts.
 */
package com.tencent.easyearn.poibasev2.ui.poicamera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.size.basic.Size;
import com.tencent.routebase.camerasupport.CameraLocationProvider;

/**
 * Poi图片拍摄-拍照封装
 */
public class PoiCamera {
    // 照片尺寸常量
    public final static Size TARGET_PHOTO_SIZE = new Size(1920, 1080);
    /**
     * Set only by the lifecycle listener. It is true from preview start until close, and
     * takePicture does nothing while it is false.
     */
    private boolean mIsCameraOpen = false;
    // camera释放标志, true表示已经被释放, false表示未被释放
    private volatile boolean isReleased = false;
    /**
     * Created in init. setOnPicTakenListener, release and switchExposureMode use it with no null
     * check, so they require init to have run first.
     */
    private Camera mCamera;
    /**
     * Index shared by mFlashStates and mFlashHints. The modulo in switchExposureMode keeps it in
     * the range 0 to 2.
     */
    private int mCurFlashState = 0;
    // 曝光模式: 关闭, 打开, 自动
    private int[] mFlashStates = new int[]{0, 3, 2};
    /**
     * Labels for off, on and auto, aligned by position with mFlashStates, so getExposureTextHint
     * names the mode that was last sent to the camera.
     */
    private String[] mFlashHints = new String[]{"关闭", "打开", "自动"};

    /**
     * @param isFrontCamera true表示使用前置摄像头
     * @param isHightSize   是否使用高预览尺寸,true表示高预览尺寸.
     */
    public void init(Activity activity, AutoFitTextureView textureView, boolean isFrontCamera, boolean isHightSize) {
        // The option values are library codes. The two booleans only choose between the cameraType
        // codes and between the size-strategy codes, and the photo size is always
        // TARGET_PHOTO_SIZE.
        CameraOptions options = new CameraOptions()
                .focusMode(4)
                .activity(activity)
                .cameraType(isFrontCamera ? 0 : 1)
                .textureView(textureView)
                .locationProvider(new CameraLocationProvider())
                .photoSize(TARGET_PHOTO_SIZE)
                .setCameraSizeStrategy(isHightSize ? 3 : 2)
                .apiType(1);
        mCamera = new Camera(options);
        // Registered before init, so any callbacks that init triggers reach the listener that
        // keeps mIsCameraOpen and isReleased.
        mCamera.addOnCameraLifecycleListener(cameraLifecycleListener);
        mCamera.init();
    }

    public void takePicture() {
        // Before preview starts, or after the camera closes, the request is dropped silently and
        // produces no picture callback.
        if (mIsCameraOpen) {
            mCamera.takePicture();
        }
    }


    public void setOnPicTakenListener(CameraApi.OnPictureTakenListener listener) {
        mCamera.setOnPictureTakenListener(listener);
    }

    public void release() {
        mCamera.release();
    }

    public boolean isCameraOpen() {
        return mIsCameraOpen;
    }

    public String getExposureTextHint() {
        return mFlashHints[mCurFlashState];
    }

    public void switchExposureMode() {
        // Cycles the index 0, 1, 2, 0. For example, from index 2, (2 + 1) % 3 = 0 sends mode 0,
        // and the hint becomes "关闭".
        mCurFlashState = (mCurFlashState + 1) % mFlashStates.length;
        mCamera.setExposureMode(mFlashStates[mCurFlashState]);
    }

    /**
     * Runs on every onCameraPreviewing, so each preview session starts at index 0 whatever
     * switching happened before.
     */
    private void initFlashState() {
        mCurFlashState = 0;
        mCamera.setExposureMode(mFlashStates[mCurFlashState]);
    }

    /**
     * Shows a toast whenever the device lacks a flash, so every open or close attempt on such a
     * device toasts.
     */
    public boolean isSupportFlashLight(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean support = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!support) {
            ToastUtil.toastStr("不支持闪光灯");
            return false;
        }
        return true;
    }

    /**
     * 打开闪光灯
     */
    public void openFlashLight(Context context) {
        try {
            // The flash is touched only if the feature exists, init has run and onReleased has not
            // arrived since the last preview start. Any library exception is logged and reported,
            // not thrown.
            if (isSupportFlashLight(context) && mCamera != null && !isReleased) {
                mCamera.openFlashManual();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FeedBack.INSTANCE.report(e, Module.STREET, "openFlashLight");
        }
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlashLight(Context context) {
        try {
            // Applies the same three guards and the same exception handling as openFlashLight.
            if (isSupportFlashLight(context) && mCamera != null && !isReleased) {
                mCamera.closeFlashManual();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FeedBack.INSTANCE.report(e, Module.STREET, "openFlashLight");
        }
    }

    // 相机生命周期回调
    private CameraApi.OnCameraLifecycleListener cameraLifecycleListener = new CameraApi.OnCameraLifecycleListener() {
        @Override
        public void onInited() {

        }

        @Override
        public void onCameraOpen() {

        }

        @Override
        public void onCameraPreviewing() {
            // A running preview marks the camera usable again and clears an earlier release, which
            // re-enables flash control.
            mIsCameraOpen = true;
            isReleased = false;
            initFlashState();
        }

        @Override
        public void onCameraClosed() {
            // Only the open flag drops here; isReleased changes only in onReleased.
            mIsCameraOpen = false;
        }

        @Override
        public void onCameraRecovered() {

        }

        @Override
        public void onCameraError(int errorType) {

        }

        @Override
        public void onReleased() {
            isReleased = true;
        }
    };
}
