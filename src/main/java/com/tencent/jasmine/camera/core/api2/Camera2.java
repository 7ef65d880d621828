/*
 * Drives one camera through the Android camera2 API on behalf of AbsCamera: it picks a camera by
 * lens facing, chooses JPEG, preview and recording sizes, opens the device, keeps a repeating
 * preview request running, and handles focus, exposure, zoom, still capture and video recording.
 * The shared CaptureRequest.Builder and CameraCaptureSession are the central state; most
 * operations change the builder and then reissue the repeating request with either
 * repeatPreviewRequestCallback or focusCallback. Opening runs setUpCameraOutputs before
 * openCamera, and preview needs the device, preview size and ImageReader those steps produce.
 * CameraAccessException from camera work is routed through CameraAccessTask, which requests
 * permissions and then retries, resets or reports an error. A reset is a close followed by a
 * reopen, chained through the isRestartingCamera flag in the device state callbacks.
 */
package com.tencent.jasmine.camera.core.api2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.FocusingRect;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.core.AbsCamera;
import com.tencent.jasmine.camera.core.media.SimpleRecorder;
import com.tencent.jasmine.camera.core.utils.CompareSizesByArea;
import com.tencent.jasmine.camera.size.basic.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

public class Camera2 extends AbsCamera {
    private static final int MAX_PREVIEW_HEIGHT = 720;
    private static final int MAX_PREVIEW_WIDTH = 1280;
    public final static String TAG = Camera2.class.getSimpleName();
    /**
     * Id of the camera chosen by setUpCameraOutputs; it is written only after every output size
     * for that camera is chosen, and openCamera, zoom and mode queries all read it.
     */
    private volatile String mCameraId;
    /**
     * Created on first use by getManager from the activity's system services and reused
     * afterwards.
     */
    private CameraManager manager;
    private CameraDevice mCameraDevice;
    /**
     * JPEG reader sized to the chosen photo size; its surface is an output of the preview session
     * so still captures can target it, and doCloseCamera closes it.
     */
    private ImageReader mImageReader;
    /**
     * Full sensor active array, set in initMaxZoom; doZoomBy and doSetScale compute their crop
     * rectangles from it.
     */
    private Rect maxZoomRect;
    /**
     * Crop region that setUpCaptureConfigs writes into every builder, so zoom survives when a new
     * preview or record builder is created; focus rectangles are also converted against it.
     */
    private Rect currentZoomRect;
    /**
     * Shared request builder: doStartPreview creates it from TEMPLATE_PREVIEW, doStartRecordVideo
     * replaces it with TEMPLATE_RECORD, and focus, exposure and zoom changes mutate it and rebuild
     * the repeating request; doCloseCamera drops it.
     */
    private CaptureRequest.Builder captureRequestBuilder;
    private CameraCaptureSession captureSession;

    /**
     * Set by doResetCamera; onClosed then reopens the camera instead of reporting closure, and
     * onOpened clears it and goes straight to doStartPreview without calling onCameraOpen.
     */
    private boolean isRestartingCamera = false;

    /**
     * Receives JPEG stills on the background handler; a JPEG Image has a single plane, so plane 0
     * holds the whole compressed file, which is copied into a byte array for onPictureTaken.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            onPictureTaken(bytes);
            // The reader holds at most two images, so each one is closed once copied to free a
            // slot for the next capture.
            image.close();
        }
    };

    /**
     * All options are handed to AbsCamera; no camera work happens until doOpenCamera runs.
     */
    public Camera2(final CameraOptions options) {
        super(options);
    }

    /**
     * Wraps camera work that can throw CameraAccessException. On that exception it asks
     * requestPermissions: a null answer resets the camera, true retries doTask once inline, false
     * or an error in the observable moves the state to CREATED and reports error 999. Exceptions
     * of other types are not caught here and propagate to whoever called run.
     */
    private abstract class CameraAccessTask implements Runnable {
        public CameraAccessTask() {
        }

