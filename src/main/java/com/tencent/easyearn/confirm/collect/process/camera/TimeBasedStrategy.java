/*
 * Alternates focus and capture on a handler thread. A focus result triggers an immediate shot, and
 * a picture result runs scheduleCapture. scheduleCapture either refocuses or delays the next shot
 * or focus so that one focus-plus-shot cycle takes at least the picture interval. Results arrive
 * through TimeBasedStrategyCallback, and the lifecycle is start, resume, pause, stop.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class TimeBasedStrategy extends BaseCameraStrategy {

    private static int MSG_FOCUS = 0x1001;
    private static int MSG_TAKE_PICTURE = 0x1002;

    private boolean running = false;

    private long focusInterval;
    private long pictureInterval;

    private Handler handler;
    private HandlerThread handlerThread;

    private ICameraBase.Callback callback = new TimeBasedStrategyCallback(this);

    protected TimeBasedStrategy() {
        super(null);
    }

    /**
     * Package-private so that TimeBasedStrategyCallback can call it.
     */
    void scheduleCapture(boolean lastFocusResult) {
        if (!running || null == handler)
            return;
        /* 两次命令必须是 对焦 - 拿图片 - 对焦 - 拿图片交替进行 */
        handler.removeMessages(MSG_FOCUS);
        handler.removeMessages(MSG_TAKE_PICTURE);
            /* 只有上个命令是 Focus, 并且拿到了Focus 的回调, 才去进行下次拍照 */
        if (lastFocusResult) {
            handler.sendEmptyMessage(MSG_TAKE_PICTURE);
        }
        /* take picture respecting the configured interval, focus and take picture alternate */
        else {
            long now = System.currentTimeMillis();
            long recentFtTime = getAverageFocusInterval();
            long recentShotTime = getAverageShotInterval();
            Log.d("CAMERATIME", "recent focus=" + recentFtTime + "|takePicture=" + recentShotTime);
            // A focus older than focusInterval ms is refreshed first.
            if ((now - getLastFocusTime()) > focusInterval) {
                Log.d("CAMERATIME", "sendMsg focus 0");
                handler.sendEmptyMessage(MSG_FOCUS);
            }
            else if (recentFtTime + recentShotTime < pictureInterval) {
                // With pictureInterval 1000, an average focus of 200 and an average shot of 300,
                // the cycle takes 500 ms, so a focus is queued after 500 ms.
                Log.d("CAMERATIME", "sendMsg takePicture1 " + (pictureInterval - recentFtTime - recentShotTime));
                handler.sendEmptyMessageDelayed(MSG_FOCUS, pictureInterval - recentFtTime - recentShotTime );
            } else if (recentShotTime < pictureInterval) {
                Log.d("CAMERATIME", "sendMsg takePicture2 " + (pictureInterval - recentShotTime));
                // This branch is reached when focus and shot together already fill the interval.
                // For example, focus 500 and shot 600 against an interval of 1000 delay the shot
                // by 400 ms.
                handler.sendEmptyMessageDelayed(MSG_TAKE_PICTURE, pictureInterval - recentShotTime);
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
                // A rejected request of either kind is retried after one second, for example while
                // the camera is not open.
                if (getCamera().takePicture() != ICameraBase.RET_REQUEST_SUCCESS)
                    sendEmptyMessageDelayed(MSG_TAKE_PICTURE, 1000l);
            } else if (msg.what == MSG_FOCUS) {
                if (getCamera().startFocus() != ICameraBase.RET_REQUEST_SUCCESS)
                    sendEmptyMessageDelayed(MSG_FOCUS, 1000l);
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
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void start() {
        super.start();
        startTimer();
        getCamera().addCallback(callback);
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
