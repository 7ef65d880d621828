/*
 * Builds a Camera set up for 1280x720 video in the constructor and starts it at once; startRecord
 * and stopRecord forward to that camera. A record lifecycle listener relays recording start and
 * finish to the caller's IVideoLifeCycle and keeps isVideoEnd in step. release drops the camera
 * reference, so an instance is used for a single camera session.
 */
package com.tencent.easyearn.indoorbase.ui.poicamera;

import android.app.Activity;

import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.size.basic.Size;

public class IndoorVideoCamera {
    //视频分辨率，和照片相区别开来
    public static final int DEFAULT_VIDEO_WIDTH = 1280;
    public static final int DEFAULT_VIDEO_HEIGHT = 720;

    public static final Size DEFAULT_VIDEO_SIZE = new Size(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT); //16:9

    private Camera mCamera;

    private IVideoLifeCycle videoLifeCycle;

    /**
     * volatile so a read through isVideoEnd sees the latest value written by the listener
     * callbacks.
     */
    private volatile boolean isVideoEnd = false;

    public IndoorVideoCamera(Activity activity, AutoFitTextureView autoFitTextureView, IVideoLifeCycle videoLifeCycle) {

        // Stored before the camera is built, because the listener calls into it on every start and
        // end.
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
        mCamera.setOnVideoRecordLifecycleListener(videoRecordLifecycleListener);
        mCamera.init();
    }


    public void startRecord(VideoOptions videoOptions) {
        mCamera.recordVideo(videoOptions);
    }


    public void stopRecord() {
        mCamera.stopRecord();
    }


    /**
     * mCamera is null afterwards; startRecord or stopRecord must not be called again.
     */
    public void release() {
        mCamera.release();
        mCamera = null;
    }

    public boolean isVideoEnd() {
        return isVideoEnd;
    }

    private CameraApi.OnVideoRecordLifecycleListener videoRecordLifecycleListener = new CameraApi.OnVideoRecordLifecycleListener() {
        @Override
        public void onVideoRecordPrepared() {

        }

        @Override
        public void onVideoRecording() {
            // Reset on each new recording so an earlier finished recording no longer counts as
            // ended.
            isVideoEnd = false;
            videoLifeCycle.onVideoRecordStart();
        }

        @Override
        public void onVideoRecorded(boolean isCancel, String outputFilePath) {
            // Set whether or not isCancel is true; only the output path is passed on, not the
            // cancel flag.
            isVideoEnd = true;
            videoLifeCycle.onVideoRecordEnd(outputFilePath);
        }

        @Override
        public void onVideoRecordError() {

        }
    };


    /**
     * Caller hook for recording start and for finish with the output file path.
     */
    public interface IVideoLifeCycle {

        void onVideoRecordStart();

        void onVideoRecordEnd(String outputFilePath);
    }
}
