/*
 * Wraps a library Camera for still photos at 1920x1080. init builds the options and the Camera,
 * registers a lifecycle listener and starts the camera. That listener keeps mIsCameraOpen true
 * from the start of preview until the camera closes, and it tells the OnCameraListener when
 * preview begins. takePicture fires only while that flag is set. Photo results go to the listener
 * passed to setOnPicTakenListener, which must be called after init because it does not check for a
 * missing camera.
 */
package com.tencent.easyearn.subway.camera;

import android.app.Activity;

import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.size.basic.Size;
import com.tencent.routebase.camerasupport.CameraLocationProvider;

/**
 * 调用摄像头封装
 */
public class BusCamera {


    /** 拍照尺寸 */
    public static final Size BUS_CAMERA_SIZE = new Size(1920, 1080);
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 2;
    private static final String TAG = BusCamera.class.getSimpleName();
    private Camera mCamera;
    /**
     * Only the lifecycle callbacks change this flag, and it starts false, so a takePicture before
     * the first preview callback does nothing.
     */
    private boolean mIsCameraOpen = false;

    private OnCameraListener mOnCameraListener;

    public void init(Activity activity, AutoFitTextureView autoFitTextureView) {
        CameraOptions cameraOptions = new CameraOptions()
                .focusMode(4)
                .activity(activity)
                .textureView(autoFitTextureView)
                .locationProvider(new CameraLocationProvider())
                .photoSize(BUS_CAMERA_SIZE)
                .setCameraSizeStrategy(isSpecialPhone() ? 3 : 2)
                        .apiType(1);

        mCamera = new Camera(cameraOptions);

        mCamera.addOnCameraLifecycleListener(new CameraApi.OnCameraLifecycleListener() {

            @Override
            public void onReleased() {

            }

            @Override
            public void onInited() {

            }

            @Override
            public void onCameraPreviewing() {
                mIsCameraOpen = true;
                // The listener is read when the callback runs, so a listener set after preview has
                // started gets nothing until the next preview start.
                if (mOnCameraListener != null) {
                    mOnCameraListener.onCameraOpen();
                }
            }

            @Override
            public void onCameraOpen() {
            }

            @Override
            public void onCameraError(int errorCode) {

            }

            @Override
            public void onCameraRecovered() {
            }

            @Override
            public void onCameraClosed() {
                mIsCameraOpen = false;
            }

        });

        mCamera.init();
    }

    public void release() {
        if (mCamera == null) {
            return;
        }
        mCamera.release();
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        if (mIsCameraOpen) {
            mCamera.takePicture();
        }
    }

    public void setOnPicTakenListener(CameraApi.OnPictureTakenListener onPicTakenListener) {
        mCamera.setOnPictureTakenListener(onPicTakenListener);
    }

    public void setExposureMode(final int mode) {
        if (mCamera == null) {
            return;
        }
        // Maps the class constants to library exposure modes: FLASH_ON to 3, FLASH_OFF to 0 and
        // FLASH_AUTO to 2. Any other value is ignored and the current mode stays.
        if (mode == FLASH_ON) {
            mCamera.setExposureMode(3);
        } else if (mode == FLASH_OFF) {
            mCamera.setExposureMode(0);
        } else if (mode == FLASH_AUTO) {
            mCamera.setExposureMode(2);
        }
    }

    public void setOnCameraListener(OnCameraListener onCameraListener) {
        mOnCameraListener = onCameraListener;
    }

    private boolean isSpecialPhone() {
        // Lowercases the device model and returns true on the first configured name it contains;
        // for example, model "ABC-X1" matches name "abc". The names themselves are not lowercased,
        // so a name with capitals never matches, and an empty list yields false.
        for (String name : CommonConfigManager.getInstance().getSpecialCameraPhoneList()) {
            if (DeviceUtils.getPhoneModel().toLowerCase().contains(name)) {
                return true;
            }
        }
        return false;
    }

    public interface OnCameraListener {

        void onCameraOpen();
    }

}
