/*
 * Takes pictures without focusing and spaces them by a target interval. Each picture result
 * schedules the next shot on a dedicated handler thread, delayed by the interval minus the average
 * recent shot duration. start builds the camera and timer, and resume sets running and schedules
 * the first shot. pause clears pending messages, and stop tears down the thread and releases the
 * camera.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class TimeBasedPreviewStrategy extends BaseCameraStrategy {

    private static int MSG_TAKE_PICTURE = 0x1002;

    private Handler handler;
    private HandlerThread handlerThread;
    private boolean running = false;

    private long interval = 1000l;

    private ICameraBase.Callback callback = new ICameraBase.Callback() {
        @Override
        public void onFocusResult(boolean result) {
            scheduleCapture(true);
        }

        @Override
        public void onPictureTaken(boolean result, byte[] data) {
            // 取图片后, 需要去进行下一张图片的拍摄 ...(保证两个图片之间的时间间隔是可控的)
            scheduleCapture(false);
        }

        @Override
        public void onError(int error) {

        }
    };

    protected TimeBasedPreviewStrategy(ICameraBase.CameraContext context) {
        super(context);
    }

    private void scheduleCapture(boolean lastFocusResult) {
        // Scheduling does nothing while paused or before the timer exists.
        if (!running || null == handler)
            return;
        // Removing any pending shot keeps at most one capture queued.
        handler.removeMessages(MSG_TAKE_PICTURE);
            /* 只有上个命令是 Focus, 并且拿到了Focus 的回调, 才去进行下次拍照 */
        if (lastFocusResult) {
            handler.sendEmptyMessage(MSG_TAKE_PICTURE);
        }
        /* take picture 保证两个间隔超过设定的时间 */
        else {
            long recentShotTime = getAverageShotInterval();
            // With interval 1000 and an average shot time of 300 ms, the next shot is sent after
            // 700 ms. With no samples the average is 0, so the delay is the full interval.
            if (recentShotTime < interval) {
                Log.d("CAMERATIME", "sendMsg takePicture2 " + (interval - recentShotTime));
                handler.sendEmptyMessageDelayed(MSG_TAKE_PICTURE, interval - recentShotTime);
            } else {
                Log.d("CAMERATIME", "sendMsg takePicture 0");
                handler.sendEmptyMessage(MSG_TAKE_PICTURE);
            }
        }
    }

    private class CameraTimerHandler extends Handler {
        public CameraTimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TAKE_PICTURE) {
                // A rejected request, for example while the camera is not open, is retried after
                // one second.
                if (getCamera().takePicture() != ICameraBase.RET_REQUEST_SUCCESS)
                    sendEmptyMessageDelayed(MSG_TAKE_PICTURE, 1000l);
            }
        }
    }

    private void startTimer() {
        if (null == handlerThread)
            handlerThread = new HandlerThread("camera_timer_t");
        // Starting a thread that is already running throws, so start must not be called twice
        // without a stop in between.
        handlerThread.start();
        handler = new CameraTimerHandler(handlerThread.getLooper());
    }

    private void stopTimer() {
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        handlerThread = null;
        handler = null;
    }

    private void pauseTimer() {
        running = false;
        // pause requires an earlier start, since the handler is used without a null check.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void start() {
        super.start();
        startTimer();
        getCamera().addCallback(callback);
    }

    public void setInterval(long intervalInMills) {
        interval = intervalInMills;
    }

    @Override
    public void stop() {
        stopTimer();
        getCamera().removeCallback(callback);
        super.stop();
    }

    @Override
    public void resume() {
        running = true;
        scheduleCapture(false);
    }

    @Override
    public void pause() {
        pauseTimer();
        running = false;
    }
}