        @Override
        public void run() {
            try {
                doTask();
            } catch (final CameraAccessException e) {
                requestPermissions().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Null is handled as its own outcome, separate from a granted or denied
                        // answer, and leads to a full close-and-reopen through doResetCamera.
                        if (aBoolean == null) {
                            logger.debug("有权限还失败？重启吧！");
                            doResetCamera();
                        } else {
                            if (aBoolean) {
                                try {
                                    doTask();
                                } catch (CameraAccessException ex) {
                                    logger.warn("没有权限？还是说别的？", ex);
                                    // A second failure after permission was granted schedules this
                                    // same task through doCameraTask, so its run goes through the
                                    // permission path again rather than looping inline.
                                    doCameraTask(100, CameraAccessTask.this);
                                }
                            } else {
                                logger.debug("请求权限失败，关闭相机。");
                                moveToState(CameraState.CREATED.info("没有权限"));
                                onCameraError(999);
                            }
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

        public abstract void doTask() throws CameraAccessException;
    }

    /**
     * Runs setUpCameraOutputs first, because openCamera uses the mCameraId it picks and onOpened
     * relies on the sizes and ImageReader it prepares. Device callbacks are delivered on
     * mBackgroundHandler.
     */
    @Override
    protected void doOpenCamera() {
        runCameraAccessTask(new CameraAccessTask() {
            @Override
            public void doTask() throws CameraAccessException {
                setUpCameraOutputs();
                getManager().openCamera(mCameraId, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(final CameraDevice camera) {
                        // The device is stored and zoom limits read before either branch, so the
                        // preview started next already has a valid crop region.
                        mCameraDevice = camera;
                        initMaxZoom();
                        if (isRestartingCamera) {
                            isRestartingCamera = false;
                            doStartPreview();
                        } else {
                            onCameraOpen();
                        }
                    }

                    @Override
                    public void onDisconnected(final CameraDevice camera) {
                        camera.close();
                        mCameraDevice = null;
                    }

                    @Override
                    public void onError(final CameraDevice camera, final int error) {
                        camera.close();
                        mCameraDevice = null;
                        onCameraError(error);
                    }

                    @Override
                    public void onClosed(final CameraDevice camera) {
                        super.onClosed(camera);
                        logger.debug("onCameraClosed");
                        if (isRestartingCamera) {
                            doOpenCamera();
                        } else {
                            onCameraClosed();
                        }
                    }
                }, mBackgroundHandler);
            }
        });
    }

    /**
     * Releases resources in order: session, then image reader, then device. With a device open,
     * the closed notification comes later from the device's onClosed callback; with none open,
     * onCameraClosed is reported at once, and any exception while closing also reports closed.
     */
    @Override
    protected void doCloseCamera() {
        try {
            // Cleared so the first completed frame of the next preview fires onPreviewStarted
            // again.
            isPreviewStarted = false;
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mCameraDevice == null) {
                onCameraClosed();
            } else {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (captureRequestBuilder != null) {
                captureRequestBuilder = null;
            }
        } catch (final Exception e) {
            logger.error("相机关闭失败", e);
            onCameraClosed();
        }
    }

    @Override
    protected void doResetCamera() {
        isRestartingCamera = true;
        doCloseCamera();
    }

    /**
     * Chooses recordingFps from the camera's AE target ranges, where -1 means no fixed rate. fps
     * starts at Integer.MAX_VALUE; for each range with a lower bound below the current fps, a
     * range that starts below the suggestion and contains it selects the suggestion and stops,
     * while a range starting at or above the suggestion lowers fps to its lower bound. Example
     * with suggestion 30: [15,15] is skipped, [15,30] contains 30, so fps becomes 30.
     */
    private void updateRecordingFps(VideoOptions videoOptions) {
        // A suggested value of -1 means no preference, so the characteristics are not queried.
        if (videoOptions.getSuggestedFps() == -1) {
            recordingFps = -1;
            return;
        }
        try {
            Range<Integer>[] fpsRanges = getManager().getCameraCharacteristics(mCameraId)
                    .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (fpsRanges != null && fpsRanges.length > 0) {

                int fps = Integer.MAX_VALUE;

                // Second example, suggestion 24 with ranges [30,30] then [60,60]: [30,30] starts
                // at or above 24 so fps becomes 30, and [60,60] is skipped because 60 is not below
                // 30, giving 30.
                for(Range<Integer> range : fpsRanges){
                    logger.debug("候选帧率: {}", range);
                    if (range.getLower() < fps) {
                        if (range.getLower() < videoOptions.getSuggestedFps()) {
                            if (range.contains(videoOptions.getSuggestedFps())){
                                fps = videoOptions.getSuggestedFps();
                                break;
                            }
                        } else {
                            fps = range.getLower();
                        }
                    }
                }

                // If no range qualifies, fps stays Integer.MAX_VALUE and the rate is left unset.
                recordingFps = fps == Integer.MAX_VALUE ? -1 : fps;
                logger.info("设置视频的帧率 camera video frameRate: " + recordingFps);
                return;
            }
            // An absent or empty range list falls through to recordingFps = -1 below.
            logger.warn("不支持帧率设置");
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn("设置帧率失败");
        }
        // Reached when the camera reports no ranges or the characteristics lookup throws.
        recordingFps = -1;
    }

    /**
     * Reuses the existing recorder after reset or creates one, then configures it for a Surface
     * video source with the path, orientation from previewDirection, audio flag, chosen frame rate
     * and mVideoSize picked in setUpCameraOutputs. This must run before doStartRecordVideo, which
     * takes the recorder's surface; an IOException from prepare reports onVideoRecordError instead
     * of onVideoRecordPrepared.
     */
    @Override
    protected void doPrepareRecordVideo(final VideoOptions videoOptions) {
        try {
            if (simpleRecorder == null) {
                simpleRecorder = new SimpleRecorder();
            } else {
                simpleRecorder.reset();
            }

            // Runs before the recorder chain so frameRate receives the value for this recording.
            updateRecordingFps(videoOptions);

            simpleRecorder
                    .videoSource(MediaRecorder.VideoSource.SURFACE)
                    .path(videoOptions.getVideoPath())
                    .orientationHint(previewDirection)
                    .audioEnabled(videoOptions.isEnableAudio())
                    .frameRate(recordingFps)
                    .videoHeight(mVideoSize.getHeight())
                    .videoWidth(mVideoSize.getWidth())
                    .prepare();
            logger.debug("simpleRecorder.prepare()");

            onVideoRecordPrepared();

        } catch (IOException e) {
            e.printStackTrace();
            onVideoRecordError();
        }
    }

    /**
     * Builds a new capture session whose outputs are the preview texture and the recorder surface,
     * with a TEMPLATE_RECORD builder that replaces the shared preview builder. The common flash,
     * focus, white balance and zoom settings are reapplied, and the AE range is pinned to
     * recordingFps when one was chosen. The ImageReader surface is not among this session's
     * outputs.
     */
    @Override
    protected void doStartRecordVideo() {
        runCameraAccessTask(new CameraAccessTask() {
            @Override
            public void doTask() throws CameraAccessException {
                final SurfaceTexture texture = mTextureView.getSurfaceTexture();

                // We configure the size of default buffer to be the size of camera preview we want.
                texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());

                // This is the output Surface we need to start preview.
                Surface surface = new Surface(texture);
                // Valid only after doPrepareRecordVideo has prepared the recorder.
                Surface recorderSurface = simpleRecorder.getSurface();

                List<Surface> surfaces = new ArrayList<>();
                surfaces.add(surface);
                surfaces.add(recorderSurface);

                // We set up a CaptureRequest.Builder with the output Surface.
                captureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                setUpCaptureConfigs(captureRequestBuilder);

                // A range with equal bounds, such as [30,30], asks auto-exposure to hold that
                // exact rate.
                if (recordingFps != -1) {
                    captureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(recordingFps, recordingFps));
                }

                // Both surfaces are request targets, so every repeating frame goes to the screen
                // and the encoder.
                captureRequestBuilder.addTarget(surface);
                captureRequestBuilder.addTarget(recorderSurface);


                mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        try {
                            // If the camera was closed while the session was being configured, the
                            // new session is not adopted and the recorder is not started.
                            if (isCameraAvailable()) {
                                // When the session is ready, we start displaying the preview.
                                captureSession.close();
                                captureSession = session;
                                captureRequestBuilder.set(CaptureRequest.CONTROL_MODE,
                                        CameraMetadata.CONTROL_MODE_AUTO);
                                session.setRepeatingRequest(captureRequestBuilder.build(), repeatPreviewRequestCallback, mBackgroundHandler);
                                // The recorder starts only after the repeating request that feeds
                                // its surface has been submitted; onVideoRecording follows it.
                                simpleRecorder.start();
                                onVideoRecording();
                            } else {
                                logger.warn("Camera has been shutdown when try to start recording!");
                            }
                        } catch (CameraAccessException e) {
                            // A CameraAccessException here is only printed, so onVideoRecording is
                            // not called for this attempt.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                    }
                }, mBackgroundHandler);

            }
        });
    }

    /**
     * Stops and releases the recorder, reports its path together with the saveVideo flag, then
     * drops it so the next prepare builds a new recorder. A RuntimeException from stop or release
     * skips onVideoRecorded, reports onStopVideoRecordingError and leaves simpleRecorder set, so
     * the next doPrepareRecordVideo resets it instead.
     */
    @Override
    protected void doStopRecordVideo(boolean saveVideo) {

        try {
            if (simpleRecorder != null) {

                logger.warn("doStopRecordVideo() ---- Video saved: " + simpleRecorder.getPath());

                simpleRecorder.stop();
                simpleRecorder.release();
                onVideoRecorded(saveVideo, simpleRecorder.getPath());
                simpleRecorder = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            logger.debug("media recorder error:", e);
            onStopVideoRecordingError();
        }
    }

    /**
     * Sets up member variables related to camera.
     */
    private void setUpCameraOutputs() {
        // Scans camera ids and sets up the first one whose lens facing equals cameraType or is
        // unreported and that has a stream configuration map; the return at the end stops the
        // scan, so later matches are ignored. If no camera qualifies, no sizes are set and
        // onCameraSetUp is not called.
        try {
            runCameraAccessTask(new CameraAccessTask() {
                @Override
                public void doTask() throws CameraAccessException {
                    String[] cameraIds = getManager().getCameraIdList();
                    for (String cameraId : cameraIds) {
                        CameraCharacteristics cameraCharacteristics = getManager().getCameraCharacteristics(cameraId);
                        Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                        // Cameras that do not report LENS_FACING are accepted rather than skipped.
                        if (lensFacing != null && lensFacing != cameraType) {
                            continue;
                        }

                        logger.debug("Camera support level: {}", cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));
                        logger.debug("Max Regions: {}", cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF));
                        logger.debug("AF Modes: {}", cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES));

                        StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (map == null) {
                            continue;
                        }
                        // Without a suggested photo size the limits are unbounded, so every size
                        // passes the size part of the filters below.
                        int maxWidth = Integer.MAX_VALUE;
                        int maxHeight = Integer.MAX_VALUE;

                        final Size suggestedPhotoSize = Camera2.this.suggestedPhotoSize;
                        if (suggestedPhotoSize != null) {
                            maxWidth = suggestedPhotoSize.getWidth();
                            maxHeight = suggestedPhotoSize.getHeight();
                        }

                        ArrayList<android.util.Size> fitSizes = new ArrayList<>();
                        ArrayList<android.util.Size> source = new ArrayList<>();

                        // For still image captures, we use the largest available size.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            android.util.Size[] highResOutputSizes = map.getHighResolutionOutputSizes(ImageFormat.JPEG);
                            if (highResOutputSizes != null) {
                                source.addAll(Arrays.asList(highResOutputSizes));
                            }
                        }


                        android.util.Size[] outputSizes = map.getOutputSizes(ImageFormat.JPEG);
                        if (outputSizes != null) {
                            source.addAll(Arrays.asList(outputSizes));
                        }

                        if (source.isEmpty()) {
                            // This IllegalStateException is neither a CameraAccessException nor a
                            // NullPointerException, so it leaves both this task and the
                            // surrounding catch and propagates to the caller.
                            throw new IllegalStateException("没有可用的分辨率, " + ImageFormat.JPEG);
                        }

                        // First pass keeps sizes within both limits whose aspect matches ratio
                        // using integer math, height * ratio width / width == ratio height. For
                        // 4000x3000 and 4:3, 3000*4/4000 = 3 matches; truncation also lets near
                        // fits through, since 1088*16/1920 = 9 matches 16:9.
                        for (android.util.Size option : source) {
                            if (option.getHeight() <= maxHeight && option.getWidth() <= maxWidth
                                    && option.getHeight() * ratio.getWidth() / option.getWidth() == ratio.getHeight()) {
                                fitSizes.add(option);
                            }
                        }

                        // Second pass drops the aspect test and keeps any size with at least one
                        // dimension inside its limit.
                        if (fitSizes.isEmpty()) {
                            logger.warn("没有合适比例的拍照尺寸，尝试设置比例不一致的并且小于设置值的面积最大的尺寸");

                            for (android.util.Size option : source) {
                                if (option.getHeight() <= maxHeight || option.getWidth() <= maxWidth) {
                                    fitSizes.add(option);
                                }
                            }
                        }

                        // Last resort keeps every JPEG size, so fitSizes is not empty when
                        // Collections.max runs.
                        if (fitSizes.isEmpty()) {
                            logger.warn("大人，居然这都没有找到，我们就随便用一个最大的尺寸拍吧！");
                            fitSizes.addAll(source);
                        }

                        // Collections.max returns the greatest size under CompareSizesByArea among
                        // the survivors of whichever pass produced results.
                        android.util.Size largest = Collections.max(fitSizes, new CompareSizesByArea());
                        logger.debug("设置的尺寸：" + largest.getWidth() + ", " + largest.getHeight());


                        // Two images may be held at once; the listener runs on the background
                        // handler.
                        mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
                        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);


                        // 预览尺寸
                        android.util.Size[] previewSizes = map.getOutputSizes(SurfaceHolder.class);

                        // Preview candidates are the sizes offered for SurfaceHolder outputs and
                        // go through the same three passes with the photo limits maxWidth and
                        // maxHeight.
                        final ArrayList<android.util.Size> fitSizes_preview = new ArrayList<>();

                        for (android.util.Size option : previewSizes) {
                            if (option.getHeight() <= maxHeight && option.getWidth() <= maxWidth
                                    && option.getHeight() * ratio.getWidth() / option.getWidth() == ratio.getHeight()) {
                                fitSizes_preview.add(option);
                            }
                        }

                        if (fitSizes_preview.isEmpty()) {
                            logger.warn("没有合适比例的拍照尺寸，尝试设置比例不一致的并且小于设置值的面积最大的尺寸");

                            for (android.util.Size option : previewSizes) {
                                if (option.getHeight() <= maxHeight || option.getWidth() <= maxWidth) {
                                    fitSizes_preview.add(option);
                                }
                            }
                        }

                        if (fitSizes_preview.isEmpty()) {
                            logger.warn("大人，居然这都没有找到，我们就随便用一个最大的尺寸拍吧！");
                            fitSizes_preview.addAll(Arrays.asList(previewSizes));
                        }

                        android.util.Size maxsize = Collections.max(fitSizes_preview, new CompareSizesByArea());
                        // Stored in the library's Size type; doStartPreview and doStartRecordVideo
                        // use it for the texture buffer size and onPreviewConfigurationChanged for
                        // the view transform.
                        mPreviewSize = Size.fromCamera2Size(maxsize);

                        logger.debug("PreviewSize: {}", mPreviewSize);

                        // 视频
                        int videoMaxWidth;
                        int videoMaxHeight;

                        // Without a suggested video size the limits default to 1920x1080.
                        if (suggestedVideoSize == null) {
                            videoMaxWidth = 1920;
                            videoMaxHeight = 1080;
                        } else {
                            videoMaxWidth = suggestedVideoSize.getWidth();
                            videoMaxHeight = suggestedVideoSize.getHeight();
                        }

                        android.util.Size[] outputVideoSizes = map.getOutputSizes(MediaRecorder.class);

                        // The ratio-matching pass is capped at 1920x1080
                        int limitWidth = Math.min(1920, videoMaxWidth);
                        int limitHeight = Math.min(1080, videoMaxHeight);

                        // Example: a suggested 3840x2160 still caps this first pass at 1920x1080,
                        // while the fallback pass below compares against the full 3840x2160.
                        ArrayList<android.util.Size> fitSizes_videoSizes = new ArrayList<>();
                        for (android.util.Size option : outputVideoSizes) {
                            if (option.getHeight() <= limitHeight
                                    && option.getWidth() <= limitWidth
                                    && option.getHeight()
                                    * ratio.getWidth()
                                    / option.getWidth() == ratio.getHeight()) {
                                fitSizes_videoSizes.add(option);
                            }
                        }

                        if (fitSizes_videoSizes.isEmpty()) {
                            logger.warn("大人，居然这都没有找到，我们就随便用一个最大的尺寸**录视频**吧！");
                            logger.warn("没有合适比例的录制尺寸，尝试设置比例不一致的并且小于设置值的面积最大的尺寸");

                            // The fallback compares against the uncapped video limits and needs
                            // only one dimension within its limit.
                            for (android.util.Size option : outputVideoSizes) {
                                if (option.getHeight() <= videoMaxHeight
                                        || option.getWidth() <= videoMaxWidth) {
                                    fitSizes_videoSizes.add(option);
                                }
                            }
                        }

                        if (fitSizes_videoSizes.isEmpty()) {
                            logger.warn("大人，居然这都没有找到，我们就随便用一个最大的尺寸拍吧！");
                            // All recorder sizes are used when both passes find nothing.
                            Collections.addAll(fitSizes_videoSizes, outputVideoSizes);
                        }

                        android.util.Size videoSizes = Collections.max(fitSizes_videoSizes, new CompareSizesByArea());
                        mVideoSize = Size.fromCamera2Size(videoSizes);

                        logger.debug("设置的**录制**尺寸：" + mVideoSize.getWidth() + ", " + mVideoSize.getHeight());

                        // The id is stored only now, after every size is chosen, and onCameraSetUp
                        // signals that the outputs are ready.
                        mCameraId = cameraId;
                        onCameraSetUp();
                        return;
                    }
                }
            });

        } catch (NullPointerException e) {
            // Currently an NPE is thrown when the Camera2API is used but not supported on the
            // device this code runs.
            logger.error("据说 Camera2 不支持的话，会抛空指针。", e);
        }
    }

    /**
     * Stops the repeating request, sends one capture with AF_TRIGGER_CANCEL, then in its
     * completion sets AF START and AE precapture START and repeats with focusCallback. The START
     * triggers remain in the builder, so each repeating frame carries them until
     * invokeFocusCallback sets them back to IDLE. A preview session and builder must already
     * exist; only CameraAccessException is caught around the first step.
     */
    @Override
    protected void doAutoFocus() {
        try {
            captureSession.stopRepeating();
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(captureRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    logger.debug("对焦前先取消之前的，成功: " + afState);
                    try {
                        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                        // Cleared before the repeating request starts so focusCallback does not
                        // drop the first results of this focus.
                        focusedCallbackInvoked = false;
                        captureSession.setRepeatingRequest(captureRequestBuilder.build(), focusCallback, mBackgroundHandler);
                    } catch (Exception e) {
                        logger.warn("对焦处理失败", e);
                        onAutoFocusFinished(false);
                    }
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            logger.warn("对焦失败", e);
            onAutoFocusFinished(false);
        }
    }

    /**
     * Returns early until the view, preview size and activity all exist. It sets the view aspect
     * ratio, landscape using preview width by height and portrait the swapped order, then maps the
     * view onto a centred buffer rectangle with preview height and width, scales to cover the
     * view, and rotates by previewDirection - 90. Example: view 1080x1920, preview 1920x1080,
     * direction 90: the buffer rect is 1080x1920, the scale is max(1920/1920, 1080/1080) = 1 and
     * the rotation 0, giving an identity transform.
     */
    @Override
    protected void onPreviewConfigurationChanged() {
        if (mTextureView == null || mPreviewSize == null || activity == null) {
            return;
        }
        final int viewWidth = mTextureView.getWidth();
        final int viewHeight = mTextureView.getHeight();

        // updateRotation runs before the reads of isLandscape and previewDirection below.
        updateRotation();

        if (isLandscape()) {
            mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        } else {
            mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
        }

        final Matrix textureViewMatrix = new Matrix();
        final RectF viewSize = new RectF(0, 0, viewWidth, viewHeight);
        final float centerX = viewSize.centerX();
        final float centerY = viewSize.centerY();
        RectF bufferSize;
        if (previewDirection != 90 && previewDirection != 270) {
            bufferSize = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
            bufferSize.offset(centerX - bufferSize.centerX(), centerY - bufferSize.centerY());
            textureViewMatrix.setRectToRect(viewSize, bufferSize, Matrix.ScaleToFit.FILL);
            float aspectRatio = Math.max(viewHeight / (float) mPreviewSize.getHeight(),
                    viewWidth / (float) mPreviewSize.getWidth());
            textureViewMatrix.postScale(aspectRatio, aspectRatio, centerX, centerY);
        } else {
            bufferSize = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
            bufferSize.offset(centerX - bufferSize.centerX(), centerY - bufferSize.centerY());
            textureViewMatrix.setRectToRect(viewSize, bufferSize, Matrix.ScaleToFit.FILL);
            float aspectRatio = Math.max(viewHeight / (float) mPreviewSize.getWidth(),
                    viewWidth / (float) mPreviewSize.getHeight());
            textureViewMatrix.postScale(aspectRatio, aspectRatio, centerX, centerY);
        }

        // The rotation is relative to 90, so direction 90 adds none, 0 rotates by -90 and 270 by
        // 180 degrees around the view centre.
        textureViewMatrix.postRotate(previewDirection - 90, centerX, centerY);

        mTextureView.setTransform(textureViewMatrix);
    }

    /**
     * Needs a non-null activity on first use; after that the cached manager is returned.
     */
    private CameraManager getManager() {
        if (manager == null) {
            manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        }
        return manager;
    }


    /**
     * Callback for the normal repeating preview. It reports onPreviewStarted on the first
     * completed frame after isPreviewStarted was cleared, and after a tap focus it watches lens
     * distance to drop the tapped regions once the scene changes.
     */
    private CameraCaptureSession.CaptureCallback repeatPreviewRequestCallback = new CameraCaptureSession.CaptureCallback() {

        // Acts only after doFocusOnRect has set regions and only in continuous AF modes. It
        // compares 1000 / distance between consecutive frames; a jump above 100 resets the focus
        // rectangle and forgets the last sample. Example: last 2.0 and current 5.0 give 500 and
        // 200, a difference of 300, so it resets; 5.0 then 4.5 give 200 and about 222, so it only
        // records 4.5.
        private void checkFocus(int afState, float currDistance) {

            if (!isFocusRegionsSet) {
                return;
            }

            if ((focusMode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE || focusMode == CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
                // The lastFocusDistance > 0 guard makes the first frame only record a sample. A
                // current distance of 0 makes 1000f / 0 infinite, which exceeds 100 and resets.
                if (lastFocusDistance > 0 && Math.abs(1000f / currDistance - 1000f / lastFocusDistance) > 100) {
                    resetFocusRect();
                    lastFocusDistance = -1;
                } else {
                    lastFocusDistance = currDistance;
                }
            }
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);

            if (!isPreviewStarted) {
                isPreviewStarted = true;
                onPreviewStarted();
            }

            // Missing result keys or errors while checking focus are printed and do not stop the
            // preview.
            try {
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                Float currDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);

                if (afState != null && currDistance != null) {
                    checkFocus(afState, currDistance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts true so focusCallback ignores results until doAutoFocus or doFocusOnRect clears it;
     * set back to true once a focus result is reported.
     */
    private boolean focusedCallbackInvoked = true;

    /**
     * Turns AF states from a triggered focus into one success or failure report. Locked or
     * passive-focused states end at once; INACTIVE fails after more than 10 frames and scanning
     * states after more than 20. The counter is shared by all three waiting states and cleared
     * only on report, so 8 INACTIVE frames followed by 13 ACTIVE_SCAN frames reach 21 and fail.
     */
    private CameraCaptureSession.CaptureCallback focusCallback = new CameraCaptureSession.CaptureCallback() {
        private int inactiveCount = 0;
        // Reports at most once per focus request, then stops repeating, sets the AF and AE
        // precapture triggers back to IDLE and restarts the repeating preview with
        // repeatPreviewRequestCallback. The metering regions stay in the builder, so tapped
        // regions remain in effect.
        private void invokeFocusCallback(boolean success) {
            // 对焦已经回调过了
            if (focusedCallbackInvoked) {
                return;
            }

            focusedCallbackInvoked = true;
            onAutoFocusFinished(success);
            inactiveCount = 0;
            try {
                captureSession.stopRepeating();
                captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                captureSession.setRepeatingRequest(captureRequestBuilder.build(), repeatPreviewRequestCallback, mBackgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {

            final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);

            // Frames already in flight from the focus request can still arrive after the report
            // and are dropped here.
            if (focusedCallbackInvoked) {
                return;
            }

            // A result without an AF state counts as failure rather than waiting.
            if (afState == null) {
                invokeFocusCallback(false);
            } else {
                switch (afState) {
                    case CaptureRequest.CONTROL_AF_STATE_INACTIVE:
                        logger.warn("doFocus: INACTIVE, should turns into NOT_FOCUSED_LOCKED after trigger.");
                        inactiveCount++;
                        if (inactiveCount > 10) {
                            invokeFocusCallback(false);
                        }
                        break;
                    case CaptureRequest.CONTROL_AF_STATE_PASSIVE_SCAN:
                        logger.warn("doFocus: PASSIVE_SCAN, should turns into FOCUSED_LOCKED or NOT_FOCUSED_LOCKED according to focus status.");
                        inactiveCount++;
                        if (inactiveCount > 20) {
                            invokeFocusCallback(false);
                        }
                        return;
                    // A passive focused state is taken as success without waiting for a lock.
                    case CaptureRequest.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                        logger.warn("doFocus: PASSIVE_FOCUSED, should turns into FOCUSED_LOCKED after trigger.");
                        invokeFocusCallback(true);
                        break;
                    case CaptureRequest.CONTROL_AF_STATE_ACTIVE_SCAN:
                        logger.warn("doFocus: ACTIVE_SCAN, transient state, wait for focusing.");
                        inactiveCount++;
                        if (inactiveCount > 20) {
                            invokeFocusCallback(false);
                        }
                        return;
                    case CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED:
                        logger.debug("doFocus: FOCUSED_LOCKED");
                        invokeFocusCallback(true);
                        break;
                    case CaptureRequest.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                        logger.debug("doFocus: NOT_FOCUSED_LOCKED");
                        invokeFocusCallback(false);
                        break;
                    case CaptureRequest.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                        logger.warn("doFocus: PASSIVE_UNFOCUSED, should turns into NOT_FOCUSED_LOCKED after trigger.");
                        invokeFocusCallback(false);
                        break;
                    default:
                        logger.error("Maybe an invalid AF state:{}", afState);
                        invokeFocusCallback(false);
                }
            }
        }
    };


    /**
     * Applies the common flash, focus, white balance and zoom settings to the given {@link CaptureRequest.Builder}.
     */
    private void setUpCaptureConfigs(CaptureRequest.Builder builder) {

        // Flash setup runs before focus setup; both write CONTROL_MODE AUTO, and the focus mode
        // write comes last. The zoom crop uses the stored currentZoomRect, so a freshly created
        // builder keeps the current zoom.
        setupFlashMode(builder);
        setupFocusMode(builder);
        builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);

        // zoom
        builder.set(CaptureRequest.SCALER_CROP_REGION, currentZoomRect);
    }

    /**
     * AF regions read from a fresh TEMPLATE_PREVIEW builder before any change; resetFocusRect
     * writes them back to the AF, AE and AWB regions.
     */
    private MeteringRectangle[] initializedMeteringRectanglesArray = null;

    /**
     * -1 means no distance sample since the last reset.
     */
    private float lastFocusDistance = -1;
    /**
     * Set by doFocusOnRect once tapped regions are applied and cleared by resetFocusRect;
     * checkFocus does nothing while it is false.
     */
    private boolean isFocusRegionsSet = false;

    /**
     * Restores the template default regions for AF, AE and AWB, sends one capture with
     * AF_TRIGGER_CANCEL, and on its completion sets the trigger to IDLE and resumes the repeating
     * preview with repeatPreviewRequestCallback. It does not stop the repeating request first, and
     * any error is only printed.
     */
    private void resetFocusRect() {
        try {
            isFocusRegionsSet = false;
            logger.debug("Reset Focus Rect to initial: {}", initializedMeteringRectanglesArray);
            final MeteringRectangle[] meteringRectangles = initializedMeteringRectanglesArray;
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangles);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRectangles);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, meteringRectangles);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(captureRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);

                    final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    final Integer afTrigger = result.get(CaptureResult.CONTROL_AF_TRIGGER);
                    final Float distance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);

                    logger.debug("Reset Focus Rect: afState = {}, afTrigger = {}, focusDistance = {}", afState, afTrigger, distance);

                    try {
                        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

                        captureSession.setRepeatingRequest(captureRequestBuilder.build(), repeatPreviewRequestCallback, mBackgroundHandler);

                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            }, mBackgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops repeating and reapplies the common settings so the current focus mode and zoom are in
     * the builder, then sends a CANCEL capture. On its completion it sets AF and AE precapture
     * START, converts each FocusingRect into a MeteringRectangle for AF, AE and AWB, arms
     * focusCallback and repeats with it. A failure in the second step restores the default regions
     * and reports focus as failed.
     */
    @Override
    protected void doFocusOnRect(final List<FocusingRect> focusingRects) {
        try {
            captureSession.stopRepeating();

            setUpCaptureConfigs(captureRequestBuilder);

            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);


            captureSession.capture(captureRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {

                    final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    final Integer afTrigger = result.get(CaptureResult.CONTROL_AF_TRIGGER);

                    logger.debug("FocusOnRect, 1. cancel trigger: afState = {}, afTrigger = {}", afState, afTrigger);

                    try {
                        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

                        ArrayList<MeteringRectangle> meteringRectangles = new ArrayList<>(focusingRects.size());
                        for (FocusingRect focusingRect : focusingRects) {
                            // Conversion uses previewDirection and currentZoomRect so tap
                            // coordinates land inside the current crop region; one rectangle is
                            // produced per input, so an empty list gives empty region arrays.
                            meteringRectangles.add(focusingRect.toMeteringRectangle(previewDirection, currentZoomRect));
                        }
                        MeteringRectangle[] meteringRectanglesArray = meteringRectangles.toArray(new MeteringRectangle[meteringRectangles.size()]);

                        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectanglesArray);
                        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRectanglesArray);
                        captureRequestBuilder.set(CaptureRequest.CONTROL_AWB_REGIONS, meteringRectanglesArray);



                        focusedCallbackInvoked = false;
                        // Setting this lets repeatPreviewRequestCallback later drop the regions
                        // when the focus distance jumps.
                        isFocusRegionsSet = true;
                        captureSession.setRepeatingRequest(captureRequestBuilder.build(), focusCallback, mBackgroundHandler);
                    } catch (Exception e) {
                        logger.warn("对焦处理失败", e);
                        resetFocusRect();
                        onAutoFocusFinished(false);
                    }
                }
            }, mBackgroundHandler);
        } catch (Exception e) {
            logger.warn("对焦失败", e);
            onAutoFocusFinished(false);
        }
    }

    /**
     * Cleared when a preview starts or the camera closes; repeatPreviewRequestCallback sets it on
     * the next completed frame and reports onPreviewStarted once.
     */
    private boolean isPreviewStarted = false;
    @Override
    protected void doStartPreview() {
        try {
            // We configure the size of default buffer to be the size of camera preview we want.
            final SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // Needs the texture view's SurfaceTexture, mPreviewSize, an open mCameraDevice and
            // mImageReader; any exception in this method is only logged at debug level.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());

            // This is the output Surface we need to start preview.
            Surface surface = new Surface(texture);

            // We set up a CaptureRequest.Builder with the output Surface.
            captureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            try {
                // Read before setUpCaptureConfigs or any focus change, so it captures the
                // template's own default regions.
                initializedMeteringRectanglesArray = captureRequestBuilder.get(CaptureRequest.CONTROL_AF_REGIONS);
                logger.debug("AF regions initialized {}", initializedMeteringRectanglesArray);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Only the preview surface is a target of the repeating request; the ImageReader
            // surface is added to the session below so doTakePicture can target it.
            captureRequestBuilder.addTarget(surface);
            // Cleared so the first completed frame of this new session triggers onPreviewStarted.
            isPreviewStarted = false;
            // Here, we create a CameraCaptureSession for photo.
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(final CameraCaptureSession session) {

                            Log.d(TAG, "onConfigured: " + mCameraDevice);
                            // The camera may already be closed
                            if (mCameraDevice != null) {
                                captureSession = session;

                                // The task is run inline, so a CameraAccessException from starting
                                // the repeating request goes through the permission handling
                                // instead of escaping the callback.
                                new CameraAccessTask() {

                                    @Override
                                    public void doTask() throws CameraAccessException {
                                        try {
                                            setUpCaptureConfigs(captureRequestBuilder);

                                            // When the session is ready, we start displaying the preview.
                                            captureSession.setRepeatingRequest(captureRequestBuilder.build(), repeatPreviewRequestCallback, mBackgroundHandler);
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                            logger.warn("This Capture Session has been closed, maybe recording? or Camera closed? Do nothing.");
                                        }
                                    }
                                }.run();
                            } else {
                                logger.warn("Camera has been shutdown. Do nothing.");
                            }
                        }

                        @Override
                        public void onConfigureFailed(final CameraCaptureSession cameraCaptureSession) {
                            logger.warn("初始化预览参数失败!!!搞笑呢。。");
                            // A failed configuration retries the whole preview setup through
                            // doCameraTask.
                            doCameraTask(100, new Runnable() {
                                @Override
                                public void run() {
                                    doStartPreview();
                                }
                            });
                        }
                    }, null);
        } catch (Exception e) {
            logger.debug("Set up preview failed. ", e);
        }
    }

    /**
     * Two-step still capture: one request on the preview builder with the AE precapture trigger,
     * then, once it completes, a TEMPLATE_STILL_CAPTURE request aimed at the ImageReader with the
     * common settings and JPEG orientation from previewDirection. The JPEG bytes arrive through
     * mOnImageAvailableListener and onPictureTaken, not through this capture callback.
     */
    @Override
    protected void doTakePicture() {
        try {
            // Without an activity or an open device the method returns without any callback.
            if (activity == null || mCameraDevice == null) {
                return;
            }

            // Trigger the auto-exposure precapture sequence before the still capture.
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            captureSession.capture(captureRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                               TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    try {
                        final CaptureRequest.Builder captureBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                        captureBuilder.addTarget(mImageReader.getSurface());

                        // Use the same AE and AF modes as the preview.
                        setUpCaptureConfigs(captureBuilder);

                        // Orientation
                        captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, previewDirection);

                        // A failed still capture reports onPictureTakenError; a completed one only
                        // logs, since the image arrives separately through the reader.
                        CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {

                            @Override
                            public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                                                        CaptureFailure failure) {
                                super.onCaptureFailed(session, request, failure);
                                logger.warn("拍照失败，原因：" + failure.getReason());
                                Camera2.super.onPictureTakenError();
                            }

                            @Override
                            public void onCaptureCompleted(CameraCaptureSession session,
                                                           CaptureRequest request,
                                                           TotalCaptureResult result) {
                                logger.debug("拍照成功");
                            }
                        };

                        // The repeating preview is stopped before the still request is submitted.
                        captureSession.stopRepeating();
                        captureSession.capture(captureBuilder.build(), CaptureCallback, mBackgroundHandler);
                    } catch (CameraAccessException e) {
                        logger.error("拍照失败", e);

                        // Permission handling for the second step: null reports
                        // onPictureTakenError, a grant restarts doTakePicture from the precapture
                        // step, and a denial or error moves the state to CREATED with error 999.
                        requestPermissions().subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean == null) {
                                    logger.debug("本来就有权限，这下傻了吧。");
                                    onPictureTakenError();
                                } else {
                                    if (aBoolean) {
                                        logger.debug("请求权限成功，运行指定任务。");
                                        doTakePicture();
                                    } else {
                                        logger.debug("请求权限失败，关闭相机。");
                                        moveToState(CameraState.CREATED.info("没有权限"));
                                        onCameraError(999);
                                    }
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

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                                            CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    // A failed precapture only logs, so the still capture is never sent and no
                    // error callback fires.
                    logger.warn("CONTROL_AE_PRECAPTURE_TRIGGER failed.");
                }
            }, mBackgroundHandler);
            // The precapture request was already built and submitted, so resetting the trigger to
            // IDLE only keeps later builds of the shared builder from repeating it.
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        } catch (CameraAccessException e) {
            logger.error("拍照失败", e);

            // Same outcomes as the handler inside the capture callback: null reports a picture
            // error, a grant retries, a denial or error closes down to CREATED.
            requestPermissions().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean == null) {
                        logger.debug("本来就有权限，这下傻了吧。");
                        onPictureTakenError();
                    } else {
                        if (aBoolean) {
                            logger.debug("请求权限成功，运行指定任务。");
                            doTakePicture();
                        } else {
                            logger.debug("请求权限失败，关闭相机。");
                            moveToState(CameraState.CREATED.info("没有权限"));
                            onCameraError(999);
                        }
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

    /**
     * The new mode is stored even while the camera is unavailable, so setupFocusMode applies it to
     * the next builder. With a live camera it updates the builder, and resetFocusRect reissues the
     * repeating preview; a focus still in progress is reported as failed.
     */
    @Override
    protected void doSetFocusMode(final int newMode) {
        if (focusMode == newMode) {
            return;
        }
        focusMode = newMode;
        if (isCameraNotAvailable()) {
            return;
        }
        try {
            setupFocusMode(captureRequestBuilder);
            resetFocusRect();
            if (isCameraFocusing()) {
                onAutoFocusFinished(false);
                logger.warn("focusing when focus mode changed, report focus finished.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getFocusMode() {
        return focusMode;
    }

    /**
     * Sets Active template to {@code captureRequestBuilder}'s focus mode.
     *
     * @param captureRequestBuilder The {@code CaptureRequest.Builder} to set focus mode.
     */
    private void setupFocusMode(CaptureRequest.Builder captureRequestBuilder) {
        // The local copy is what gets sent as CONTROL_AF_MODE, so mode 7 can be translated without
        // changing the stored focusMode.
        int focusMode = this.focusMode;
        // Mode 7 is a fixed focus at infinity: AF off with a focus distance of 0
        if (this.focusMode == 7) {
            focusMode = CameraMetadata.CONTROL_AF_MODE_OFF;
            captureRequestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0f);
        } else {
            // Every other mode writes a focus distance of 1 and passes the mode through unchanged
            // as CONTROL_AF_MODE.
            captureRequestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 1f);
        }
        logger.debug("Set focus mode = {}", focusMode);
        captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, focusMode);
    }

    /**
     * Sets flash mode to {@code captureRequestBuilder}'s  mode.
     *
     * @param captureRequestBuilder The {@code CaptureRequest.Builder} to set Flash mode.
     */
    private void setupFlashMode(CaptureRequest.Builder captureRequestBuilder) {
        // exposureMode is sent as CONTROL_AE_MODE; in camera2 the AE modes also select flash
        // behaviour, such as auto flash or always flash.
        captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, exposureMode);
    }

    @Override
    public void closeFlashManual() {
    }

    @Override
    public void openFlashManual() {
    }

    @Override
    public List<Integer> getSupportedFocusModes() {
        // Returns the device's AF modes with 7 appended, the extra mode that setupFocusMode
        // handles; the list is empty when the camera is unavailable or the lookup fails.
        if (isCameraAvailable()) {
            try {
                int[] results = getManager().getCameraCharacteristics(mCameraId).get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                ArrayList<Integer> rets = new ArrayList<>();
                for (int r : results) {
                    rets.add(r);
                }
                rets.add(7);
                return rets;
            } catch (Exception e) {
                logger.error("Failed to get supported focus modes.", e);
            }
        }
        return Collections.emptyList();
    }

    @Override
    protected void doSetExposureMode(final int newMode) {
        // Like doSetFocusMode, the mode is stored even without a camera and applied to the next
        // builder. With a live camera the repeating request is reissued with
        // repeatPreviewRequestCallback, which replaces a running focus request so focusCallback
        // stops receiving results.
        if (exposureMode == newMode) {
            return;
        }
        exposureMode = newMode;
        if (isCameraNotAvailable()) {
            return;
        }
        try {
            setupFlashMode(captureRequestBuilder);
            captureSession.setRepeatingRequest(captureRequestBuilder.build(), repeatPreviewRequestCallback,
                    mBackgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Integer> getSupportedExposureModes() {
        // Lists the device's AE modes, which are the values doSetExposureMode accepts; the list is
        // empty when the camera is unavailable or the lookup fails.
        if (isCameraAvailable()) {
            try {
                int[] results = getManager().getCameraCharacteristics(mCameraId).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
                ArrayList<Integer> rets = new ArrayList<>();
                for (int r : results) {
                    rets.add(r);
                }
                return rets;
            } catch (Exception e) {
                logger.error("Failed to get supported flash modes.", e);
            }
        }
        return Collections.emptyList();
    }

    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void doSetZoom(int newZoom) {
        // Clamps the zoom step to 0..maxZoom, converts it to a scale and centres a crop of active
        // size / scale on the active array. Example: a 4000x3000 array at scale 4 gives a 1000x750
        // crop spanning 1500..2500 by 1125..1875. The crop goes into the builder and
        // currentZoomRect, the preview request is reissued, and both the zoom step and the scale
        // rounded down to two decimals are reported.
        if (isCameraNotAvailable()) {
            return;
        }
        try {
            CameraCharacteristics characteristics = getManager().getCameraCharacteristics(mCameraId);
            Rect activeRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            newZoom = formatZoom(newZoom);
            float newScale = toScale(newZoom);
            Rect rect = new Rect();
            int cropW = (int) (activeRect.right / newScale);
            int cropH = (int) (activeRect.bottom / newScale);
            rect.left = activeRect.centerX() - cropW / 2;
            rect.right = activeRect.centerX() + cropW / 2;
            rect.top = activeRect.centerY() - cropH / 2;
            rect.bottom = activeRect.centerY() + cropH / 2;

            captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
            currentZoomRect = rect;

            captureSession.setRepeatingRequest(captureRequestBuilder.build(), repeatPreviewRequestCallback, mBackgroundHandler);
            onZoomChanged(newZoom);
            onScaleChanged(roundScale(newScale));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Truncates toward zero to two decimals: 2.0149 becomes 201 hundredths, which is 2.01.
     */
    private float roundScale(float scale) {
        return (int) (scale * 100) / 100f;
    }

    @Override
    public int getZoom() {
        // Scale is active array width divided by crop width, converted to a zoom step; 0 is
        // returned when the camera is unavailable or the lookup fails.
        if (isCameraAvailable()) {
            try {
                CameraCharacteristics characteristics = getManager().getCameraCharacteristics(mCameraId);
                Rect activeRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                Rect curCropRegion = captureRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
                return toZoom((activeRect.width() * 1.0f) / curCropRegion.width());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void doZoomBy(int offset) {
        // Derives the current step from the crop in the builder, or the full array when none is
        // set, adds offset, clamps, and recentres the crop. Example with max zoom 4: the full crop
        // gives scale 1 and step 0; offset 10 gives step 10, scale 2^(10*2/99) which is about
        // 1.150, and a 4000-wide array gets a crop about 3477 wide.
        if (isCameraNotAvailable()) {
            return;
        }
        try {
            Rect curCropRegion = captureRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
            if (curCropRegion == null) {
                curCropRegion = new Rect(maxZoomRect);
            }
            int destZoom = formatZoom(toZoom((maxZoomRect.width() * 1.0f) / curCropRegion.width()) + offset);
            float newScale = toScale(destZoom);

            // The Rect read from the builder is reused and overwritten with the new bounds, then
            // written back.
            Rect rect = curCropRegion;
            int cropW = (int) (maxZoomRect.width() / newScale);
            int cropH = (int) (maxZoomRect.height() / newScale);
            rect.left = maxZoomRect.centerX() - cropW / 2;
            rect.right = maxZoomRect.centerX() + cropW / 2;
            rect.top = maxZoomRect.centerY() - cropH / 2;
            rect.bottom = maxZoomRect.centerY() + cropH / 2;

            captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
            currentZoomRect = rect;

            captureSession.setRepeatingRequest(captureRequestBuilder.build(), repeatPreviewRequestCallback, mBackgroundHandler);
            onZoomChanged(destZoom);
            onScaleChanged(roundScale(newScale));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getMaxZoom() {
        return maxZoom;
    }

    @Override
    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public float getScale() {
        // Integer percent math truncates: 4000*100/3477 = 115, so the result is 1.15; 1.0 is
        // returned when the camera is unavailable or the lookup fails.
        if (isCameraAvailable()) {
            try {
                CameraCharacteristics characteristics = getManager().getCameraCharacteristics(mCameraId);
                Rect activeRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                Rect curCropRegion = captureRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
                return (activeRect.width() * 100 / curCropRegion.width()) / 100f;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1.0f;
    }

    @Override
    public void doSetScale(float newScale) {
        // Clamps the scale at most to maxScale, builds the centred crop from maxZoomRect, applies
        // it as doSetZoom does, and reports the matching zoom step from toZoom.
        if (isCameraNotAvailable()) {
            return;
        }
        try {
            newScale = (float) formatScale(newScale);
            Rect rect = new Rect();
            int cropW = (int) (maxZoomRect.width() / newScale);
            int cropH = (int) (maxZoomRect.height() / newScale);
            rect.left = maxZoomRect.centerX() - cropW / 2;
            rect.right = maxZoomRect.centerX() + cropW / 2;
            rect.top = maxZoomRect.centerY() - cropH / 2;
            rect.bottom = maxZoomRect.centerY() + cropH / 2;

            captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
            currentZoomRect = rect;

            captureSession.setRepeatingRequest(captureRequestBuilder.build(), repeatPreviewRequestCallback, mBackgroundHandler);
            onZoomChanged(toZoom(newScale));
            onScaleChanged(roundScale(newScale));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String description() {
        // Reports the API level tag followed by whether the camera is currently available.
        return "API_2 " + isCameraAvailable();
    }

    ////////////////////////////////////////////////////////////////////////////////
    private final static int ZOOM_SCALER = 99;
    /**
     * log2 of the device's maximum digital zoom, -1 until initMaxZoom reads it; zoom steps map
     * logarithmically so each step multiplies the scale by the same factor.
     */
    private double maxZoomLog2 = -1;
    private double getMaxZoomLog2() {
        return maxZoomLog2;
    }

    /**
     * Step count for the maximum digital zoom; after initMaxZoom it equals ZOOM_SCALER, since
     * toZoom of the maximum scale is log2(max) / log2(max) * 99 = 99. maxScale stays 1 until then.
     */
    private int maxZoom = -1;
    private float maxScale = 1;
    /**
     * Runs on each open; it resets currentZoomRect to a copy of the whole active array, so zoom
     * starts unzoomed. Example: a maximum digital zoom of 4 gives maxZoomLog2 = 2, maxZoom = 99
     * and maxScale = 4. When the device reports no maximum, the step fields keep their defaults.
     */
    private void initMaxZoom() {
        try {
            CameraCharacteristics characteristics = getManager().getCameraCharacteristics(mCameraId);
            maxZoomRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            currentZoomRect = new Rect(maxZoomRect);
            Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            if (maxZoom != null) {
                maxZoomLog2 = log2(maxZoom);
                this.maxZoom = toZoom(maxZoom);
                this.maxScale = maxZoom;
            }
            logger.debug("maxZoom: {}, maxScale: {}", this.maxZoom, this.maxScale);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a scale to a step, log2(scale) / log2(max) * 99, truncated: scale 2 with max 4 gives
     * 49.5, so 49.
     */
    private int toZoom(float scale) {
        return (int) (log2(scale) / getMaxZoomLog2() * ZOOM_SCALER);
    }

    /**
     * Inverse of toZoom, 2 raised to step * log2(max) / 99: step 49 with max 4 gives 2^0.9899,
     * about 1.986.
     */
    private float toScale(int zoom) {
        return (float) Math.pow(2, (double) zoom * getMaxZoomLog2() / (double) ZOOM_SCALER);
    }

    private int formatZoom(int newZoom) {
        // Clamps the step between 0 and getMaxZoom.
        return Math.min(Math.max(newZoom, 0), getMaxZoom());
    }

    private float formatScale(float newScale) {
        // Clamps the scale between 0 and getMaxScale.
        return Math.min(Math.max(newScale, 0), getMaxScale());
    }

    private static double log2(float digital) {
        // Base-2 logarithm from natural logarithms.
        return Math.log(digital) / Math.log(2);
    }
    ////////////////////////////////////////////////////////////////////////////////

    private void runCameraAccessTask(final CameraAccessTask task) {
        // Runs the task on the calling thread; only the retry path inside CameraAccessTask defers
        // work through doCameraTask.
        task.run();
    }
}
