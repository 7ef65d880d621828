/*
 * Photo camera with a three-step flash cycle. init builds the options from the lens and
 * square-or-not choices, attaches the lifecycle listener and starts the camera, so it must come
 * before every other call. The listener marks the camera open on preview, where it also resets the
 * flash to the first entry, and marks it closed on close. takePicture shows a toast instead of
 * shooting while the camera is not open. switchExposureMode steps through parallel arrays of
 * commands and labels.
 */
package com.tencent.easyearn.streetbasev2.ui.poicamera;

import android.app.Activity;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.size.basic.Size;
import com.tencent.routebase.camerasupport.CameraLocationProvider;

public class StreetExceptionCamera {
    private Camera mCamera;

    /**
     * True from onCameraPreviewing until onCameraClosed; errors and release leave it unchanged.
     */
    private boolean mIsCameraOpen = false;

    //拍照分辨率
    public static final Size TARGET_PHOTO_SIZE = new Size(1920, 1440);

    public void init(Activity activity, AutoFitTextureView atv, boolean isBackCamera,
                     boolean isSquare) {
        CameraOptions cameraOption = new CameraOptions()
                .focusMode(4)
                .activity(activity)
                .cameraType(isBackCamera ? 0 : 1)
                .textureView(atv)
                .locationProvider(new CameraLocationProvider())
                .photoSize(TARGET_PHOTO_SIZE)
                .setCameraSizeStrategy(isSquare ? 3 : 2)
                .apiType(1);
        mCamera = new Camera(cameraOption);
        mCamera.addOnCameraLifecycleListener(cameraLifecycleListener);
        mCamera.init();
    }

    public void takePicture() {
        if (mIsCameraOpen) {
            mCamera.takePicture();
        } else {
            ToastUtil.toastStr("相机初始化中，请稍后");
        }
    }

    public void setOnPicTakenListener(CameraApi.OnPictureTakenListener lis){
        mCamera.setOnPictureTakenListener(lis);
    }

    public void release(){
        // Neither mCamera nor mIsCameraOpen is reset here.
        mCamera.release();
    }

    public boolean isCameraOpen() {
        return mIsCameraOpen;
    }

    private int mCurFlashState = 0;     //当前的闪光灯状态在mFlashStates中的下标
    /**
     * Index-aligned with mFlashHints. The values and labels match FlashState's OFF, ON and AUTO.
     */
    private int[] mFlashStates = {0, 3, 2};    //闪光灯状态数组


    private String[] mFlashHints = {"关闭", "打开", "自动"};           //对应mFlashStates数组中的提示信息

    public String getExposureTextHint() {
        return mFlashHints[mCurFlashState];
    }

    public void switchExposureMode() {
        // Cycles through the indices 0, 1, 2, 0, which sends commands 0, 3, 2, 0;
        // getExposureTextHint then returns the label at the new index.
        mCurFlashState = (mCurFlashState + 1) % mFlashStates.length;
        mCamera.setExposureMode(mFlashStates[mCurFlashState]);
    }

    private void initFlashState() {
        mCurFlashState = 0;
        // Runs on every onCameraPreviewing, so each time preview restarts the flash goes back to
        // the first entry, whatever was chosen before.
        mCamera.setExposureMode(mFlashStates[mCurFlashState]);
    }


    private CameraApi.OnCameraLifecycleListener cameraLifecycleListener = new CameraApi.OnCameraLifecycleListener() {
        @Override
        public void onInited() {

        }

        @Override
        public void onCameraOpen() {

        }

        @Override
        public void onCameraPreviewing() {
            // Marks the camera ready before resetting the flash, so takePicture is accepted from
            // this point on.
            mIsCameraOpen = true;
            initFlashState();
        }

        @Override
        public void onCameraClosed() {
            mIsCameraOpen = false;
        }

        @Override
        public void onCameraError(int errorCode) {
        }

        @Override
        public void onCameraRecovered() {
        }

        @Override
        public void onReleased() {
        }
    };

}
