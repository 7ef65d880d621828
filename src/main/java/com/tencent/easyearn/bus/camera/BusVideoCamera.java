/*
 * Records video at 1280x720 through the camera library. The constructor builds the options,
 * registers a camera lifecycle listener and a recording lifecycle listener, and then starts the
 * camera, so initialization begins as soon as the object is created. startRecord and stopRecord
 * pass through to the library. The recording callbacks update isVideoEnd and forward start and end
 * events to IVideoLifeCycle. Each time a preview starts, the flash is switched off. After release,
 * startRecord, stopRecord and enableFlash do nothing.
 */
package com.tencent.easyearn.bus.camera;

import android.app.Activity;

import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.size.basic.Size;

public class BusVideoCamera {
    public static final String TAG = BusVideoCamera.class.getSimpleName();
    public static final int DEFAULT_VIDEO_WIDTH = 1280;
    public static final int DEFAULT_VIDEO_HEIGHT = 720;

    /**
     * Used as the requested video size in the constructor's options.
     */
    public static final Size DEFAULT_VIDEO_SIZE = new Size(DEFAULT_VIDEO_WIDTH,
            DEFAULT_VIDEO_HEIGHT);

    private Camera mCamera;
    /**
     * Holds the last value given to enableFlash while a camera exists; it goes back to false each
     * time a preview starts.
     */
    private boolean isEnableFlash = false;
    /**
     * Starts true because no recording is running until onVideoRecording fires. It is volatile so
     * that a write from a recording callback is visible to any thread that later calls isVideoEnd.
     */
    private volatile boolean isVideoEnd = true;

    /**
     * The recording callbacks call this without a null check, so the constructor argument must not
     * be null.
     */
    private IVideoLifeCycle videoLifeCycle;

    public BusVideoCamera(Activity activity, AutoFitTextureView textureView,
            IVideoLifeCycle videoLifeCycle) {
        this.videoLifeCycle = videoLifeCycle;
        CameraOptions options = new CameraOptions()
                .activity(activity)
                .textureView(textureView)
                .videoSize(DEFAULT_VIDEO_SIZE)
                .focusMode(3)
                .pictureRotateMode(3)
                .setCameraSizeStrategy(1)
                .apiType(1);

        mCamera = new Camera(options);
        // Both listener fields are set by their initializers before the constructor body runs, so
        // they are not null here.
        mCamera.addOnCameraLifecycleListener(cameraLifecycleListener);
        mCamera.setOnVideoRecordLifecycleListener(videoRecordLifecycleListener);
        mCamera.init();
    }

    public void startRecord(VideoOptions options) {
        if (mCamera == null) {
            return;
        }
        // Returning from this call does not mean recording has begun; the start is reported later
        // through onVideoRecording.
        mCamera.recordVideo(options);
    }

    public void stopRecord() {
        if (mCamera == null) {
            return;
        }
        mCamera.stopRecord();
    }

    public void release() {
        mCamera.release();
        // Setting the field to null makes later calls to startRecord, stopRecord and enableFlash
        // return at once.
        mCamera = null;
    }

    public boolean isEnableFlash() {
        return isEnableFlash;
    }

    public boolean isVideoEnd() {
        return isVideoEnd;
    }

    public void enableFlash(boolean isEnableFlash) {

        if (mCamera == null) {
            return;
        }

        // The flag is stored only after the null check, so after release it keeps its last value.
        this.isEnableFlash = isEnableFlash;
        if (isEnableFlash) {
            mCamera.setExposureMode(5);
        } else {
            mCamera.setExposureMode(0);
        }
    }

    private CameraApi.OnVideoRecordLifecycleListener videoRecordLifecycleListener = new CameraApi
            .OnVideoRecordLifecycleListener() {

        @Override
        public void onVideoRecordPrepared() {
        }

        @Override
        public void onVideoRecording() {
            // The flag is cleared before the callback runs, so code inside onVideoRecordStart sees
            // that recording is in progress.
            isVideoEnd = false;
            videoLifeCycle.onVideoRecordStart();
        }

        @Override
        public void onVideoRecorded(boolean success, String videoPath) {
            // The flag is set true even when success is false, and the path is passed on whatever
            // the outcome.
            isVideoEnd = true;
            videoLifeCycle.onVideoRecordEnd(videoPath);
        }

        @Override
        public void onVideoRecordError() {

        }
    };

    private CameraApi.OnCameraLifecycleListener cameraLifecycleListener = new CameraApi
            .OnCameraLifecycleListener() {
        @Override
        public void onInited() {

        }

        @Override
        public void onCameraOpen() {

        }

        @Override
        public void onCameraPreviewing() {
            // Turns the flash off at every preview start, which also resets isEnableFlash to
            // false.
            enableFlash(false);
        }

        @Override
        public void onCameraError(int errorType) {

        }

        @Override
        public void onCameraClosed() {

        }

        @Override
        public void onCameraRecovered() {

        }

        @Override
        public void onReleased() {

        }
    };

    /**
     * Tells the owner when each recording starts and ends; the end callback also carries the path
     * of the file.
     */
    public interface IVideoLifeCycle {

        void onVideoRecordStart();

        void onVideoRecordEnd(String videoPath);
    }
}
