/*
 * Records video through a library Camera at 1280x720. The constructor configures the camera, wires
 * two listeners and initialises it at once, so no further call is needed before recording. The
 * record listener flips isVideoEnd and forwards start and end to the IVideoLifeCycle, while the
 * camera listener switches flash off whenever preview begins. After release clears mCamera,
 * startRecord, stopRecord and enableFlash return without doing anything.
 */
package com.tencent.easyearn.subway.camera;

import android.app.Activity;

import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.size.basic.Size;

/**
 * 调用摄像头录像的封装
 */
public class BusVideoCamera {

    public static final int DEFAULT_VIDEO_WIDTH = 1280;
    public static final int DEFAULT_VIDEO_HEIGHT = 720;
    public static final String TAG = BusVideoCamera.class.getSimpleName();
    public static final Size DEFAULT_VIDEO_SIZE = new Size(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);
    private Camera mCamera;

    private boolean isEnableFlash = false;
    /**
     * Starts true, meaning no recording is running. It is volatile so that a read on another
     * thread sees the value set by the record callbacks.
     */
    private volatile boolean isVideoEnd = true;

    private IVideoLifeCycle videoLifeCycle;

    private CameraApi.OnVideoRecordLifecycleListener videoRecordLifecycleListener = new CameraApi.OnVideoRecordLifecycleListener() {
        @Override
        public void onVideoRecordPrepared() {
        }

        @Override
        public void onVideoRecording() {
            isVideoEnd = false;
            // videoLifeCycle is called without a null check, so the constructor argument must be
            // non-null once recording starts.
            videoLifeCycle.onVideoRecordStart();
        }

        @Override
        public void onVideoRecorded(boolean ret, String filePath) {
            // ret is not checked, so the flag clears and onVideoRecordEnd receives the path
            // whether or not the recording succeeded.
            isVideoEnd = true;
            videoLifeCycle.onVideoRecordEnd(filePath);
        }

        @Override
        public void onVideoRecordError() {

        }
    };

    private CameraApi.OnCameraLifecycleListener cameraLifecycleListener = new CameraApi.OnCameraLifecycleListener() {
        @Override
        public void onReleased() {
        }

        @Override
        public void onInited() {
        }

        // Each time preview starts, flash is forced off and isEnableFlash is reset to false, so a
        // flash state does not survive a preview restart.
        @Override
        public void onCameraPreviewing() {
            // 预览状态
            enableFlash(false);
        }

        @Override
        public void onCameraOpen() {
        }

        @Override
        public void onCameraRecovered() {

        }

        @Override
        public void onCameraError(int errorCode) {

        }

        @Override
        public void onCameraClosed() {

        }
    };

    public BusVideoCamera(Activity activity,
                          AutoFitTextureView autoFitTextureView,
                          IVideoLifeCycle videoLifeCycle) {
        this.videoLifeCycle = videoLifeCycle;
        CameraOptions cameraOptions = new CameraOptions()
                .activity(activity)
                .textureView(autoFitTextureView)
                .videoSize(DEFAULT_VIDEO_SIZE)
                .focusMode(3)
                .pictureRotateMode(3)
                .setCameraSizeStrategy(1)
                .apiType(1);

        mCamera = new Camera(cameraOptions);
        mCamera.addOnCameraLifecycleListener(cameraLifecycleListener);
        mCamera.setOnVideoRecordLifecycleListener(videoRecordLifecycleListener);
        mCamera.init();
    }

    public void startRecord(VideoOptions videoOptions) {
        if (mCamera == null) {
            return;
        }
        mCamera.recordVideo(videoOptions);
    }

    public void stopRecord() {
        if (mCamera == null) {
            return;
        }
        mCamera.stopRecord();
    }

    public void release() {
        // This method has no null check of its own, so it expects a live camera. Setting mCamera
        // to null afterwards is what turns the guarded methods into no-ops.
        mCamera.release();
        mCamera = null;
    }

    public boolean isEnableFlash() {
        return isEnableFlash;
    }

    public boolean isVideoEnd() {
        return isVideoEnd;
    }

    public void enableFlash(boolean isEnable) {
        if (mCamera == null) {
            return;
        }
        // The flag is recorded only while a camera exists. Exposure mode 5 is used when flash is
        // enabled and 0 when it is not.
        isEnableFlash = isEnable;
        if (mCamera != null) {
            mCamera.setExposureMode(isEnableFlash ? 5 : 0);
        }
    }

    public interface IVideoLifeCycle {

        void onVideoRecordStart();

        void onVideoRecordEnd(String path);
    }
}
