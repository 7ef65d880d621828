/*
 * Video-only wrapper around the library Camera, with fixed options built and initialised in the
 * constructor. It installs no lifecycle listener, so startRecord and stopRecord call the camera
 * without any preview check. isStartRecord reflects only which of the two was called last. Every
 * method except isStartRecord uses camera, so none of them may be called after release.
 */
package com.tencent.easyearn.streetbasev2.ui.poicamera;

import android.app.Activity;

import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.size.basic.Size;

public class ScanStreetVideoCamera {

    public static final String TAG = ScanStreetVideoCamera.class.getSimpleName();

    public static final int DEFAULT_VIDEO_WIDTH = 1280;
    public static final int DEFAULT_VIDEO_HEIGHT = 720;
    /**
     * The 1280 by 720 size is passed as the photoSize option in the constructor.
     */
    public static final Size DEFAULT_VIDEO_SIZE = new Size(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);

    private Camera camera;
    private boolean isStartRecord = false;

    public ScanStreetVideoCamera(Activity activity, AutoFitTextureView aftv) {
        CameraOptions cameraOption = new CameraOptions()
                .activity(activity)
                .textureView(aftv)
                .photoSize(DEFAULT_VIDEO_SIZE)
                .focusMode(3)
                .pictureRotateMode(3)
                .setCameraSizeStrategy(1)
                .apiType(1);
        camera = new Camera(cameraOption);
        camera.init();
    }

    public void setVideoListener(CameraApi.OnVideoRecordLifecycleListener listener) {
        camera.setOnVideoRecordLifecycleListener(listener);
    }

    public void startRecord(VideoOptions vidotops) {
        camera.recordVideo(vidotops);
        // Set as soon as the request is sent, whether or not recording actually begins.
        isStartRecord = true;
    }

    public void stopRecord() {
        camera.stopRecord();
        isStartRecord = false;
    }

    public boolean isStartRecord() {
        return isStartRecord;
    }

    public void release() {
        camera.release();
        // Nulling camera makes any later call other than isStartRecord throw.
        camera = null;
    }
}
