/*
 * Takes pictures in a repeating loop without requesting focus. startTakePhoto schedules the first
 * picture, and each picture result schedules the next on a private HandlerThread. The delay
 * subtracts the recent average picture time from the interval, aiming for one picture per
 * interval. prepare must come before start and stop, since it creates the thread and handler, and
 * release stops the thread before the base class destroys the camera.
 */
package com.tencent.routebase.framework.module.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class TimeBasedPreviewStrategy extends BaseCameraStrategy {

    private static int MSG_TAKE_PICTURE = 4098;
    private boolean mWorking = false;
    /**
     * Target spacing between pictures in milliseconds; a change takes effect at the next
     * scheduling.
     */
    private long mTakePictureInterval = 1000L;
    private HandlerThread mTimerThread;
    private Handler mTimerHandler;

    public TimeBasedPreviewStrategy(ICameraBase.CameraContext cameraContext) {
        super(cameraContext);
    }

    // prepare
    @Override
    public void prepare() {
        super.prepare();
        prepareInternal();

        // 添加相机操作回调
        camera().addCallback(mCameraCallback);
    }

    // release
    @Override
    public void release() {
        releaseInternal();

        // 移除相机操作回调
        camera().removeCallback(mCameraCallback);
        super.release();
    }

    // 开始拍照
    @Override
    public void startTakePhoto() {
        mWorking = true;

        // 触发拍照
        triggerAction(false);
    }

    // 停止拍照
    @Override
    public void stopTakePhoto() {
        stopAction();
        mWorking = false;
    }

    /**
     * 设置拍照时间间隔
     */
    public void setTakePictureInterval(long duration) {
        mTakePictureInterval = duration;
    }

    // prepareInternal
    private void prepareInternal() {
        // release sets the thread to null, so a prepare after a release starts a fresh thread; a
        // Thread can only be started once.
        if (mTimerThread == null) {
            mTimerThread = new HandlerThread("camera_timer_t");
        }

        mTimerThread.start();

        mTimerHandler = new CameraTimerHandler(mTimerThread.getLooper());
    }

    // releaseInternal
    private void releaseInternal() {
        // Queued picture requests are dropped before the thread quits and the camera is destroyed.
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerThread.quit();
        mTimerThread = null;
        mTimerHandler = null;
    }

    // 触发拍照
    private void triggerAction(boolean normDur) {
        if (!mWorking) {
            return;
        }

        // The handler is null before prepare and after release, so a trigger at those times does
        // nothing.
        if (mTimerHandler == null) {
            return;
        }

        //每次都删除之前延迟调用时间
        mTimerHandler.removeMessages(MSG_TAKE_PICTURE);

        // Removing the pending message first leaves at most one newly scheduled request. normDur
        // true fires at once and is used after a focus result; false paces the picture by the
        // interval.
        if (normDur) {
            mTimerHandler.sendEmptyMessage(MSG_TAKE_PICTURE);
        } else {
            long cTSpan = recentAverageTakePictureConsume(); // 预期拍照耗时
            // Example: an interval of 1000 and an average of 300 give a 700 ms delay, so request
            // plus result spans about 1000 ms. An average at or above the interval fires at once,
            // and with no timed picture the average is 0, so the full interval is used.
            long dur = mTakePictureInterval;

            if (cTSpan < dur) {
                // 延时拍照
                mTimerHandler.sendEmptyMessageDelayed(MSG_TAKE_PICTURE, dur - cTSpan);
            } else {
                mTimerHandler.sendEmptyMessage(MSG_TAKE_PICTURE);
            }
        }
    }

    // 停止拍照
    private void stopAction() {
        mWorking = false;
        mTimerHandler.removeCallbacksAndMessages(null);
    }

    // 相机调用顺序触发回调
    private ICameraBase.Callback mCameraCallback = new ICameraBase.Callback() {

        @Override
        public void onFocusResult(boolean suc) {
            // This class never requests focus, but any focus result, successful or failed,
            // triggers an immediate picture.
            triggerAction(true);
        }

        @Override
        public void onPictureResult(boolean suc, byte[] data) {
            // Failed pictures also reschedule, so the loop keeps running after an error.
            triggerAction(false);
        }

        @Override
        public void onFatalError(int errorCode) {
        }
    };

    // 相机的拍照操作
    private class CameraTimerHandler extends Handler {

        // 构造
        public CameraTimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TAKE_PICTURE) {
                // 拍照
                int ret = camera().takePicture();

                // A refused request, made while the camera is not open, is retried every second
                // until it is accepted or stop clears the queue. An accepted one waits for
                // onPictureResult to schedule the next.
                if (ret != ICameraBase.RET_REQUEST_SUCCESS) {
                    sendEmptyMessageDelayed(MSG_TAKE_PICTURE, 1000);
                    return;
                }
            }
        }
    }
}
