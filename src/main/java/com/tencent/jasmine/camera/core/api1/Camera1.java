/*
 * Drives one device camera through the legacy android.hardware.Camera API for the AbsCamera base
 * class, covering open, close, preview, photo, video recording, focus, flash and zoom.
 * doOpenCamera picks the camera whose facing matches cameraType and opens it. setUpCamera then
 * binds the TextureView's SurfaceTexture, sets the display orientation, chooses preview, photo and
 * video sizes through a CameraSizeManager strategy, and applies focus, scene, flash and JPEG
 * settings in one setParameters call. Results go back through base callbacks such as onCameraOpen,
 * onPictureTaken, onAutoFocusFinished and onZoomChanged. Photos come either from takePicture or
 * from the next preview frame, encoded to JPEG in a reused callback buffer. Preview and recording
 * read mPreviewSize, mVideoSize and recordingFps, so setUpCamera must run first.
 */
package com.tencent.jasmine.camera.core.api1;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.FocusingRect;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.core.AbsCamera;
import com.tencent.jasmine.camera.core.media.SimpleRecorder;
import com.tencent.jasmine.camera.size.CameraSizeManager;
import com.tencent.jasmine.camera.size.LegacyStrategy;
import com.tencent.jasmine.camera.size.PhotoRatioFramePreferStrategy;
import com.tencent.jasmine.camera.size.PhotoRatioPreferStrategy;
import com.tencent.jasmine.camera.size.PhotoSizeFramePreferStrategy;
import com.tencent.jasmine.camera.size.SizeStore;
import com.tencent.jasmine.camera.size.VideoResolutionPreferStrategy;
import com.tencent.jasmine.camera.size.basic.AspectRatio;
import com.tencent.jasmine.camera.size.basic.ExpectSizes;
import com.tencent.jasmine.camera.size.basic.Size;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class Camera1 extends AbsCamera {

    public static final String TAG = "Camera1";

    /**
     * Sentinel for "no camera chosen yet". doOpenCamera replaces it only when some camera's facing
     * matches, and onPreviewConfigurationChanged does nothing while mCameraId still holds it.
     */
    private static final int INVALID_CAMERA_ID = -100;
    private static final int MAX_PREVIEW_WIDTH = 1921;
    /**
     * Quality for the takePicture path, applied in setUpCamera. Photos built from preview frames
     * use 80 in previewToJpeg instead.
     */
    private static final int JPEG_QUALITY = 100;
    private int mCameraId = INVALID_CAMERA_ID;

    /**
     * When set, pictures are taken from preview frames instead of {@link Camera#takePicture}.
     */
    private boolean usePreviewTakePic = false;

    /**
     * One-shot request flag. doTakePicture sets it on the caller's thread, and the preview
     * callback reads and clears it on the camera's callback thread. It is volatile so the callback
     * sees the write, and clearing it means only the next frame becomes a photo.
     */
    private volatile boolean takePreviewNow = false;

    /**
     * Registered in setUpCamera, so it only covers errors raised after setup. It passes the raw
     * error code straight to the base class's onCameraError.
     */
    private Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {

        @Override
        public void onError(int error, Camera camera) {
            logger.error("CameraError, code=" + error);
            logger.debug("对于这种错误，重置一下相机试试，不行的话用户只能重启手机了。。");
            onCameraError(error);
        }
    };
    protected Camera cameraInternal;

    /**
     * Set to true after an autofocus request starts in doFocusOnRect or doAutoFocus.
     * doSetFocusMode reads it so that the same focus mode is applied again after a focus run, then
     * clears it.
     */
    boolean haveAutoFocus = false;

    /**
     * @param builder Camera 配置项
     */
    public Camera1(CameraOptions builder) {
        super(builder);
    }

    @Override
    protected void doTakePicture() {
        if (usePreviewTakePic) {
            takePreviewNow = true;
        } else {
            try {
                // Only the JPEG callback is given; the shutter and raw callbacks are null. The
                // bytes go to the base onPictureTaken without any change.
                cameraInternal.takePicture(null, null, new Camera.PictureCallback() /* jpeg */ {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        Camera1.super.onPictureTaken(data);
                    }
                });
            } catch (Exception e) {

                logger.error("拍照失败", e);
                requestPermissions().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted == null) {
                            logger.debug("本来就有权限，这下傻了吧。");
                            onPictureTakenError();
                        } else if (granted) {
                            logger.debug("请求权限成功，运行指定任务。");
                            doTakePicture();
                        } else {
                            logger.debug("请求权限失败，关闭相机。");
                            moveToState(CameraState.CREATED.info("没有权限"));
                            onCameraError(999);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logger.debug("请求权限失败，关闭相机。");
                        moveToState(CameraState.CREATED.info("没有权限"));
                        onCameraError(999);
                    }
                });
            }

        }
    }

    @Override
    protected void doFocusOnRect(List<FocusingRect> rects) {
        try {
            Camera.Parameters p = cameraInternal.getParameters();
            final String currentFocusMode = p.getFocusMode();

            List<Camera.Area> areas = new ArrayList<>(rects.size());
            for (FocusingRect rect : rects) {
                areas.add(rect.toArea(previewDirection));
            }
            // Auto mode is forced for the area focus; the previous mode is captured above and
            // restored in the callback, so the camera does not stay in auto mode afterwards.
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            p.setFocusAreas(areas);

            // Cancels any focus cycle still running before the new areas and mode are applied and
            // a new cycle starts.
            cameraInternal.cancelAutoFocus();
            cameraInternal.setParameters(p);
            cameraInternal.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    logger.debug("onAutoFocus() called with: " + "success = [" + success + "]");
                    // The callback reads the parameters from the camera it was given, restores the
                    // captured mode and applies it. Only then does it notify the base, so
                    // listeners see the previous mode already back in place.
                    Camera.Parameters params = c.getParameters();
                    params.setFocusMode(currentFocusMode);
                    cameraInternal.cancelAutoFocus();
                    c.setParameters(params);
                    onAutoFocusFinished(success);
                }
            });
            haveAutoFocus = true;
        } catch (Exception e) {
            // Any failure, for example cameraInternal being null, still reports a failed focus so
            // the base class stops waiting for the focus to finish.
            e.printStackTrace();
            onAutoFocusFinished(false);
            logger.error("区域对焦失败", e);
        }
    }


    @Override
    protected void doResetCamera() {
        doCloseCamera();
        doOpenCamera();
    }


    @Override
    protected void doPrepareRecordVideo(VideoOptions videoOptions) {
        logger.debug("doPrepareRecordVideo, {}", videoOptions);
        try {
            if (simpleRecorder == null) {
                simpleRecorder = new SimpleRecorder();
            } else {
                simpleRecorder.reset();
            }
            simpleRecorder.videoSource(1)
                    .camera(cameraInternal)
                    .path(videoOptions.getVideoPath())
                    .orientationHint(previewDirection)
                    .audioEnabled(videoOptions.isEnableAudio())
                    .frameRate(recordingFps)
                    .maxVideoDuration(videoOptions.getMaxVideoDuration(), new SimpleRecorder.OnMaxDurationReached() {
                        @Override
                        public void onMaxDurationReached(String path) {
                            // When the recorder reaches the configured maximum duration, the base
                            // class stops recording as if the user had stopped it.
                            autoStopRecord();
                        }
                    })
                    .videoHeight(mVideoSize.getHeight())
                    .videoWidth(mVideoSize.getWidth())
                    .prepare();
            logger.debug("simpleRecorder.prepare()");
            onVideoRecordPrepared();
        } catch (IOException e) {
            onVideoRecordError();
            e.printStackTrace();
        }
    }

    @Override
    protected void doStartRecordVideo() {

        logger.debug("doStartRecordVideo() called with: ");
        try {
            logger.debug("simpleRecorder.start()");
            simpleRecorder.start();
            onVideoRecording();
        } catch (Exception e) {
            e.printStackTrace();
            onVideoRecordError();
        }
    }

    @Override
    protected void doStopRecordVideo(boolean sendVideo) {
        try {
            if (simpleRecorder != null) {
                logger.warn("doStopRecordVideo() ---- cameraInternal.lock()  Video saved: " + simpleRecorder.getPath());
                simpleRecorder.stop();
                simpleRecorder.release();
                onVideoRecorded(sendVideo, simpleRecorder.getPath());
                simpleRecorder = null;
                // Takes the camera back for this process after the media recorder has used it, so
                // later parameter changes and preview calls work again.
                cameraInternal.lock();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            logger.debug("media recorder error:", e);
            onStopVideoRecordingError();
        }
    }

    @Override
    protected void doOpenCamera() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == (cameraType == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    mCameraId = i;
                }
            }
            cameraInternal = Camera.open(mCameraId);
            setUpCamera();
            initMaxZoom();
            onCameraOpen();
        } catch (Exception e) {
            // On failure the half-open camera is closed and crashCount goes up. Past
            // MaxCrashNumber the camera is reported with error 999 and moved to DESTROYED.
            // Otherwise doOpenCamera runs again 100 ms later through doUiTask.
            doCloseCamera();
            crashCount++;
            if (crashCount > MaxCrashNumber) {
                logger.error("打开相机失败，3s 内连续 crash 超过 3次 放弃重试", e);
                onCameraError(999);
                moveToState(CameraState.DESTROYED.info("没有权限"));
            } else {
                logger.error("打开相机失败，100ms 后重试。", e);
                doUiTask(100L, new Runnable() {
                    @Override
                    public void run() {
                        doOpenCamera();
                    }
                });
            }
        }
    }

    @Override
    protected void onPreviewConfigurationChanged() {
        if (mTextureView == null || mPreviewSize == null || activity == null || mCameraId == INVALID_CAMERA_ID) {

            return;
        }
        int width = mTextureView.getWidth();
        int height = mTextureView.getHeight();
        boolean changed = updateRotation(mCameraId);
        if (changed) {
            doCameraTask(new Runnable() {
                public void run() {
                    setUpCamera();
                }
            });
        } else {
            // 只有 legacy 策略需要在这里调整预览变换
            switch (cameraSizeStrategy) {
                case 0:
                    if (isLandscape()) {
                        mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                    } else {
                        // 竖屏, 保证 w < h
                        mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
                    }
                    Matrix matrix = new Matrix();
                    // The transform maps the view onto a preview rectangle centered in it, then
                    // scales that up to fill the view and crop the overflow. Rotations of 90 and
                    // 270 swap the preview's width and height first.
                    RectF textureRectF = new RectF(0, 0, width, height);
                    float centerX = textureRectF.centerX();
                    float centerY = textureRectF.centerY();

                    if (previewDirection == 90 || previewDirection == 270) {
                        RectF previewRectF = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
                        previewRectF.offset(centerX - previewRectF.centerX(), centerY - previewRectF.centerY());
                        matrix.setRectToRect(textureRectF, previewRectF, Matrix.ScaleToFit.FILL);
                        // Example: a 1080x2160 view with a 1280x720 preview at 90 degrees. The
                        // rectangle is 720x1280, so FILL gives sx = 0.667 and sy = 0.593. The
                        // scale is max(2160/1280, 1080/720) = 1.6875, which makes the final x
                        // scale 1.125 and the final y scale 1.0. The picture fills the height and
                        // its sides are cropped.
                        float scale = Math.max((float) height / mPreviewSize.getWidth(),
                                (float) width / mPreviewSize.getHeight());
                        matrix.postScale(scale, scale, centerX, centerY);
                    } else {
                        RectF previewRectF = new RectF(0, 0, mPreviewSize.getWidth(), mPreviewSize.getHeight());
                        previewRectF.offset(centerX - previewRectF.centerX(), centerY - previewRectF.centerY());
                        matrix.setRectToRect(textureRectF, previewRectF, Matrix.ScaleToFit.FILL);
                        float scale = Math.max((float) height / mPreviewSize.getHeight(),
                                (float) width / mPreviewSize.getWidth());
                        matrix.postScale(scale, scale, centerX, centerY);
                    }
                    mTextureView.setTransform(matrix);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void doStartPreview() {
        try {
            SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
            if (surfaceTexture != null) {
                surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            }
            cameraInternal.startPreview();
            onPreviewStarted();
        } catch(Exception e){
            logger.error("启动预览失败", e);
            requestPermissions().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted == null) {
                        logger.debug("本来就有权限，这下傻了吧。");
                        onCameraError(996);
                    } else if (granted) {
                        logger.debug("请求权限成功，运行指定任务。");
                        doStartPreview();
                    } else {
                        logger.debug("请求权限失败，关闭相机。");
                        moveToState(CameraState.CREATED.info("没有权限"));
                        onCameraError(999);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    logger.debug("请求权限失败，关闭相机。");
                    moveToState(CameraState.CREATED.info("没有权限"));
                    onCameraError(999);
                }
            });
        }


    }

    private SizeStore sizeStore;

    /**
     * 设置相机参数
     */
    private void setUpCamera() {

        try {
            if (cameraInternal == null) {
                return;
            }

            cameraInternal.setErrorCallback(errorCallback);
            // 设置预览 SurfaceTexture
            SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
            cameraInternal.setPreviewTexture(surfaceTexture);
            Camera.Parameters parameters = cameraInternal.getParameters();
            updateRotation(mCameraId);
            cameraInternal.setDisplayOrientation(previewDirection);

            // 设置视频 fps
            initVideoRecordRate(parameters);

            // 尺寸选择逻辑
            sizeStore = (sizeStore == null) ? new SizeStore(parameters) : sizeStore;
            CameraSizeManager manager = new CameraSizeManager(sizeStore);

            // 预览区域比 4:3 更窄时退回 legacy 策略
            if(getTextureViewRatio().toFloat() < AspectRatio.of(4,3).toFloat()){
                cameraSizeStrategy = 0;
            }

            // The legacy strategy passes the photo size as both requested sizes. Strategies 2 to 4
            // fall back to the legacy strategy, and store 0, when the manager returns null.
            // Otherwise they turn preview-frame photos on or off according to isUsePreviewPhoto.
            // Strategy 1 leaves that mode as it was.
            switch (cameraSizeStrategy) {
                case 0:
                    manager.setStrategy(new LegacyStrategy());
                    initSizes(manager.getSizes(suggestedPhotoSize, suggestedPhotoSize), parameters);
                    break;
                case 1:
                    manager.setStrategy(new VideoResolutionPreferStrategy());
                    initSizes(manager.getSizes(suggestedPhotoSize, suggestedVideoSize), parameters);
                    break;
                case 2:
                    manager.setStrategy(new PhotoRatioPreferStrategy());
                    ExpectSizes expectSizes2 = manager.getSizes(suggestedPhotoSize, suggestedVideoSize);
                    if(expectSizes2 == null){
                        cameraSizeStrategy = 0;
                        manager.setStrategy(new LegacyStrategy());
                        initSizes(manager.getSizes(suggestedPhotoSize, suggestedPhotoSize), parameters);
                    }else {
                        initSizes(expectSizes2, parameters);
                        if (expectSizes2.isUsePreviewPhoto) {
                            enablePreviewPhoto(cameraInternal);
                        } else {
                            disablePreviewPhoto(cameraInternal);
                        }
                    }
                    break;
                case 3:
                    manager.setStrategy(new PhotoRatioFramePreferStrategy());
                    ExpectSizes expectSizes1 = manager.getSizes(suggestedPhotoSize, suggestedVideoSize);
                    if(expectSizes1 == null){
                        cameraSizeStrategy = 0;
                        manager.setStrategy(new LegacyStrategy());
                        initSizes(manager.getSizes(suggestedPhotoSize, suggestedPhotoSize), parameters);
                    }else{
                        initSizes(expectSizes1, parameters);
                        if (expectSizes1.isUsePreviewPhoto) {
                            enablePreviewPhoto(cameraInternal);
                        } else {
                            disablePreviewPhoto(cameraInternal);
                        }
                    }
                    break;
                case 4:
                    manager.setStrategy(new PhotoSizeFramePreferStrategy());
                ExpectSizes fling = manager.getSizes(suggestedPhotoSize, suggestedVideoSize);
                    if(fling == null){
                        cameraSizeStrategy = 0;
                        manager.setStrategy(new LegacyStrategy());
                        initSizes(manager.getSizes(suggestedPhotoSize, suggestedPhotoSize), parameters);
                    }else{
                        logger.debug("get previewSize is: " + fling.previewSize.width + " : " + fling.previewSize.height);
                        logger.debug("get photoSize is: " + fling.photoSize.width + " : " + fling.photoSize.height);
                        initSizes(fling, parameters);
                        if (fling.isUsePreviewPhoto) {
                            enablePreviewPhoto(cameraInternal);
                        } else {
                            disablePreviewPhoto(cameraInternal);
                        }
                    }
                    break;
                default:
                    break;
            }

            parameters.setRecordingHint(true);
            cameraInternal.cancelAutoFocus();
            // Uses the requested focusMode if the device supports it, otherwise mode 1 if
            // supported. If neither is supported, the device's current focus mode is left as it
            // is.
            if(parameters.getSupportedFocusModes().contains(Camera1Utils.focusModeToString(focusMode))){
                parameters.setFocusMode(Camera1Utils.focusModeToString(focusMode));
            }else if(parameters.getSupportedFocusModes().contains(Camera1Utils.focusModeToString(1))) {
                parameters.setFocusMode(Camera1Utils.focusModeToString(1));
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            setSceneMode(parameters);
            setFlashMode(parameters);
            parameters.setJpegQuality(JPEG_QUALITY);
            cameraInternal.cancelAutoFocus();
            // Cancels any focus cycle in progress before the single parameter write.
            cameraInternal.setParameters(parameters);

            onCameraSetUp();

        } catch (IOException e) {
            logger.warn("设置相机参数失败", e);
        }
    }

    @Override
    protected void doCloseCamera() {
        logger.debug("doCloseCamera()");
        try {
            if (simpleRecorder != null) {
                simpleRecorder.release();
                simpleRecorder = null;
            }
            if (cameraInternal != null) {
                stopCheck();
                cameraInternal.stopPreview();
                cameraInternal.setPreviewCallback(null);
                cameraInternal.release();
                cameraInternal = null;
            }
        } catch (Exception e) {
            logger.error("相机关闭失败", e);
        } finally {
            cameraInternal = null;
        }
        clearPreviewBuffer();
        onCameraClosed();
    }

    /**
     * 设置视频帧率
     *
     * @param parameters 相机参数
     */
    private void initVideoRecordRate(Camera.Parameters parameters) {
        List<Integer> sizes = parameters.getSupportedPreviewFrameRates();
        if (sizes.size() > 0) {
            for (Integer fps : sizes) {
                if (fps > recordingFps && fps > 10) {
                    recordingFps = fps;
                }
            }
            logger.info("设置视频的帧率 camera video frameRate: " + recordingFps);
        }
    }

    /**
     * The view is given the preview's ratio turned to match the screen orientation: width by
     * height in landscape, height by width in portrait.
     */
    private void setTextureViewRatio(Size previewSize){
        if (isLandscape()) {
            mTextureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
        } else {
            // 竖屏, 保证 w < h
            mTextureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
        }
    }

    /**
     * The view's ratio in the same orientation-corrected terms as the preview. It is used only for
     * the 4:3 check in setUpCamera.
     */
    private AspectRatio getTextureViewRatio(){
        return isLandscape() ? AspectRatio.of(mTextureView.getWidth(),mTextureView.getHeight())
                : AspectRatio.of(mTextureView.getHeight(), mTextureView.getWidth());
    }

    /**
     * Stores the video and preview sizes that recording, preview start and the preview transform
     * read later. NV21 is the format that previewToJpeg and the callback buffer size of
     * width*height*3/2 assume.
     */
    private void initSizes(ExpectSizes expectSizes3, Camera.Parameters parameters) {
        mVideoSize = expectSizes3.videoSize;
        mPreviewSize = expectSizes3.previewSize;
        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPictureSize(expectSizes3.photoSize.width, expectSizes3.photoSize.height);

        // 在 UI 线程上调整预览视图比例
        doUiTask(new Runnable() {
            @Override
            public void run() {
                setTextureViewRatio(mPreviewSize);
            }
        });
    }

    /**
     * Uses contains, so any supported mode string containing SCENE_MODE_AUTO leads to exactly
     * SCENE_MODE_AUTO being set. Returns true only when it was set; a null list returns false.
     */
    private boolean setSceneMode(Camera.Parameters cameraParameters) {
        try {
            List<String> supportedModes = cameraParameters.getSupportedSceneModes();
            if (supportedModes == null) {
                logger.warn("No SceneMode supported.");
                return false;
            }
            for (int i = 0; i < supportedModes.size(); i++) {
                String sceneMode = supportedModes.get(i);
                if (sceneMode.contains(Camera.Parameters.SCENE_MODE_AUTO)) {
                    cameraParameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
                    logger.debug("setSceneMode  SCENE_MODE_AUTO");
                    return true;
                }
            }
        } catch (Exception e) {

            logger.warn("设置场景模式失败, {}", e.getMessage());
        }
        return false;
    }

    /**
     * Same pattern as setSceneMode, but for FLASH_MODE_OFF. A null mode list throws inside the try
     * block and ends up as a logged false.
     */
    private boolean setFlashMode(Camera.Parameters cameraParameters) {
        try {

            List<String> flashmodes = cameraParameters.getSupportedFlashModes();
            for (int i = 0; i < flashmodes.size(); i++) {
                String flash = flashmodes.get(i);
                if (flash.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    logger.debug("setFlashMode FLASH_MODE_OFF");
                    return true;
                }
            }
        } catch (Exception e) {
            logger.error("设置闪光灯模式失败", e);
        }
        return false;
    }

    @Override
    protected void doAutoFocus() {
        Camera.AutoFocusCallback callback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(final boolean success, Camera camera) {
                logger.debug("onAutoFocus()");
                doCameraTask(new Runnable() {
                    @Override
                    public void run() {
                        onAutoFocusFinished(success);
                    }
                });
            }
        };
        try {
            Camera.Parameters p = cameraInternal.getParameters();
            p.setFocusMode(Camera1Utils.focusModeToString(focusMode));
            cameraInternal.cancelAutoFocus();
            cameraInternal.setParameters(p);
            cameraInternal.autoFocus(callback);
            haveAutoFocus = true;
        } catch (Exception e) {
            logger.error("Failed to request auto focus ", e);
            onAutoFocusFinished(false);
        }
    }

    @Override
    protected void doSetFocusMode(int focusMode) {
        try {
            if (isCameraNotAvailable()) {
                return;
            }
            if (this.focusMode == focusMode && !haveAutoFocus) { // 相同模式
                return;
            }

            if (!getSupportedFocusModes().contains(focusMode)) { // 不支持的模式
                return;
            }

            haveAutoFocus = false;
            this.focusMode = focusMode;
            Camera.Parameters p = cameraInternal.getParameters();
            String realMode = Camera1Utils.focusModeToString(this.focusMode);
            p.setFocusMode(realMode);
            cameraInternal.cancelAutoFocus(); // 在设置新的对焦模式之前先取消对焦
            if(isCameraFocusing()) {
                onAutoFocusFinished(false);
                logger.warn("focusing when focus mode changed, report focus finished.");
            }
            cameraInternal.setParameters(p);
            logger.debug("set focus mode:  " + realMode);
        } catch (Exception e) {
            logger.error("Failed to set focus mode: " + focusMode, e);
        }
    }

    @Override
    public int getFocusMode() {
        try {
            return Camera1Utils.focusModeToInt(cameraInternal.getParameters().getFocusMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public List<Integer> getSupportedFocusModes() {
        try {
            if (isCameraAvailable()) {
                List<String> modeList = cameraInternal.getParameters().getSupportedFocusModes();
                List<Integer> realModes = new ArrayList<>(modeList.size());
                for (String mode : modeList) {
                    int realMode = Camera1Utils.focusModeToInt(mode);
                    if (realMode >= 0) {
                        realModes.add(realMode);
                    }
                }
                return realModes;
            }
        } catch (Exception e) {
            logger.error("Failed to get supported focus modes. ", e);
        }
        return Collections.emptyList();
    }

    @Override
    public List<Integer> getSupportedExposureModes() {
        if (isCameraAvailable()) {
            try {
                List<String> flashModes = cameraInternal.getParameters().getSupportedFlashModes();
                if (flashModes == null) {
                    return Collections.emptyList();
                }
                List<Integer> exposureModes = new ArrayList<>(flashModes.size());
                for (String mode : flashModes) {
                    int exposureMode = Camera1Utils.flashModeToInt(mode);
                    if (exposureMode != -1) {
                        exposureModes.add(exposureMode);
                    }
                }
                return exposureModes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    @Override
    protected void doSetExposureMode(int exposureMode) {
        try {
            if (isCameraNotAvailable()) {
                return;
            }
            if (this.exposureMode == exposureMode) {
                logger.debug("same FlashMode :  " + this.exposureMode);
                return;
            }
            if (!getSupportedExposureModes().contains(exposureMode)) { // 不支持的模式
                return;
            }

            // Stored before the live flash mode is compared, so the field records the request even
            // when the camera is already in that mode and nothing is written.
            this.exposureMode = exposureMode;
            Camera.Parameters p = cameraInternal.getParameters();
            String realMode = Camera1Utils.flashModeToString(exposureMode);
            if (p.getFlashMode() != null) {
                logger.debug("current FlashMode:  " + p.getFlashMode());
                if (p.getFlashMode().equalsIgnoreCase(realMode)) {
                    logger.debug("FlashMode is same return...");
                    return;
                }
            }
            logger.debug("set flash mode:  " + exposureMode + ", " + realMode);
            p.setFlashMode(realMode);
            cameraInternal.cancelAutoFocus();
            cameraInternal.setParameters(p);

        } catch (Exception e) {
            logger.error("Failed to set flash mode: " + exposureMode, e);
        }
    }

    /**
     * Zoom ratios in hundredths, one per zoom index; for example, 150 means 1.5x. Filled by
     * initMaxZoom and empty until a camera has been opened.
     */
    private List<Integer> availableScales = Collections.emptyList();

    @SuppressWarnings("deprecation")
    private void initMaxZoom() {
        try {
            // getMaxZoom() means the maximum value for zoom, which is zero-based;
            // zoom levels starts from zero: 0, 1, 2, 3, ...
            Camera.Parameters p = cameraInternal.getParameters();
            availableScales = p.getZoomRatios();
            maxZoom = p.getMaxZoom();
            // maxScale is the ratio at the last index divided by 100. For example, a last ratio of
            // 400 gives 4.0.
            maxScale = toScale(maxZoom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int maxZoom = 0;
    private float maxScale = 1;

    @Override
    public void doSetZoom(int zoom) {
        if (isCameraAvailable()) {
            try {
                Camera.Parameters p = cameraInternal.getParameters();
                p.setZoom(formatZoom(zoom));
                logger.debug("set zoom: " + p.getZoom());
                cameraInternal.cancelAutoFocus();
                cameraInternal.setParameters(p);
                onZoomChanged(p.getZoom());
                onScaleChanged(toScale(p.getZoom()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getZoom() {
        if (isCameraAvailable()) {
            try {
                Camera.Parameters p = cameraInternal.getParameters();
                return p.getZoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void doZoomBy(int delta) {
        if (isCameraAvailable()) {
            try {
                Camera.Parameters p = cameraInternal.getParameters();
                // Relative zoom. For example, index 5 with a delta of -8 gives -3, which
                // formatZoom clamps to 0.
                int newZoom = p.getZoom() + delta;
                newZoom = formatZoom(newZoom);

                p.setZoom(newZoom);

                cameraInternal.cancelAutoFocus();
                cameraInternal.setParameters(p);
                onZoomChanged(p.getZoom());
                onScaleChanged(toScale(p.getZoom()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getMaxZoom() {
        return maxZoom;
    }

    @Override
    public void doSetScale(float scale) {
        if (isCameraAvailable()) {
            try {
                Camera.Parameters p = cameraInternal.getParameters();
                logger.debug("AvailableScales: {}", availableScales);
                //放大一百倍，然后转int
                int target =(int) (scale * 100);
                int scaleIndex = 0;
                for (int i = 0; i < availableScales.size(); i++) {
                    if (availableScales.get(i) > target) {
                        if(target - availableScales.get(scaleIndex) > availableScales.get(i) - target){
                            scaleIndex = i;
                        }
                        break;
                    } else {
                        scaleIndex = i;
                    }
                }

                p.setZoom(scaleIndex);
                cameraInternal.cancelAutoFocus();
                cameraInternal.setParameters(p);

                onZoomChanged(scaleIndex);
                onScaleChanged(toScale(scaleIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public float getScale() {
        return toScale(getZoom());
    }

    @Override
    public void openFlashManual() {
        if (cameraInternal != null) {
            Camera.Parameters parameter = cameraInternal.getParameters();
            if (parameter != null) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                cameraInternal.setParameters(parameter);
            }
        }

    }

    @Override
    public void closeFlashManual() {
        if (cameraInternal != null) {
            Camera.Parameters parameter = cameraInternal.getParameters();
            if (parameter != null) {
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                cameraInternal.setParameters(parameter);
            }
        }

    }

    /**
     * Divides the ratio at the zoom index by 100. For example, index 2 with ratio 150 gives 1.5; a
     * null list gives 1.
     */
    private float toScale(int zoom) {
        if (availableScales == null) {
            return 1f;
        }
        return availableScales.get(zoom) / 100.0f;
    }

    /**
     * Clamps the index into [0, maxZoom]. For example, with maxZoom 30, an input of 45 gives 30
     * and -2 gives 0.
     */
    private int formatZoom(int zoomValue) {
        return Math.min(Math.max(0, zoomValue), maxZoom);
    }

    @Override
    public String description() {
        return "API_1 " + isCameraAvailable() + (usePreviewTakePic ? "_preview" : "_original");
    }

    @Override
    public String toString() {
        try{
            if (isCameraAvailable()) {
                Camera.Parameters cameraParameters = cameraInternal.getParameters();

                return "API_1 show=[" + isCameraAvailable() + "] focus=[" + cameraParameters.getFocusMode() + "] scene=[" + cameraParameters.getSceneMode() + "]";
            } else {
                return description();
            }
        }catch (Exception e){
            e.printStackTrace();
            return description();
        }

    }

    private byte[] previewCallbackBuffer;
    /**
     * Registered with setPreviewCallbackWithBuffer, so frames only arrive while a buffer is
     * queued. That is why the buffer is queued again after every frame. The flag is cleared before
     * the JPEG conversion, so a request yields exactly one photo.
     */
    private Camera.PreviewCallback defaultPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (takePreviewNow) {
                takePreviewNow = false;
                Camera1.super.onPictureTaken(previewToJpeg(data));
            }
            previewCallbackBuffer = data;
            cameraInternal.addCallbackBuffer(previewCallbackBuffer);
        }
    };

    /**
     * Allocates one NV21 buffer only when none exists. For example, 1280x720 needs 1280*720*3/2 =
     * 1,382,400 bytes. It then installs the callback and switches doTakePicture to the
     * preview-frame path.
     */
    private void enablePreviewPhoto(Camera camera) {
        if (previewCallbackBuffer == null) {
            previewCallbackBuffer = new byte[mPreviewSize.width * mPreviewSize.height * 3 / 2];
            camera.addCallbackBuffer(previewCallbackBuffer);
        }
        camera.setPreviewCallbackWithBuffer(defaultPreviewCallback);
        usePreviewTakePic = true;
    }

    /**
     * Switches doTakePicture back to takePicture, detaches the frame callback and drops the
     * buffer, so a later enablePreviewPhoto allocates a new one.
     */
    private void disablePreviewPhoto(Camera camera) {
        usePreviewTakePic = false;
        camera.setPreviewCallbackWithBuffer(null);
        clearPreviewBuffer();
    }

    private void clearPreviewBuffer() {
        if (previewCallbackBuffer != null) {
            previewCallbackBuffer = null;
        }
    }

    /**
     * Encodes the whole NV21 frame at preview size with quality 80. No rotation is applied, so the
     * JPEG keeps the sensor's orientation.
     */
    private byte[] previewToJpeg(byte[] data) {
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, mPreviewSize.width, mPreviewSize.height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, mPreviewSize.width, mPreviewSize.height), 80, stream);
        return stream.toByteArray();
    }
}
