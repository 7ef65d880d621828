/*
 * Drives a camera that takes a picture about once per second, using a Handler on its own
 * background thread as the timer. start builds the camera with fixed options, registers the
 * picture and lifecycle listeners, initializes it and starts the timer thread. requestCapture then
 * begins the timed loop, or defers it until the camera reports that it is open. Each timer message
 * takes a picture, and each result schedules the next one, shortened by the time the last capture
 * took, then passes the bytes to the Callback. The flags running, cameraReady and pendingStart are
 * shared by the listeners and the public calls.
 */
package com.tencent.routebase.camerasupport;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.jasmine.camera.CameraConst;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.routebase.errorreport.other.CameraLocationProvider;

public class PreviewTimedCamera {

    //拍摄定时器
    private Handler handler;
    //拍摄定时器所在线程
    private HandlerThread handlerThread;
    //定时器当前是否正在运行
    private boolean running = false;
    //相机是否处于可用状态
    private boolean cameraReady = false;
    //有CaptureRequest触发上来，但是因为相机还未准备好缓存起来，需要在相机准备好之后续上。
    private boolean pendingStart = false;
    //首次预览标记，首次预览时执行一次相机操作
    boolean initialPreview = true;
    //拍摄定时器触发Tag
    private static int MSG_TIMER = 0x1002;
    /**
     * Target spacing between timer fires; scheduleCapture subtracts captureDelay from it.
     */
    private static long intervalMillis = 1000;
    //相机API对象
    private Camera camera;

    private CameraApi.OnCameraLifecycleListener lifecycleListener = new CameraApi.OnCameraLifecycleListener() {
        @Override
        public void onInited() {

        }

        @Override
        public void onCameraOpen() {
            cameraReady = true;
            // A capture requested before the camera opened is started now; requestCapture sees
            // running false and cameraReady true, so it starts the loop.
            if (pendingStart) {
                requestCapture();
                pendingStart = false;
            }
        }


        @Override
        public void onCameraPreviewing() {
            // Runs camera.hideTextureView() once, on the first preview only. initialPreview is reset from config
            // in start().
            if (initialPreview) {
                initialPreview = false;
                camera.hideTextureView();
            }

        }

        @Override
        public void onCameraClosed() {
            cameraReady = false;
        }

        @Override
        public void onCameraRecovered() {
            cameraReady = true;
            // An active loop is restarted: pauseTimer clears running and queued messages so
            // requestCapture can set running again and schedule a fresh capture.
            if (running) {
                pauseTimer();
                requestCapture();
            }
        }

        @Override
        public void onReleased() {

        }

        @Override
        public void onCameraError(int i) {
            cameraReady = false;
        }
    };

    private CameraApi.OnPictureTakenListener pictureListener = new CameraApi.OnPictureTakenListener() {
        @Override
        public void onPictureTakenError() {
            // A failed picture is retried at once, not after the interval.
            scheduleCapture(true);
        }

        @Override
        public void onPictureTaken(byte[] result) {
            // Scheduled before captureDelay is updated below, so the wait uses the previous
            // picture's delay.
            scheduleCapture(false);
            lastCaptureTime = System.currentTimeMillis();
            // Time from timer fire to result; for example, a fire at 10000 and a result at 10350
            // give 350, so a later wait is 1000 - 350 = 650 ms.
            captureDelay = lastCaptureTime - lastTimerFire;
            if (callback != null) {
                // Passes false for autoFocused on every picture.
                callback.onPictureTaken(result, false);
            }
        }

    };

    private Callback callback;

    /**
     * Written on the timer thread and read in the picture callback; volatile makes the writes
     * visible across threads.
     */
    private volatile long lastTimerFire = 0;
    private volatile long lastCaptureTime = 0;
    private volatile long captureDelay = 0;

    public interface Callback {
        void onPictureTaken(byte[] data, boolean autoFocused);
    }

    public PreviewTimedCamera(Callback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing unless the loop is running and the timer thread exists. Without scheduleNow it
     * waits intervalMillis minus captureDelay, or sends at once when that is zero or less, e.g. a
     * 1200 ms delay.
     */
    private void scheduleCapture(boolean scheduleNow) {
        if (running && handler != null) {
            if (scheduleNow) {
                handler.sendEmptyMessage(MSG_TIMER);
            } else {
                if (intervalMillis - captureDelay > 0) {
                    handler.sendEmptyMessageDelayed(MSG_TIMER, intervalMillis - captureDelay);
                } else {
                    handler.sendEmptyMessage(MSG_TIMER);
                }
            }
        }
    }

    /**
     * Must not run twice without stopThread in between, since start() on an already started
     * HandlerThread throws IllegalThreadStateException.
     */
    private void startThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("camera_timer_t");
        }
        handlerThread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler runs its
        // messages on that thread.
        handler = new CameraTimerHandler(handlerThread.getLooper());
    }

    private void stopThread() {
        // Pending timer messages are removed first; then the looper quits and both fields are
        // cleared so startThread builds a new thread.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        handlerThread = null;
        handler = null;
    }

    /**
     * Clears running first so scheduleCapture stops queuing; the camera is released before the
     * timer thread ends.
     */
    public void stop() {
        running = false;
        camera.release();
        stopThread();
    }

    public void start(Activity activity, AutoFitTextureView textureView) {
        initialPreview = ConfigDao.getInstance().getAutoHideTextureView();
        CameraOptions options = new CameraOptions()
                .activity(activity)
                .textureView(textureView)
                .locationProvider(new CameraLocationProvider())
                .photoSize(CameraConst.DEFAULT_CAPTURE_SIZE)
                .focusMode(4)
                .pictureRotateMode(0)
                .apiType(3);
        camera = new com.tencent.jasmine.camera.api.Camera(options);
        // Listeners are registered before camera.init(), so early lifecycle callbacks are not missed.
        camera.setOnPictureTakenListener(pictureListener);
        camera.addOnCameraLifecycleListener(lifecycleListener);
        camera.init();

        startThread();
    }

    //请求拍摄
    public void requestCapture() {
        // Ignored while the loop is already running. If the camera is not ready, the request is
        // kept in pendingStart for onCameraOpen.
        if (!running) {
            if (cameraReady) {
                running = true;
                scheduleCapture(false);
            } else {
                pendingStart = true;
            }
        }
    }

    /**
     * Stops the loop but keeps the camera open; requestCapture can resume it. Needs start to have
     * run, since handler is used without a null check.
     */
    public void pauseTimer() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    private class CameraTimerHandler extends Handler {
        public CameraTimerHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMER) {
                // Recorded before takePicture so onPictureTaken can measure captureDelay.
                lastTimerFire = System.currentTimeMillis();
                camera.takePicture();
            }
        }
    }
}
