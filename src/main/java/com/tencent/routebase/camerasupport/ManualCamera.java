/*
 * Wraps the camera library for manual shots. init builds the options from the given activity, the
 * preview texture and location from CameraLocationProvider, then creates and starts the camera and
 * tracks whether preview is running. takePicture shoots only while previewing and otherwise shows
 * a toast asking the user to wait. init must run before release or setOnPicTakenListener, which
 * use the camera it creates.
 */
package com.tencent.routebase.camerasupport;

import android.app.Activity;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.jasmine.camera.CameraConst;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;

public class ManualCamera {

    private static final String TAG = ManualCamera.class.getSimpleName();
    private Camera mCamera;
    /**
     * Set true once preview starts and false when the camera closes; other lifecycle events leave
     * it unchanged.
     */
    private boolean mIsCameraOpen = false;

    public void init(Activity activity, int apiType, AutoFitTextureView textureView) {
        CameraOptions options = new CameraOptions().focusMode(4)
                .activity(activity).textureView(textureView)
                .locationProvider(new CameraLocationProvider()).photoSize(CameraConst.DEFAULT_CAPTURE_SIZE)
                .setCameraSizeStrategy(2).apiType(1);
        mCamera = new Camera(options);
        mCamera.addOnCameraLifecycleListener(new CameraApi.OnCameraLifecycleListener() {
            @Override
            public void onInited() {
            }

            @Override
            public void onCameraOpen() {
            }

            @Override
            public void onCameraPreviewing() {
                mIsCameraOpen = true;
            }

            @Override
            public void onCameraClosed() {
                mIsCameraOpen = false;
            }

            @Override
            public void onCameraError(int code) {
            }

            @Override
            public void onCameraRecovered() {
            }

            @Override
            public void onReleased() {

            }
        });
        mCamera.init();
    }

    public void release() {
        mCamera.release();
    }

    public void takePicture() {
        if (mIsCameraOpen) {
            mCamera.takePicture();
        } else {
            // Reached before the first preview or after a close; no picture is taken.
            ToastUtil.toastStr("相机初始化中，请稍后");
        }
    }

    public void setOnPicTakenListener(CameraApi.OnPictureTakenListener listener) {
        mCamera.setOnPictureTakenListener(listener);
    }
}
