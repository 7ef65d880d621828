/*
 * Alternates focus and pictures on a timer. A focus result fires a picture at once, and each
 * picture result schedules the next step, which is a focus when the last successful focus is older
 * than the focus interval. Delays subtract the recent average focus and picture times from the
 * picture interval so that one cycle fits inside it. All requests run on a private HandlerThread
 * created in prepare and stopped in release, so prepare must come before start and stop.
 */
package com.tencent.routebase.framework.module.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class TimeBasedStrategy extends BaseCameraStrategy {

    private static int MSG_FOCUS = 4097;
    private static int MSG_TAKE_PICTURE = 4098;

    private boolean mWorking = false;
    /**
     * Maximum age in milliseconds of the last successful focus before a new focus is requested at
     * once.
     */
    private long mFocusInterval = 3000L;
    /**
     * Target length of one cycle in milliseconds; both intervals take effect at the next
     * scheduling.
     */
    private long mTakePictureInterval = 1000L;
    private HandlerThread mTimerThread;
    private Handler mTimerHandler;

    public TimeBasedStrategy(ICameraBase.CameraContext cameraContext) {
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

        // 触发聚焦与拍照
        triggerAction(false);
    }

    // 停止拍照
    @Override
    public void stopTakePhoto() {
        stopAction();
        mWorking = false;
    }

    /**
     * 设置聚焦时间间隔
     */
    public void setFocusInterval(long duration) {
        mFocusInterval = duration;
    }

    /**
     * 设置拍照时间间隔
     */
    public void setTakePictureInterval(long duration) {
        mTakePictureInterval = duration;
    }

    // prepareInternal
    private void prepareInternal() {
        // A null thread, as left by release, is replaced, since a Thread can only be started once.
        if (mTimerThread == null) {
            mTimerThread = new HandlerThread("camera_timer_t");
        }

        mTimerThread.start();

        mTimerHandler = new CameraTimerHandler(mTimerThread.getLooper());
    }

    // releaseInternal
    private void releaseInternal() {
        // Pending focus and picture requests are dropped before the thread quits and the camera is
        // destroyed.
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerThread.quit();
        mTimerThread = null;
        mTimerHandler = null;
    }

    // 触发聚焦与拍照
    private void triggerAction(boolean normDur) {
        if (!mWorking) {
            return;
        }

        if (mTimerHandler == null) {
            return;
        }

        //每次都删除之前延迟调用时间
        mTimerHandler.removeMessages(MSG_FOCUS);
        // Both message kinds are cleared, so the new request replaces any pending one.
        mTimerHandler.removeMessages(MSG_TAKE_PICTURE);

        if (normDur) {
            mTimerHandler.sendEmptyMessage(MSG_TAKE_PICTURE);
        } else {

            // lastFocusTime is 0 until a focus succeeds, so the first start focuses at once. A
            // failed focus does not update it, so the next cycle tries focus again.
            long now = System.currentTimeMillis();
            long fTSpan = recentAverageFocusConsume(); // 预期聚焦耗时
            long cTSpan = recentAverageTakePictureConsume(); // 预期拍照耗时
            // Example with a 1000 ms interval: averages of 200 and 300 delay a focus by 500.
            // Averages of 800 and 300 skip the focus and delay the picture by 700. A picture
            // average of 1000 or more fires a picture at once.
            long dur = 0L;

            // 距上次聚焦已超过聚焦间隔，立即聚焦
            if (now - lastFocusTime() > mFocusInterval) {
                mTimerHandler.sendEmptyMessage(MSG_FOCUS);
                return;
            }

            // 时间调度 focus -> takePicture ... focus -> takePicture ... takePicture
            if (fTSpan + cTSpan < mTakePictureInterval) {
                // 延时聚焦
                dur = mTakePictureInterval - fTSpan - cTSpan;
                mTimerHandler.sendEmptyMessageDelayed(MSG_FOCUS, dur);
            } else if (cTSpan < mTakePictureInterval) {
                // 延时拍照
                dur = mTakePictureInterval - cTSpan;
                mTimerHandler.sendEmptyMessageDelayed(MSG_TAKE_PICTURE, dur);
            } else {
                mTimerHandler.sendEmptyMessage(MSG_TAKE_PICTURE);
            }
        }
    }

    // 停止聚焦与拍照
    private void stopAction() {
        mWorking = false;
        mTimerHandler.removeCallbacksAndMessages(null);
    }

    // 相机调用顺序触发回调
    private ICameraBase.Callback mCameraCallback = new ICameraBase.Callback() {

        @Override
        public void onFocusResult(boolean suc) {
            // Any focus result, successful or failed, leads straight to a picture.
            triggerAction(true);
        }

        @Override
        public void onPictureResult(boolean suc, byte[] data) {
            // Failed pictures reschedule too, which keeps the cycle alive.
            triggerAction(false);
        }

        @Override
        public void onFatalError(int errorCode) {
        }

    };

    // 相机的聚焦和拍照操作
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

                // Refused requests are retried after one second until accepted or cleared by stop
                // or release. Accepted ones wait for the matching result callback to continue the
                // cycle.
                if (ret != ICameraBase.RET_REQUEST_SUCCESS) {
                    sendEmptyMessageDelayed(MSG_TAKE_PICTURE, 1000);
                    return;
                }
            } else if (msg.what == MSG_FOCUS) {
                // 聚焦
                int ret = camera().focus();
                if (ret != ICameraBase.RET_REQUEST_SUCCESS) {
                    sendEmptyMessageDelayed(MSG_FOCUS, 1000);
                    return;
                }
            }
        }
    }
}
