/*
 * Adapts the library Camera to ICameraBase. initial configures and starts the camera, and its
 * focus, picture and lifecycle listeners pass results to every registered Callback in registration
 * order. A flag set by the lifecycle listener gates requests, so focus and takePicture fail while
 * the camera is not open. initial must run before addCallback, removeCallback or any request,
 * because it creates both the camera and the callback list.
 */
package com.tencent.routebase.framework.module.camera;

import android.util.Log;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.jasmine.camera.CameraConst;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.routebase.camerasupport.CameraLocationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 *  CameraImpl : 封装底层相机接口
 *
 */
public class CameraImpl implements ICameraBase {

    private static final String TAG = CameraImpl.class.getSimpleName();

    private Camera mCamera;//相机
    /**
     * Set true by onCameraOpen and onCameraRecovered, and false by onCameraClosed, onCameraError
     * and onReleased.
     */
    private boolean mInited = false; // 是否初始化相机成功
    private List<Callback> mCallbacks; //相机操作回调

    /**
     *  初始化
     */
    @Override
    public void initial(CameraContext cameraContext) {
        // 对相机进行初始化

        CameraOptions cameraOptions = new CameraOptions()
                .activity(cameraContext.activity)
                .textureView(cameraContext.iCameraView.getTextureView())
                .locationProvider(new CameraLocationProvider())
                .photoSize(CameraConst.DEFAULT_CAPTURE_SIZE)
                .focusMode(4)
                .pictureRotateMode(ConfigDao.getInstance().getUsePreviewCapture() ? 0 : 3)
                .apiType(!ConfigDao.getInstance().getUsePreviewCapture() ? 1 : 3);

        // When preview capture is enabled in the config, the options use rotate mode 0 and api
        // type 3; otherwise they use rotate mode 3 and api type 1. Focus mode and photo size are
        // fixed.
        mCamera = new Camera(cameraOptions);

        // Listeners are attached before init, so events raised from init onward reach them.
        mCamera.setOnFocusFinishedListener(mFocusResult);
        mCamera.setOnPictureTakenListener(mOnPictureTaken);
        mCamera.addOnCameraLifecycleListener(mCameraLifecycle);

        mCamera.init();

        // The list is created after init, so callbacks can only be added once initial has
        // returned.
        mCallbacks = new ArrayList<>();

        Log.d(TAG, "request initial");
    }

    /**
     *  相机销毁相关释放操作
     */
    @Override
    public void destroy() {
        Log.d(TAG, "request release");
        // The callback list is kept and only the camera reference is dropped, so initial must run
        // again before the camera can be used.
        mCamera.release();
        mCamera = null;
    }

    /**
     *  添加相机操作回调
     */
    @Override
    public void addCallback(Callback cb) {
        // Duplicates are allowed, and a callback added twice is called twice per event;
        // removeCallback drops only its first occurrence.
        mCallbacks.add(cb);
    }

    /**
     *  移除相机操作回调
     */
    @Override
    public void removeCallback(Callback cb) {
        mCallbacks.remove(cb);
    }

    /**
     *  聚焦
     */
    @Override
    public int focus() {
        // 先判断相机是否已打开
        if (!mInited) {
            Log.d(TAG, "request focus RET_REQUEST_FAIL");
            return RET_REQUEST_FAIL;
        }

        // Success here only means the request was handed to the camera; the outcome arrives later
        // through onFocusFinished.
        mCamera.focus();

        Log.d(TAG, "request focus RET_REQUEST_SUCCESS");
        return RET_REQUEST_SUCCESS;
    }

    /**
     *  拍照
     */
    @Override
    public int takePicture() {
        // 先判断相机是否已打开
        if (!mInited) {
            Log.d(TAG, "request takePicture RET_REQUEST_FAIL");
            return RET_REQUEST_FAIL;
        }

        // The picture or its error arrives later through the picture listener.
        mCamera.takePicture();

        Log.d(TAG, "request takePicture RET_REQUEST_SUCCESS");
        return RET_REQUEST_SUCCESS;
    }

    /**
     * 聚焦
     */
    private CameraApi.OnFocusFinishedListener mFocusResult = new CameraApi.OnFocusFinishedListener() {
        @Override
        public void onFocusFinished(boolean b) {
            Log.d(TAG, "onFocusResult " + b);
            // The focus outcome, successful or not, is passed to every callback.
            for (Callback cb : mCallbacks) {
                cb.onFocusResult(b);
            }
        }
    };

    /**
     *  拍照回调接口
     */
    private CameraApi.OnPictureTakenListener mOnPictureTaken = new CameraApi.OnPictureTakenListener() {

        @Override
        public void onPictureTaken(byte[] bytes) {
            Log.d(TAG, "onPictureTaken " + bytes.length);
            for (Callback cb : mCallbacks) {
                // Receiving bytes counts as success, so true is passed along with the library's
                // data.
                cb.onPictureResult(true, bytes);
            }
        }

        @Override
        public void onPictureTakenError() {
            Log.d(TAG, "onPictureTakenError");
            for (Callback cb : mCallbacks) {
                // Failures carry an empty array instead of null.
                cb.onPictureResult(false, new byte[0]);
            }
        }
    };

    /**
     * 相机生命周期回调
     */
    private CameraApi.OnCameraLifecycleListener mCameraLifecycle = new CameraApi.OnCameraLifecycleListener() {
        @Override
        public void onInited() {
            Log.d(TAG, "onInited");
        }

        @Override
        public void onCameraOpen() {
            Log.d(TAG, "onCameraOpen");
            mInited = true;
        }

        @Override
        public void onCameraPreviewing() {
        }

        @Override
        public void onCameraClosed() {
            Log.d(TAG, "onCameraClosed");
            mInited = false;
        }

        @Override
        public void onCameraError(int errorCode) {
            Log.d(TAG, "onCameraError");
            // Any error blocks requests until onCameraRecovered, but only code 999 is forwarded to
            // callbacks as fatal.
            mInited = false;
            if (errorCode == 999) {
                for (Callback cb : mCallbacks) {
                    cb.onFatalError(errorCode);
                }
            }
        }

        @Override
        public void onCameraRecovered() {
            Log.d(TAG, "onCameraRecovered");
            mInited = true;
        }

        @Override
        public void onReleased() {
            Log.d(TAG, "onReleased");
            mInited = false;
        }
    };
}
