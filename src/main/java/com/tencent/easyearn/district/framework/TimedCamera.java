/*
 * Takes pictures on a roughly one-second cycle: a shoot message focuses the camera, the focus
 * listener queues a release, the release takes the picture, and the picture listener calls
 * scheduleShot to plan the next shoot. Timing fields record when each step happened and how long
 * focusing and capture took, and scheduleShot derives the next delay from them. start waits for a
 * ready camera, deferring through pendingStart.
 */
package com.tencent.easyearn.district.framework;

import android.os.Handler;
import android.os.Message;

import com.tencent.jasmine.camera.api.Camera;

public class TimedCamera {

    public static class PictureExtInfo{
        public static int TYPE_RELEASE = 4097;
        public static int TYPE_SHOOT = 4098;
        public static int TYPE_SAVE = 4099;
    }

    Callback callback;

    private Camera camera;
    private Handler handler;
    boolean cameraReady;
    boolean pendingStart;
    boolean running;
    /**
     * Written in camera callbacks and read in scheduleShot; volatile makes each write visible to
     * reads on another thread.
     */
    volatile long lastReleaseTime;
    volatile long lastShootTime;
    volatile long lastFocusTime;
    volatile long pictureTakenTime;
    volatile long focusDelay;
    volatile long pictureDelay;
    boolean focused;

    private static long SHOOT_INTERVAL_MS = 1000;
    private static long IDLE_THRESHOLD_MS = 2000;
    private static int MSG_SHOOT = 4097;
    private static int MSG_RELEASE = 4098;

    public interface Callback {
        void onPictureData(byte[] data, boolean focused);
    }

    private class CameraTimerHandler extends Handler {
        TimedCamera owner;
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RELEASE) {
                owner.lastReleaseTime = System.currentTimeMillis();
                owner.camera.takePicture();
            } else if (msg.what == MSG_SHOOT) {
                owner.lastShootTime = System.currentTimeMillis();
                owner.camera.focus();
            }
        }
    }

    /**
     * justReleased sends the release now. Otherwise, more than 2000 ms after the last focus, a
     * shoot is queued after 1000 minus both delays. After a more recent focus, the same shoot is
     * queued if both delays fit in 1000 ms; if not, focusing is skipped and a release follows
     * after 1000 minus pictureDelay. Example: delays 300 and 200 give a shoot in 500 ms; 700 and
     * 400 give a release in 600 ms.
     */
    final void scheduleShot(boolean justReleased) {
        if (running && handler != null) {
            if (justReleased) {
                handler.sendEmptyMessage(MSG_RELEASE);
                return;
            }
            if (System.currentTimeMillis() - lastFocusTime > IDLE_THRESHOLD_MS) {
                long delay = SHOOT_INTERVAL_MS - focusDelay - pictureDelay;
                if (delay < 0) {
                    handler.sendEmptyMessage(MSG_SHOOT);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_SHOOT, delay);
                }
            } else {
                if (focusDelay + pictureDelay < SHOOT_INTERVAL_MS) {
                    // 对焦操作可以在一个时间窗内完成
                    handler.sendEmptyMessageDelayed(MSG_SHOOT, SHOOT_INTERVAL_MS - focusDelay - pictureDelay);
                } else {
                    if (SHOOT_INTERVAL_MS - pictureDelay > 0) {
                        handler.sendEmptyMessageDelayed(MSG_RELEASE, SHOOT_INTERVAL_MS - pictureDelay);
                    } else {
                        handler.sendEmptyMessage(MSG_RELEASE);
                    }
                }
            }
        }
    }

    public void start() {
        if (!running) {
            if (cameraReady) {
                running = true;
                scheduleShot(false);
            } else {
                pendingStart = true;
            }
        }
    }

    public void stop() {
        running = false;
        // handler may be unset, in which case no messages are queued.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
