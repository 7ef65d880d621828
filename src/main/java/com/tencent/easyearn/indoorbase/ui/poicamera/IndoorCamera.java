/*
 * Wraps one Camera configured for still photos: init builds the options, registers a lifecycle
 * listener and starts the camera, so it must run before any other method. The listener marks the
 * camera open only once preview is running, and takePicture forwards to the camera only while that
 * flag is set. The exposure (flash) choice is kept as an index into two parallel arrays, stored in
 * shared preferences under "flash", and reapplied each time preview starts.
 */
package com.tencent.easyearn.indoorbase.ui.poicamera;

import android.app.Activity;
import android.content.Context;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.utils.SharePreferenceListUtils;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.size.basic.Size;
import com.tencent.routebase.camerasupport.CameraLocationProvider;

public class IndoorCamera {
    public static final Size TARGET_PHOTO_SIZE = new Size(1920, 1440); //4:3

    private Camera mCamera;
    private boolean mIsCameraOpen = false;
    /**
     * Index into mFlashStates and mFlashHints, not an exposure mode value; both arrays have three
     * entries, so the index cycles 0, 1, 2.
     */
    private int mCurFlashState = 0;
    // exposure modes cycled by the flash button: off, on, auto
    private int[] mFlashStates = new int[]{
            0,
            3,
            2
    };
    /**
     * Labels matched by index to mFlashStates, shown on the flash button.
     */
    private String[] mFlashHints = new String[]{"关闭", "打开", "自动"};
    private Context mContext;

    /**
     * isSwiptBack true selects camera type 0 and false selects 1; isSpecialPhone selects size
     * strategy 3 instead of 2. mContext is set here and is needed later by the preference reads
     * and writes.
     */
    public void init(Activity activity, AutoFitTextureView autoFitTextureView, boolean isSwiptBack, boolean isSpecialPhone) {
        CameraOptions cameraOptions = new CameraOptions()
                .focusMode(4)
                .activity(activity)
                .cameraType(isSwiptBack ? 0 : 1)
                .textureView(autoFitTextureView)
                .locationProvider(new CameraLocationProvider())
                .photoSize(TARGET_PHOTO_SIZE)
                .setCameraSizeStrategy(isSpecialPhone ? 3 : 2)
                .apiType(1);

        mContext = activity;
        mCamera = new Camera(cameraOptions);
        mCamera.addOnCameraLifecycleListener(cameraLifecycleListener);
        mCamera.init();
    }

    /**
     * Before onCameraPreviewing has fired, or after onCameraClosed, a call only shows a wait toast
     * and no picture is taken.
     */
    public void takePicture() {
        if (mIsCameraOpen) {
            mCamera.takePicture();
        } else {
            ToastUtil.toastStr("相机初始化中，请稍后");
        }
    }

    public void setOnPicTakenListener(CameraApi.OnPictureTakenListener onPictureTakenListener) {
        mCamera.setOnPictureTakenListener(onPictureTakenListener);
    }

    public void release() {
        mCamera.release();
    }

    public boolean isCameraOpen() {
        return mIsCameraOpen;
    }

    /**
     * Rereads the stored index, overwriting the in-memory one; with nothing stored the default 0
     * gives the first label.
     */
    public String getExposureTextHint() {
        mCurFlashState = SharePreferenceListUtils.getIntValue(mContext, "flash", 0);
        return mFlashHints[mCurFlashState];
    }

    public void switchExposureMode() {
        // Wraps around, for example index 2 becomes (2 + 1) % 3 = 0; the new index is saved before
        // the mode is applied, so a later getExposureTextHint returns the matching label.
        mCurFlashState = (mCurFlashState + 1) % mFlashStates.length;
        SharePreferenceListUtils.putIntValue(mContext, "flash", mCurFlashState);
        mCamera.setExposureMode(mFlashStates[mCurFlashState]);
    }

    private CameraApi.OnCameraLifecycleListener cameraLifecycleListener = new CameraApi.OnCameraLifecycleListener() {
        @Override
        public void onCameraOpen() {

        }

        @Override
        public void onInited() {

        }

        @Override
        public void onCameraPreviewing() {
            // The flag is set here rather than in onCameraOpen, so takePicture waits until a live
            // preview exists.
            mIsCameraOpen = true;
            initFlashState();
        }

        @Override
        public void onCameraClosed() {
            mIsCameraOpen = false;
        }

        @Override
        public void onCameraError(int error) {

        }

        @Override
        public void onCameraRecovered() {

        }

        @Override
        public void onReleased() {

        }
    };


    /**
     * Applies the saved mode on every preview start, so the choice carries over camera restarts
     * and app sessions.
     */
    private void initFlashState() {
        mCurFlashState = SharePreferenceListUtils.getIntValue(mContext, "flash", 0);
        mCamera.setExposureMode(mFlashStates[mCurFlashState]);
    }


}
