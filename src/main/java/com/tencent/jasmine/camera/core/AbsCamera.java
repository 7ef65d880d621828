/*
 * Drives a camera through one state machine, so that preview, focus, photo capture and video
 * recording are started and stopped in a fixed order on a background camera thread. Public calls
 * take a lock on the caller's thread, post work through doCameraTask and then release the lock.
 * The posted work calls moveToState, which checks the current CameraState, may take the lock on
 * the camera thread and calls an abstract do* step that a subclass implements. The subclass
 * reports back through the protected on* callbacks, which move the state on and release that lock.
 * Listeners are notified on the main thread through doUiTask, and texture view events, a focus
 * watchdog and an error counter all feed the same state machine.
 */
package com.tencent.jasmine.camera.core;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.FocusingRect;
import com.tencent.jasmine.camera.api.LocationProvider;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.core.api1.Camera1;
import com.tencent.jasmine.camera.core.api1.Camera1Preview;
import com.tencent.jasmine.camera.core.api1.Camera1Utils;
import com.tencent.jasmine.camera.core.media.SimpleRecorder;
import com.tencent.jasmine.camera.core.processor.ImageData;
import com.tencent.jasmine.camera.core.processor.ImageProcessor;
import com.tencent.jasmine.camera.core.processor.ImageProcessorFactory;
import com.tencent.jasmine.camera.core.utils.CameraWorker;
import com.tencent.jasmine.camera.size.basic.Size;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public abstract class AbsCamera implements CameraApi {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    protected Activity activity;
    protected AutoFitTextureView mTextureView;
    protected int cameraType;                           // 摄像头类型
    protected Size ratio;                               // 宽高比
    protected Size suggestedPhotoSize;
    protected Size suggestedVideoSize;
    protected int cameraSizeStrategy;
    protected int focusMode;
    /**
     * Holds a Surface.ROTATION_* constant read from the display in updateRotation. It is the key
     * for both orientation lookups.
     */
    public int activityRotation = Surface.ROTATION_0;
    protected SimpleRecorder simpleRecorder = null;

    private CameraApi.OnVideoRecordLifecycleListener onVideoRecordLifecycleListener;
    private CameraApi.OnPictureTakenListener onPictureTakenListener;

    private CameraApi.OnFocusFinishedListener onFocusFinishedListener;

    /**
     * Chosen from the picture rotate mode in initCameraOptions, and applied to every photo that
     * has a listener waiting for it.
     */
    private ImageProcessor imageProcessor;

    /**
     * Both tables map a Surface rotation constant to degrees and are filled in the constructor.
     * getOrientationHint() reads INVERSE_ORIENTATIONS for cameraType 0 and DEFAULT_ORIENTATIONS
     * for cameraType 1.
     */
    private SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
    private SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();

    /**
     * Starts at DESTROYED, so the first move to CREATED in init counts as a fresh start and fires
     * onInited.
     */
    private CameraState state = CameraState.DESTROYED;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let the main-thread notify loops iterate while listeners are added or
     * removed from another thread.
     */
    private final CopyOnWriteArrayList<OnCameraLifecycleListener> onCameraLifecycleListeners =
            new CopyOnWriteArrayList<>();

    private final CopyOnWriteArrayList<OnZoomChangedListener> onZoomChangedListeners =
            new CopyOnWriteArrayList<>();

    private final CopyOnWriteArrayList<OnScaleChangedListener> onScaleChangedListeners =
            new CopyOnWriteArrayList<>();

    private boolean isSkipAutoProcessor = false;

    private LocationProvider locationProvider;

    /**
     * Options are applied first. If the caller supplies no background handler, a CameraWorker is
     * created and its handler is used, and that worker is what onReleased later releases. The
     * handler fields are initialised before this body runs, using the looper of the constructing
     * thread, so that thread needs a looper.
     */
    public AbsCamera(CameraOptions options) {
        initCameraOptions(options);
        mBackgroundHandler = options.getBackgroundHandler();
        if (mBackgroundHandler == null) {
            cameraWorker = new CameraWorker();
            mBackgroundHandler = CameraWorker.getHandler();
        }
        // For example, at ROTATION_90 DEFAULT_ORIENTATIONS gives 0 and INVERSE_ORIENTATIONS gives
        // 180.
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);

        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
    }

    /**
     * Message codes understood only by focusCallbackTimeoutHandler.
     */
    private static final int CHECK_MESSAGE_START = 1;
    private static final int CHECK_MESSAGE_STOP = 2;
    private static final int CHECK_MESSAGE_UPDATE = 3;
    private static final int CHECK_MESSAGE = 4;

    /**
     * Delay in milliseconds before the single CHECK_MESSAGE that a start queues.
     */
    private static final int CHECK_DELAY = 1000;
    /**
     * Taken by a public call on the caller's thread while it posts work, and by moveToState on the
     * camera thread before a do* step. A later on* callback releases it, so callers block while an
     * open, close, reset or preview start is in flight.
     */
    private ReentrantLock cameraLock = new ReentrantLock();

    /**
     * shouldCheck and lastOpTime are changed only inside the watchdog handler, because start, stop
     * and update all arrive as messages.
     */
    private boolean shouldCheck = false;
    private long lastOpTime = 0;

    /**
     * One-shot flag. It is set when the camera is opened from TEXTURE_AVAILABLE and consumed by
     * notifyCameraPreviewing, so onCameraPreviewing fires once per open.
     */
    private boolean shouldNotifyPreviewStarted = false;

    /**
     * Arms the focus watchdog. It is called just before doAutoFocus or doFocusOnRect.
     */
    protected void startCheck() {
        logger.debug("check -- start");
        focusCallbackTimeoutHandler.sendEmptyMessage(CHECK_MESSAGE_START);
    }

    protected void stopCheck() {
        logger.debug("check -- stop");
        focusCallbackTimeoutHandler.sendEmptyMessage(CHECK_MESSAGE_STOP);
    }

    /**
     * Called after every successful moveToState, so each transition counts as fresh activity for
     * the watchdog.
     */
    protected void updateCheck() {
        focusCallbackTimeoutHandler.sendEmptyMessage(CHECK_MESSAGE_UPDATE);
    }

    /**
     * Focus watchdog that runs on the looper of the thread that built this object. START records
     * the time and queues one check, STOP cancels it, UPDATE only refreshes the time, and
     * CHECK_MESSAGE decides whether to reset.
     */
    private Handler focusCallbackTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_MESSAGE_START: {
                    lastOpTime = System.currentTimeMillis();
                    shouldCheck = true;
                    // Drops any check still queued, so at most one CHECK_MESSAGE is pending after
                    // a start.
                    focusCallbackTimeoutHandler.removeCallbacksAndMessages(null);
                    focusCallbackTimeoutHandler.sendEmptyMessageDelayed(CHECK_MESSAGE, CHECK_DELAY);
                }
                break;
                case CHECK_MESSAGE_STOP: {
                    focusCallbackTimeoutHandler.removeCallbacksAndMessages(null);
                    shouldCheck = false;
                }
                break;
                case CHECK_MESSAGE_UPDATE: {
                    lastOpTime = System.currentTimeMillis();
                }
                break;
                case CHECK_MESSAGE: {
                    // Resets only if checking is still on and more than
                    // REST_CAMERA_AFTER_ANR_DELAY (5000 ms) has passed since the last start or
                    // update.
                    if (shouldCheck && System.currentTimeMillis() - lastOpTime > REST_CAMERA_AFTER_ANR_DELAY) {
                        logger.warn("CHECK_MESSAGE: expired resetCamera");
                        // The reset runs on the camera thread. Moving to ERROR from a preview or
                        // focus state calls doResetCamera.
                        doCameraTask(new Runnable() {
                            @Override
                            public void run() {
                                moveToState(CameraState.ERROR.info("CHECK_MESSAGE: expired resetCamera"));
                            }
                        });
                    }
                }
                break;
            }
        }
    };

    /**
     * 相机打开
     */
    protected final void onCameraOpen() {
        // Called by a subclass once the device is open. Preview is started at once and listeners
        // are told after it. The state stays PREPARING_PREVIEW until onPreviewStarted.
        logger.debug("onCameraOpen");
        doStartPreview();
        notifyCameraOpen();
    }

    protected final void onCameraClosed() {
        // Releases the lock that moveToState took before doCloseCamera, so callers blocked in
        // lock() can continue.
        unlock();
        logger.debug("onCameraClosed");
        notifyCameraClosed();
        // When the close was caused by a move to DESTROYED, the release is finished here.
        if (state == CameraState.DESTROYED) {
            onReleased();
        }
    }

    protected final void onReleased() {
        notifyReleased();
        // With the handler cleared, any later doCameraTask from another thread does nothing.
        mBackgroundHandler = null;
        if (cameraWorker != null) {
            cameraWorker.release();
        }
    }

    /**
     * 相机初始化完成
     */
    protected void onCameraSetUp() {
        // The preview layout is updated on the main thread once the camera is configured.
        doUiTask(new Runnable() {
            @Override
            public void run() {
                onPreviewConfigurationChanged();
            }
        });
    }

    protected void onZoomChanged(int zoom) {
        notifyZoomChanged(zoom);
    }

    protected void onScaleChanged(float scale) {
        notifyScaleChanged(scale);
    }

    /**
     * 相机预览开始
     */
    protected final void onPreviewStarted() {
        // Moving from PREPARING_PREVIEW to PREVIEWING fires the one-shot previewing notice. The
        // unlock releases the lock taken before doOpenCamera or doStartPreview.
        moveToState(CameraState.PREVIEWING.info("Preview 真正起来啦"));
        unlock();
    }

    protected final void onAutoFocusFinished(boolean success) {
        // FOCUSING goes back to PREVIEWING and VIDEO_RECORDING_FOCUSING goes back to
        // VIDEO_RECORDING. stopCheck then disarms the watchdog that focus or focusOnRect armed.
        moveToState(CameraState.PREVIEWING.info(success ? "对焦结束 success" : "对焦结束 fail"));
        stopCheck();
        if (onFocusFinishedListener != null) {
            onFocusFinishedListener.onFocusFinished(success);
        }
    }

    protected final void onPictureTaken(final byte[] data) {
        logger.debug("拍照成功返回-- " + description());
        // A successful shot resets the consecutive failure count used by onPictureTakenError.
        crashCount = 0;
        // From CAPTURING this transition takes the lock and calls doStartPreview, so preview
        // restarts before the photo is processed.
        moveToState(CameraState.PREPARING_PREVIEW.info("拍照结束，恢复预览"));
        if (onPictureTakenListener != null) {
            // The photo is wrapped with location, orientation and size and processed on the
            // calling thread, but only when a listener is set.
            ImageData imageData = imageData(data);
            byte[] processedData = imageProcessor.processImage(imageData);
            onPictureTakenListener.onPictureTaken(processedData);
        }
    }

    protected final void onPictureTakenError() {
        // With MaxCrashNumber at 3, the first three failures in a row restart preview. The fourth
        // reports error 999 and moves to DESTROYED, which closes the camera.
        crashCount++;
        logger.debug("拍照失败 crashCount:" + crashCount);
        if (crashCount > MaxCrashNumber) {
            logger.error("打开相机失败，3s 内连续 crash 超过 3次 放弃重试");
            onCameraError(999);
            moveToState(CameraState.DESTROYED.info("没有权限"));
        } else {
            moveToState(CameraState.PREPARING_PREVIEW.info("拍照结束，恢复预览"));
        }
        if (onPictureTakenListener != null) {
            onPictureTakenListener.onPictureTakenError();
        }
    }

    protected final void onVideoRecordPrepared() {
        // The prepared notice is posted first. The move to VIDEO_RECORDING succeeds only from
        // VIDEO_PREPARING, and in any other state the recording is handled as an error.
        notifyVideoRecordPrepared();
        if (moveToState(CameraState.VIDEO_RECORDING.info("正式开始录像..."))) {
            doStartRecordVideo();
        } else {
            onVideoRecordError();
        }
    }

    protected final void onVideoRecording() {
        // Releases the camera-thread lock that recordVideo took before doPrepareRecordVideo.
        unlock();
        notifyVideoRecording();
    }

    protected final void onVideoRecorded(boolean isWatchdog, String filePath) {
        notifyVideoRecorded(isWatchdog, filePath);
    }

    protected final void onVideoRecordError() {
        logger.debug("录像失败");
        // From VIDEO_RECORDING this stops the recorder and restarts preview, and from
        // VIDEO_PREPARING it only restarts preview. Other recording states fall through to the
        // VIDEO_FINISHING handling in moveToState.
        moveToState(CameraState.VIDEO_RECORDING_ERROR.info("录像出错，结束录制，恢复预览"));
        notifyVideoRecordError();
    }

    /**
     * Only tells the listener. The state is not changed here.
     */
    protected final void onStopVideoRecordingError() {
        logger.debug("结束录像时失败");
        notifyVideoRecordError();
    }

    @Override
    public final void init() {
        // The listener is registered before availability is sampled, so a surface that appears
        // later still reaches onSurfaceTextureAvailable.
        mTextureView.setAutoFitSurfaceTextureListener(mSurfaceTextureListener);
        isUiAvailable = mTextureView.isAvailable();
        // For example, from DESTROYED the move to CREATED fires onInited. If the surface already
        // exists, TEXTURE_AVAILABLE and then PREPARING_PREVIEW open the camera.
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                moveToState(CameraState.CREATED.info("初始化"));
                if (isUiAvailable) {
                    moveToState(CameraState.TEXTURE_AVAILABLE.info("初始化 UI 可用"));
                    moveToState(CameraState.PREPARING_PREVIEW.info("初始化时 UI 可用，直接预览"));
                }
            }
        });
    }

    @Override
    public void reset() {
        // Runs the same sequence as init without registering the listener. From a state past
        // TEXTURE_AVAILABLE, the move to CREATED first stops any recording and closes the camera,
        // and the camera is then reopened if the UI is available.
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                moveToState(CameraState.CREATED.info("初始化"));
                if (isUiAvailable) {
                    moveToState(CameraState.TEXTURE_AVAILABLE.info("初始化 UI 可用"));
                    moveToState(CameraState.PREPARING_PREVIEW.info("初始化时 UI 可用，直接预览"));
                }
            }
        });
    }

    @Override
    public void updateCameraOption(CameraOptions options) {
        // New options take effect at once on the caller's thread. A reset runs only once preview
        // has been reached, and earlier states pick the options up when the camera opens.
        initCameraOptions(options);
        if (state.ordinal() >= CameraState.PREVIEWING.ordinal()) {
            reset();
        }
    }

    @Override
    public final void release() {
        // The listener is detached first, so surface events can no longer move the state.
        mTextureView.setAutoFitSurfaceTextureListener(null);
        // Removes only pending main-thread messages whose obj is this instance, which doUiTask
        // sets on every message.
        uiHandler.removeCallbacksAndMessages(this);
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                moveToState(CameraState.DESTROYED.info("K.O."));
            }
        });
    }

    @Override
    public final void focus() {
        // lock() blocks the caller while the camera thread holds the lock for an open, close,
        // reset or preview start. The focus request is queued only after that step's callback
        // unlocks.
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                // FOCUSING is accepted from PREVIEWING, or from VIDEO_RECORDING, which becomes
                // VIDEO_RECORDING_FOCUSING. In any other state the request is ignored.
                if (moveToState(CameraState.FOCUSING.info("对焦"))) {
                    if (!canDoFocus()) {
                        logger.warn("Cannot call do focus in this mode: " + Camera1Utils.focusModeToString(focusMode));
                        // In a mode that cannot focus, the focus state is left at once and the
                        // listener gets false without doAutoFocus being called.
                        onAutoFocusFinished(false);
                        return;
                    }
                    startCheck();
                    doAutoFocus();
                }
            }
        });
        unlock();
    }

    @Override
    public final void setFocusMode(final int mode) {
        // Does not go through the state machine, so it is posted in any state.
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                doSetFocusMode(mode);
            }
        });
        unlock();
    }

    @Override
    public final void setExposureMode(int mode) {
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                doSetExposureMode(mode);
            }
        });
        unlock();
    }

    /**
     * Rejects focus modes 5, 7 and 8 by their raw values. Camera1Utils.focusModeToString is used
     * only for the log line.
     */
    private boolean canDoFocus() {
        return focusMode != 5
                && focusMode != 7
                && focusMode != 8;
    }

    @Override
    public void focusOnRect(final List<FocusingRect> rectList) {
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                if (moveToState(CameraState.FOCUSING.info("区域对焦"))) {
                    if (!canDoFocus()) {
                        logger.warn("Cannot call do focus in this mode: " + Camera1Utils.focusModeToString(focusMode));
                        onAutoFocusFinished(false);
                        return;
                    }
                    startCheck();
                    doFocusOnRect(rectList);
                }
            }
        });
        unlock();
    }

    @Override
    public final void takePicture() {
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                // A photo is taken only from PREVIEWING or FOCUSING. Any other state ignores the
                // request.
                if (moveToState(CameraState.CAPTURING.info("照相"))) {
                    doTakePicture();
                }
            }
        });
        unlock();
    }

    /**
     * A given error code may repeat up to ten times before onCameraError stops retrying.
     */
    private ErrorCounter errorCounter = new ErrorCounter(10);

    /**
     * Counts repeats of each error code in a SparseIntArray. The counts are wiped 20 s after the
     * earliest call that queued a clear message.
     */
    private static class ErrorCounter {

        private SparseIntArray errorCountMap = new SparseIntArray();

        private int maxCount;

        public ErrorCounter(int maxErrorCount) {
            this.maxCount = maxErrorCount;
        }

        /**
         * Trace for error 5 with maxCount 10. The first call stores 1, calls two to nine store 2
         * to 9, and the tenth call reaches 10, deletes the entry and returns true.
         */
        public boolean count(int error) {
            int count = errorCountMap.get(error);
            if (count == 0) {
                errorCountMap.put(error, 1);
            } else {
                ++count;
                if (count >= maxCount) {
                    handler.removeMessages(MSG_WHAT_CLEAR);
                    errorCountMap.delete(error);
                    return true;
                }
                errorCountMap.put(error, count);
            }
            // Every call that does not reach the limit queues a 20000 ms clear. The first one to
            // fire clears all codes and removes the rest.
            handler.sendEmptyMessageDelayed(MSG_WHAT_CLEAR, 20000);
            return false;
        }

        /**
         * Built with the looper of the thread that creates the counter. Returning false leaves the
         * message to the Handler's own handling.
         */
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_WHAT_CLEAR) {
                    errorCountMap.clear();
                    handler.removeMessages(MSG_WHAT_CLEAR);
                }
                return false;
            }
        });

        /**
         * Marks clear messages only.
         */
        public static final int MSG_WHAT_CLEAR = 0xF3E0;
    }

    @Override
    public void addOnCameraLifecycleListener(OnCameraLifecycleListener listener) {
        // Duplicates are rejected, so each listener is notified once per event.
        if (onCameraLifecycleListeners.contains(listener)) {
            return;
        }
        onCameraLifecycleListeners.add(listener);
    }

    @Override
    public void removeOnCameraLifecycleListener(OnCameraLifecycleListener listener) {
        onCameraLifecycleListeners.remove(listener);
    }

    /**
     * Preview rotation in degrees. It is 0 at start, and getOrientationHint() can set it to -1 for
     * an unknown cameraType.
     */
    protected int previewDirection = 0;

    @Override
    public int getPreviewDirection() {
        return previewDirection;
    }

    /**
     * Reads the current display rotation and computes the direction from the given camera's sensor
     * info. It returns true only when the direction changed, and false when there is no activity.
     */
    protected boolean updateRotation(int cameraId) {
        if (activity == null) {
            return false;
        }
        activityRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int direction = getOrientationHint(cameraId);
        logger.debug("updateRotation: activityRotation {}, direction {}", activityRotation, direction);
        if (previewDirection == direction) {
            return false;
        }
        previewDirection = direction;
        return true;
    }

    /**
     * Same as the other updateRotation, but takes the direction from the fixed tables chosen by
     * cameraType instead of the camera's sensor info.
     */
    protected boolean updateRotation() {
        if (activity == null) {
            return false;
        }
        activityRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int direction = getOrientationHint();
        logger.debug("updateRotation: activityRotation {}, direction {}", activityRotation, direction);
        if (previewDirection == direction) {
            return false;
        }
        previewDirection = direction;
        return true;
    }

    @Override
    public final void recordVideo(final VideoOptions videoOptions) {
        // The outer lock follows the same pattern as the other calls. The inner lock is taken on
        // the camera thread and stays held through doPrepareRecordVideo until onVideoRecording
        // releases it.
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                // Preparing is accepted only from PREVIEWING or FOCUSING.
                if (moveToState(CameraState.VIDEO_PREPARING.info("录像开始准备..."))) {
                    lock();
                    doPrepareRecordVideo(videoOptions);
                }
            }
        });
        unlock();
    }

    @Override
    public void stopRecord(){
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                // The ordinal test accepts only VIDEO_PREPARING, VIDEO_RECORDING and
                // VIDEO_RECORDING_FOCUSING, the last three CameraState constants.
                if (state.ordinal() >= CameraState.VIDEO_PREPARING.ordinal()) {
                    moveToState(CameraState.VIDEO_FINISHING.info("停止录像"));
                } else {
                    logger.warn("Stop record failed. Not recording: {}", state);
                }
            }
        });
        unlock();
    }

    /**
     * Works like stopRecord, but moves to VIDEO_AUTO_FINISHING, which stops the recorder with
     * doStopRecordVideo(true) from the recording states.
     */
    protected void autoStopRecord() {
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                if (state.ordinal() >= CameraState.VIDEO_PREPARING.ordinal()) {
                    moveToState(CameraState.VIDEO_AUTO_FINISHING.info("自动停止录像"));
                } else {
                    logger.warn("Auto stop record failed. Not recording: {}", state);
                }
            }
        });
        unlock();
    }

    @Override
    public final void setZoom(final int zoom) {
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                doSetZoom(zoom);
            }
        });
        unlock();
    }

    @Override
    public final void zoomBy(final int dz) {
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                doZoomBy(dz);
            }
        });
        unlock();
    }

    @Override
    public final void setScale(final float scale) {
        lock();
        doCameraTask(new Runnable() {
            @Override
            public void run() {
                doSetScale(scale);
            }
        });
        unlock();
    }

    @Override
    public final void zoomIn() {
        // One zoom step up. zoomOut applies -1.
        zoomBy(1);
    }

    @Override
    public final void zoomOut() {
        zoomBy(-1);
    }

    @Override
    public final void addOnZoomChangedListener(OnZoomChangedListener listener) {
        if (onZoomChangedListeners.contains(listener)) {
            return;
        }
        onZoomChangedListeners.add(listener);
    }

    @Override
    public final void removeOnZoomChangedListener(OnZoomChangedListener listener) {
        onZoomChangedListeners.remove(listener);
    }

    @Override
    public final void addOnScaleChangedListener(OnScaleChangedListener listener) {
        if (onScaleChangedListeners.contains(listener)) {
            return;
        }
        onScaleChangedListeners.add(listener);
    }

    @Override
    public final void removeOnScaleChangedListener(OnScaleChangedListener listener) {
        onScaleChangedListeners.remove(listener);
    }

    /**
     * Zoom and scale listeners are always called on the main thread, whatever thread reported the
     * change.
     */
    private void notifyZoomChanged(final int value) {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                for (OnZoomChangedListener listener : onZoomChangedListeners) {
                    listener.onZoomChanged(value);
                }
            }
        });
    }

    private void notifyScaleChanged(final float value) {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                for (OnScaleChangedListener listener : onScaleChangedListeners) {
                    listener.onScaleChanged(value);
                }
            }
        });
    }

    @Override
    public final void setOnPictureTakenListener(OnPictureTakenListener listener) {
        this.onPictureTakenListener = listener;
    }

    @Override
    public final void setOnVideoRecordLifecycleListener(OnVideoRecordLifecycleListener listener) {
        this.onVideoRecordLifecycleListener = listener;
    }

    @Override
    public void setOnFocusFinishedListener(OnFocusFinishedListener listener) {
        this.onFocusFinishedListener = listener;
    }

    private void notifyCameraOpen() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                for (OnCameraLifecycleListener listener : onCameraLifecycleListeners) {
                    listener.onCameraOpen();
                }
            }
        });
    }

    /**
     * Fires only once after each open from TEXTURE_AVAILABLE, because the flag is cleared before
     * posting.
     */
    private void notifyCameraPreviewing() {
        if (shouldNotifyPreviewStarted) {
            shouldNotifyPreviewStarted = false;
            doUiTask(new Runnable() {
                @Override
                public void run() {
                    for (OnCameraLifecycleListener listener : onCameraLifecycleListeners) {
                        listener.onCameraPreviewing();
                    }
                }
            });
        }
    }

    private void notifyCameraClosed() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                for (OnCameraLifecycleListener listener : onCameraLifecycleListeners) {
                    listener.onCameraClosed();
                }
            }
        });
    }

    private void notifyInited() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                for (OnCameraLifecycleListener listener : onCameraLifecycleListeners) {
                    listener.onInited();
                }
            }
        });
    }

    /**
     * After the listeners are called the list is emptied, so they get no further events from this
     * instance unless added again.
     */
    private void notifyReleased() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                for (OnCameraLifecycleListener listener : onCameraLifecycleListeners) {
                    listener.onReleased();
                }
                onCameraLifecycleListeners.clear();
            }
        });
    }

    private void notifyCameraError(final int error) {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                for (OnCameraLifecycleListener listener : onCameraLifecycleListeners) {
                    listener.onCameraError(error);
                }
            }
        });
    }

    private void notifyCameraRecovered() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                for (OnCameraLifecycleListener listener : onCameraLifecycleListeners) {
                    listener.onCameraRecovered();
                }
            }
        });
    }

    /**
     * A recording with no file path is not reported to the listener.
     */
    private void notifyVideoRecorded(final boolean isWatchdog, final String filePath) {
        if (filePath == null) {
            return;
        }
        doUiTask(new Runnable() {
            @Override
            public void run() {
                if (onVideoRecordLifecycleListener != null) {
                    onVideoRecordLifecycleListener.onVideoRecorded(isWatchdog, filePath);
                }
            }
        });
    }

    private void notifyVideoRecordPrepared() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                if (onVideoRecordLifecycleListener != null) {
                    onVideoRecordLifecycleListener.onVideoRecordPrepared();
                }
            }
        });
    }

    private void notifyVideoRecording() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                if (onVideoRecordLifecycleListener != null) {
                    onVideoRecordLifecycleListener.onVideoRecording();
                }
            }
        });
    }

    private void notifyVideoRecordError() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                if (onVideoRecordLifecycleListener != null) {
                    onVideoRecordLifecycleListener.onVideoRecordError();
                }
            }
        });
    }


    /**
     * Watchdog timeout in milliseconds, compared against the time since the last start or update.
     */
    private static final long REST_CAMERA_AFTER_ANR_DELAY = 5000;

    /**
     * Below the limit, each error posts a move to ERROR, which resets the camera from a preview,
     * focus or capture state. At the limit, a toast is shown, listeners get onCameraError and
     * doCloseCamera is called directly, without moveToState and without taking the lock.
     */
    protected final void onCameraError(final int error) {
        logger.debug("onCameraError() called with: reason = [" + error + "]");
        // 同一错误连续出现达到上限时提前退出，防止陷入不断尝试打开相机->失败->重试的死循环
        if (errorCounter.count(error)) {
            Toast.makeText(mTextureView.getContext(), "相机启动异常: " + error + ", 请重试", Toast.LENGTH_SHORT).show();
            notifyCameraError(error);
            doCloseCamera();
        } else {
            doCameraTask(new Runnable() {
                @Override
                public void run() {
                    moveToState(CameraState.ERROR.info("错误信息：" + error));
                }
            });
        }
    }

    @Override
    public void hideTextureView() {
        // Visibility changes go through doUiTask so they run on the main thread.
        doUiTask(new Runnable() {
            @Override
            public void run() {
                mTextureView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void showTextureView() {
        doUiTask(new Runnable() {
            @Override
            public void run() {
                mTextureView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Overwrites every option field and picks a new image processor. It is used by the constructor
     * and by updateCameraOption.
     */
    private void initCameraOptions(CameraOptions options) {
        activity = options.getActivity();
        mTextureView = options.getTextureView();
        cameraType = options.getCameraType();
        ratio = options.getRatioValue();
        suggestedPhotoSize = options.getSuggestedPhotoSize();
        suggestedVideoSize = options.getSuggestedVideoSize();
        cameraSizeStrategy = options.getCameraSizeStrategy();
        focusMode = options.getFocusMode();
        imageProcessor = ImageProcessorFactory.getProcessor(options.getPictureRotateMode());
        locationProvider = options.getLocationProvider();
        isSkipAutoProcessor = options.isSkipAutoProcessor();
    }

    /**
     * Never takes the lock twice on one thread, so the hold count stays at one and a single unlock
     * frees it. Exceptions are logged, not thrown.
     */
    private void lock() {
        try {
            if (cameraLock.isHeldByCurrentThread()) {
                logger.error("重入锁!!!");
            } else {
                logger.debug("lock");
                cameraLock.lock();
                logger.debug("lock up.");
            }
        } catch (Exception e) {
            logger.error("加锁异常", e);
        }
    }

    /**
     * Releases only when the current thread holds the lock, otherwise it just logs. A callback
     * must therefore arrive on the thread that locked for the lock to be freed.
     */
    private void unlock() {
        try {
            if (cameraLock.isHeldByCurrentThread()) {
                logger.debug("unlock");
                cameraLock.unlock();
            } else {
                logger.error("没有加锁？这不是搞笑么！");
            }
        } catch (Exception e) {
            logger.error("解锁异常", e);
        }
    }

    /**
     * Subclass steps. moveToState usually takes the camera-thread lock before doOpenCamera,
     * doCloseCamera, doResetCamera or doStartPreview, and expects onCameraOpen, onPreviewStarted
     * or onCameraClosed to follow so that the lock is released.
     */
    protected abstract void onPreviewConfigurationChanged();

    protected abstract void doOpenCamera();

    protected abstract void doCloseCamera();

    protected abstract void doResetCamera();

    protected abstract void doStartPreview();

    protected abstract void doAutoFocus();

    protected abstract void doFocusOnRect(List<FocusingRect> rectList);

    protected abstract void doTakePicture();

    protected abstract void doSetExposureMode(int mode);

    protected abstract void doSetFocusMode(int mode);

    protected abstract void doPrepareRecordVideo(VideoOptions videoOptions);

    protected abstract void doStartRecordVideo();

    /**
     * isFinish is true only on the VIDEO_AUTO_FINISHING path and false on every other stop.
     */
    protected abstract void doStopRecordVideo(boolean isFinish);

    protected abstract void doSetZoom(int zoom);

    protected abstract void doZoomBy(int dz);

    protected abstract void doSetScale(float scale);

    /**
     * Written on the main thread by the surface listener and read on the camera thread, which is
     * why it is volatile.
     */
    protected volatile boolean isUiAvailable = false;

    /**
     * The order of the constants matters, because moveToState and the isCamera* checks compare
     * ordinals. ERROR is 0, TEXTURE_AVAILABLE is 3, PREVIEWING is 5 and VIDEO_PREPARING is 11.
     */
    public enum CameraState {
        ERROR,                  // 出错了
        DESTROYED,
        CREATED,
        TEXTURE_AVAILABLE,     // 显示区域可用，可以配置 Camera 了
        PREPARING_PREVIEW,     // 配置 Camera 好了，开始打开预览
        PREVIEWING,             // 已经配置好 Camera，并开始预览啦
        FOCUSING,
        CAPTURING,              // 准备拍照
        VIDEO_RECORDING_ERROR,
        VIDEO_AUTO_FINISHING,      // 准备自动结束录像
        VIDEO_FINISHING,      // 准备结束录像
        VIDEO_PREPARING,        // 准备开始录像
        VIDEO_RECORDING,
        VIDEO_RECORDING_FOCUSING;

        /**
         * The text is stored on the shared enum constant, so each info call overwrites it for
         * every holder. It only shows up in toString for logs.
         */
        private String info;

        public CameraState info(String info) {
            this.info = info;
            return this;
        }

        @Override
        public String toString() {
            return name() + ": " + info;
        }
    }

    /**
     * Called on the camera thread. It returns true only when the state ends equal to the requested
     * target, which some cases redirect, and a rejected move changes nothing and returns false.
     */
    protected boolean moveToState(CameraState state) {
        logger.debug("moveToState: " + this.state + " -> " + state);
        // Moving to the same state is refused, except for ERROR, so a repeated ERROR runs the
        // reset again.
        if (this.state != CameraState.ERROR && this.state == state) {
            return false;
        }
        final CameraState preState = this.state;
        switch (state) {
            case ERROR:
                // ERROR is accepted only from the preview, focus and capture states and from
                // ERROR. For example, CREATED to ERROR returns false.
                switch (this.state) {
                    case PREPARING_PREVIEW:
                    case PREVIEWING:
                    case FOCUSING:
                    case CAPTURING:
                    case ERROR:
                        this.state = CameraState.ERROR;
                        lock();
                        doResetCamera();
                        break;
                }
                break;
            case DESTROYED:
                // Past TEXTURE_AVAILABLE the camera has been opened, so recording is stopped if
                // needed and the camera is closed. onCameraClosed then finishes the release.
                if (this.state.ordinal() > CameraState.TEXTURE_AVAILABLE.ordinal()) {
                    this.state = state;
                    // preState keeps the old value, so the recording test still sees it after
                    // this.state is overwritten.
                    if (preState.ordinal() >= CameraState.VIDEO_PREPARING.ordinal()) {
                        doStopRecordVideo(false);
                    }
                    lock();
                    doCloseCamera();
                } else {
                    this.state = state;
                    notifyReleased();
                }
                break;
            case CREATED:
                // Only ERROR and DESTROYED rank below CREATED, so this branch means a fresh start
                // and fires onInited.
                if (this.state.ordinal() < state.ordinal()) {
                    this.state = state;
                    notifyInited();
                } else if (this.state.ordinal() > CameraState.TEXTURE_AVAILABLE.ordinal()) {
                    this.state = state;
                    if (preState.ordinal() >= CameraState.VIDEO_PREPARING.ordinal()) {
                        doStopRecordVideo(false);
                    }
                    lock();
                    doCloseCamera();
                } else {
                    this.state = state;
                }
                break;
            case TEXTURE_AVAILABLE:
                // Without a surface the move is redirected to CREATED, so the result reports that
                // move instead.
                if (!isUiAvailable) {
                    return moveToState(CameraState.CREATED.info("企图回到 UI 可用状态，结果 UI 已经跪了" ));
                }
                switch (this.state) {
                    case CREATED:
                        this.state = state;
                        break;
                    // There is no break here. After the recording stops, these cases continue into
                    // the close steps below.
                    case VIDEO_RECORDING_FOCUSING:
                    case VIDEO_RECORDING:
                    case VIDEO_PREPARING:
                        doStopRecordVideo(false);
                    case PREPARING_PREVIEW:
                    case PREVIEWING:
                    case FOCUSING:
                    case CAPTURING:
                    case VIDEO_FINISHING:
                    case VIDEO_AUTO_FINISHING:
                        this.state = state;
                        lock();
                        doCloseCamera();
                        break;
                }
                break;

            case PREVIEWING:
                switch (this.state) {
                    // Fires the one-shot previewing notice, then falls into the FOCUSING case to
                    // set the state.
                    case PREPARING_PREVIEW:
                        notifyCameraPreviewing();
                    case FOCUSING:
                        this.state = state;
                        break;
                    case ERROR:
                        // Coming out of ERROR means the reset worked, so listeners hear both
                        // recovered and previewing.
                        notifyCameraRecovered();
                        notifyCameraPreviewing();
                        this.state = state;
                        break;
                    case VIDEO_FINISHING:
                    case VIDEO_AUTO_FINISHING://自动停止录像后开始预览
                    case VIDEO_RECORDING_ERROR:
                        this.state = state;
                        break;
                    case VIDEO_RECORDING_FOCUSING: //对焦完成之后回到录像状态
                        // The local target is reassigned too, so the final check reports success
                        // for VIDEO_RECORDING.
                        this.state = CameraState.VIDEO_RECORDING;
                        state = CameraState.VIDEO_RECORDING;
                        break;
                }
                break;
            case PREPARING_PREVIEW:

                switch (this.state) {
                    case TEXTURE_AVAILABLE:
                        // The flag is set before the camera opens, so the preview that follows
                        // fires onCameraPreviewing once.
                        shouldNotifyPreviewStarted = true;
                        this.state = state;
                        lock();
                        doOpenCamera();
                        break;
                    case CAPTURING:
                        // After a photo, preview is restarted on the already-open camera instead
                        // of reopening it.
                        this.state = state;
                        lock();
                        doStartPreview();
                        break;
                }
                break;
            case FOCUSING:
                switch (this.state) {
                    case PREVIEWING:
                        this.state = state;
                        break;
                    case VIDEO_RECORDING:
                        // Focusing while recording becomes its own state, so the end of focus can
                        // return to VIDEO_RECORDING.
                        this.state = CameraState.VIDEO_RECORDING_FOCUSING.info("视频录制过程中对焦");
                        logger.debug("state: FOCUSING === [" + this.state + "]");
                        state = this.state;
                        break;
                }
                break;
            case CAPTURING:
                switch (this.state) {
                    case PREVIEWING:
                    case FOCUSING:
                        this.state = state;
                        break;
                }
                break;

            case VIDEO_PREPARING:
                switch (this.state) {
                    case PREVIEWING:
                    case FOCUSING:
                        this.state = state;
                        break;
                }
                break;
            case VIDEO_RECORDING:
                switch (this.state) {
                    case VIDEO_PREPARING:
                        this.state = state;
                        break;
                }
                break;
            case VIDEO_AUTO_FINISHING:  // 录像过程中自动停止
                switch (this.state) {
                    case VIDEO_RECORDING_FOCUSING:
                    case VIDEO_RECORDING:
                        // Only the stop from active recording takes the lock. The VIDEO_PREPARING
                        // and VIDEO_RECORDING_ERROR cases restart preview without it.
                        lock();
                        doStopRecordVideo(true);
                        this.state = state;
                        doStartPreview(); //开始预览
                        break;
                    case VIDEO_PREPARING:
                        this.state = state;
                        doStartPreview(); //开始预览
                        break;
                    case VIDEO_RECORDING_ERROR:
                        this.state = state;
                        doStartPreview(); //开始预览
                        break;
                }
                break;
            case VIDEO_RECORDING_ERROR:
                switch (this.state) {
                    case VIDEO_RECORDING:
                        this.state = state;
                        lock();
                        doStopRecordVideo(false);
                        doStartPreview();
                        break;
                    case VIDEO_PREPARING:
                        this.state = state;
                        lock();
                        doStartPreview();
                        break;
                }
                // If this block handled the move it ends here. Otherwise it falls through and
                // VIDEO_FINISHING's cases run with the target still VIDEO_RECORDING_ERROR.
                if (this.state == state) {
                    break;
                }
                // 继续按结束录像的流程处理
            case VIDEO_FINISHING:
                // In that fall-through, VIDEO_RECORDING_FOCUSING stops the recorder, restarts
                // preview and ends in VIDEO_RECORDING_ERROR.
                switch (this.state) {
                    case VIDEO_RECORDING_FOCUSING:
                    case VIDEO_RECORDING:
                        lock();
                        doStopRecordVideo(false);
                        this.state = state;
                        doStartPreview(); //开始预览
                        break;
                    case VIDEO_PREPARING:
                    case VIDEO_RECORDING_ERROR:
                        this.state = state;
                        doStartPreview(); //开始预览
                        break;
                }
                break;
        }
        // A successful move refreshes the watchdog timestamp, and a failed one is only logged.
        if (this.state != state) {
            logger.warn("moveToState fail state: " + this.state + "->" + state);
        } else {
            updateCheck();
        }
        return this.state == state;
    }

    /**
     * Sizes start at 0x0. mPreviewSize is passed into every ImageData built for a photo.
     */
    protected Size mPreviewSize = new Size(0, 0);

    protected Size mVideoSize = new Size(0, 0);

    /**
     * recordingFps starts at -1 and exposureMode at 0, and neither is changed in this class.
     */
    protected int recordingFps = -1;

    protected int exposureMode = 0;


    protected static final int RETRY_DELAY = 100;

    /**
     * Turns texture view events into state moves. Availability flags are set on the event thread,
     * and the state work is posted to the camera thread.
     */
    private final AutoFitTextureView.AutoFitSurfaceTextureListener mSurfaceTextureListener
            = new AutoFitTextureView.AutoFitSurfaceTextureListener() {
        @Override
        public void onResume() {
            logger.debug("AutoFitTextureView.onResume() called");
            doCameraTask(new Runnable() {
                @Override
                public void run() {
                    // This reopens the camera only from TEXTURE_AVAILABLE. Other states refuse the
                    // move.
                    if (isUiAvailable) {
                        moveToState(CameraState.PREPARING_PREVIEW.info("窗口显示，UI 可用，开始预览"));
                    }
                }
            });
        }

        @Override
        public void onConfigurationChanged(final Configuration newConfig) {
            doCameraTask(new Runnable() {
                @Override
                public void run() {
                    // Availability is checked on the camera thread, and the layout change then
                    // goes back to the main thread.
                    if (isCameraAvailable()) {
                        doUiTask(new Runnable() {
                            @Override
                            public void run() {
                                onPreviewConfigurationChanged();
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onPause() {
            logger.debug("AutoFitTextureView.onPause() called");
            doCameraTask(new Runnable() {
                @Override
                public void run() {
                    // From an open state this closes the camera, and stops recording first if
                    // needed, while keeping the UI marked as available.
                    moveToState(CameraState.TEXTURE_AVAILABLE.info("窗口不可见，回到 UI 可用的状态"));
                }
            });
        }

        @Override
        public void zoomIn() {
            // Gesture zoom and focus are ignored until the state reaches PREPARING_PREVIEW.
            if (isCameraAvailable()) {
                AbsCamera.this.zoomIn();
            }
        }

        @Override
        public void zoomOut() {
            if (isCameraAvailable()) {
                AbsCamera.this.zoomOut();
            }
        }

        @Override
        public void focusOnRect(List<FocusingRect> rectList) {
            if (isCameraAvailable()) {
                AbsCamera.this.focusOnRect(rectList);
            }
        }

        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
            // The flag is set before posting, so the camera-thread move to TEXTURE_AVAILABLE does
            // not redirect to CREATED.
            isUiAvailable = true;
            doCameraTask(new Runnable() {
                @Override
                public void run() {
                    moveToState(CameraState.TEXTURE_AVAILABLE.info("UI 可用"));
                    moveToState(CameraState.PREPARING_PREVIEW.info("UI 可用之后立即进入预览"));
                }
            });
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            if (isCameraAvailable()) {
                // Unlike onConfigurationChanged, this calls onPreviewConfigurationChanged directly
                // on the calling thread.
                onPreviewConfigurationChanged();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            logger.debug("doCloseCamera");
            // Cleared first, so any later move to TEXTURE_AVAILABLE falls back to CREATED.
            isUiAvailable = false;
            doCameraTask(new Runnable() {
                @Override
                public void run() {
                    moveToState(CameraState.CREATED.info("UI 销毁，回到解放前。。"));
                    stopCheck();
                }
            });
            // Returning true tells the TextureView that it may release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * Static, so the limit is shared by every instance, while crashCount is kept per instance.
     */
    protected static int MaxCrashNumber = 3;
    protected int crashCount = 0;

    private CameraWorker cameraWorker;
    protected Handler mBackgroundHandler;

    /**
     * Runs inline when already on the camera thread, which keeps a lock and unlock on that thread
     * paired. Otherwise it posts, and the work is dropped once the handler has been cleared.
     */
    protected final void doCameraTask(Runnable action) {
        if (CameraWorker.isCameraThread(Thread.currentThread())) {
            action.run();
        } else {
            // The handler is read once into a local, so clearing it in onReleased cannot slip
            // between the null check and the post.
            Handler handler = mBackgroundHandler;
            if (handler != null) {
                handler.post(action);
            }
        }
    }

    /**
     * On the camera thread the delay is not applied and the action runs at once.
     */
    protected final void doCameraTask(long delay, Runnable action) {
        if (CameraWorker.isCameraThread(Thread.currentThread())) {
            action.run();
        } else {
            Handler handler = mBackgroundHandler;
            if (handler != null) {
                handler.postDelayed(action, delay);
            }
        }
    }

    protected final void doUiTask(Runnable task) {
        // Tagging obj with this lets release remove only this instance's pending UI messages.
        Message msg = Message.obtain(uiHandler, task);
        msg.obj = AbsCamera.this;
        uiHandler.sendMessage(msg);
    }

    protected final void doUiTask(long delay, Runnable task) {
        Message msg = Message.obtain(uiHandler, task);
        msg.obj = AbsCamera.this;
        uiHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Emits false when the activity is missing, finishing or, on API 17 and up, destroyed.
     */
    protected final Observable<Boolean> requestPermissions() {
        if (activity == null || activity.isFinishing()) {
            return Observable.just(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return Observable.just(false);
            }
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            // An already granted permission emits a null item rather than true, and a request
            // emits the user's answer.
            return Observable.just(null);
        } else {
            return rxPermissions.request(Manifest.permission.CAMERA);
        }
    }

    /**
     * For example, a previewDirection of 0 or 180 gives true, while 90, 270 or -1 gives false.
     */
    protected boolean isLandscape() {
        return previewDirection % 180 == 0;
    }

    protected boolean isCameraFocusing() {
        return state == CameraState.FOCUSING || state == CameraState.VIDEO_RECORDING_FOCUSING;
    }

    /**
     * PREPARING_PREVIEW counts as available here and also as not available in
     * isCameraNotAvailable.
     */
    protected boolean isCameraAvailable() {
        return state.ordinal() >= CameraState.PREPARING_PREVIEW.ordinal();
    }

    protected boolean isCameraNotAvailable() {
        return state.ordinal() < CameraState.PREVIEWING.ordinal();
    }

    /**
     * For example, at ROTATION_90 cameraType 0 gives 180 and cameraType 1 gives 0. Any other type
     * keeps -1.
     */
    private int getOrientationHint() {
        int orientation = -1;
        switch (cameraType) {
            case 0:
                orientation = INVERSE_ORIENTATIONS.get(activityRotation);
                break;
            case 1:
                orientation = DEFAULT_ORIENTATIONS.get(activityRotation);
                break;
            default:
                break;
        }
        return orientation;
    }

    private int getOrientationHint(int mCameraId) {
        android.hardware.Camera.CameraInfo mCameraInfo = new android.hardware.Camera.CameraInfo();
        // The sensor orientation comes from the camera's static info, so this works whether or not
        // the camera is open.
        android.hardware.Camera.getCameraInfo(mCameraId, mCameraInfo);

        int degrees = 0;
        switch (activityRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Example with sensor orientation 270 at ROTATION_90. cameraType 0 gives (270+90)%360 = 0
        // and then (360-0)%360 = 0, while any other type gives (270-90+360)%360 = 180.
        int result;
        if (cameraType == 0) {
            // 镜像方向的补偿
            result = (mCameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (mCameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

    private ImageData imageData(byte[] data) {
        double latitude = 0d;
        double longitude = 0d;
        if (locationProvider != null) {
            // Index 0 is read as latitude and index 1 as longitude. Without a provider both stay
            // 0.
            double[] loc = locationProvider.getLocation();
            latitude = loc[0];
            longitude = loc[1];
        }
        int orientation = previewDirection;
        if (cameraType == 0) {
            // For cameraType 0 the photo orientation is turned half a circle. For example, 90
            // becomes 270 and 270 becomes 90.
            orientation = (orientation + 180) % 360;
        }
        // The source code is 3 for Camera1Preview, 1 for Camera1 and 2 otherwise. Camera1Preview
        // is tested first, so it wins if a class is both.
        int source = 2;
        if (this instanceof Camera1Preview) {
            source = 3;
        } else if (this instanceof Camera1) {
            source = 1;
        }

        return new ImageData(data, latitude, longitude, mPreviewSize, orientation, source);
    }
}
