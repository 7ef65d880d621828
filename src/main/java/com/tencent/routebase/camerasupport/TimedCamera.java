/*
 * Holds the state and scheduling for a camera loop that alternates focus and capture around a
 * one-second target period. start begins the loop, or sets pendingStart if the camera is not
 * ready. scheduleNext queues a focus or capture message on a Handler, whose messages call
 * camera.focus or camera.takePicture. The focus, picture and lifecycle listener classes in this
 * package update the shared timing fields and flags and call scheduleNext again. stop clears
 * running and drops queued messages.
 */
package com.tencent.routebase.camerasupport;

import android.os.Handler;
import android.os.Message;

import com.tencent.jasmine.camera.api.Camera;

public class TimedCamera {

    private Handler handler;
    boolean running;
    boolean cameraReady;
    boolean pendingStart;

    private static int MSG_FOCUS = 0x1001;
    private static int MSG_CAPTURE = 0x1002;
    private static long CAPTURE_INTERVAL = 1000;
    private static long FOCUS_TIMEOUT = 2000;

    Callback callback;
    boolean initialPreview;
    Camera camera;

    /**
     * With scheduleNow a capture is sent at once. If the last focus ended over FOCUS_TIMEOUT ago,
     * a focus is queued after CAPTURE_INTERVAL minus focus and capture time, or at once when that
     * is negative. If the focus was recent, a focus is queued when time remains; otherwise a
     * capture follows after CAPTURE_INTERVAL minus captureDuration. Example: focus 300 and capture
     * 400 queue a focus after 300 ms; focus 700 and capture 400 skip focus and capture after 600
     * ms.
     */
    final void scheduleNext(boolean scheduleNow) {
        if (running && handler != null) {
            if (scheduleNow) {
                handler.sendEmptyMessage(MSG_CAPTURE);
            } else {
                if (System.currentTimeMillis() - lastFocusEnd > FOCUS_TIMEOUT) {
                    if (CAPTURE_INTERVAL - focusDuration - captureDuration < 0) {
                        handler.sendEmptyMessage(MSG_FOCUS);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_FOCUS, CAPTURE_INTERVAL - focusDuration - captureDuration);
                    }
                } else {
                    if (focusDuration + captureDuration < CAPTURE_INTERVAL) {
                        handler.sendEmptyMessageDelayed(MSG_FOCUS, CAPTURE_INTERVAL - focusDuration - captureDuration);
                    } else {
                        if (CAPTURE_INTERVAL - captureDuration > 0) {
                            handler.sendEmptyMessageDelayed(MSG_CAPTURE, CAPTURE_INTERVAL - captureDuration);
                        } else {
                            handler.sendEmptyMessage(MSG_CAPTURE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Set by the focus listener, reported with the next picture, then cleared.
     */
    boolean focused;

    /**
     * Written by handler and listener code and read in scheduleNext; volatile keeps the values
     * visible across threads.
     */
    volatile long lastFocusStart;
    volatile long lastFocusEnd;
    volatile long focusDuration;

    volatile long lastCaptureStart;
    volatile long lastPictureTime;
    volatile long captureDuration;

    public interface Callback {
        void onPictureTaken(byte[] data, boolean autoFocused);
    }

    /**
     * Does nothing while running; otherwise starts the loop if the camera is ready, or records
     * pendingStart for onCameraOpen.
     */
    public void start() {
        if (running == false) {
            if (cameraReady) {
                running = true;
                scheduleNext(false);
            } else {
                pendingStart = true;
            }
        }
    }

    public void stop() {
        // handler may be unset, in which case no messages are queued. Clearing running makes
        // scheduleNext a no-op.
        running = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class CameraTimerHandler extends Handler {
        /**
         * Must be set before any message arrives, since handleMessage dereferences it.
         */
        TimedCamera owner;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CAPTURE) {
                owner.lastCaptureStart = System.currentTimeMillis();
                owner.camera.takePicture();
            } else if (msg.what == MSG_FOCUS) {
                owner.lastFocusStart = System.currentTimeMillis();
                owner.camera.focus();
            }
        }

    }

    /**
     * Exposes the focus and capture message codes publicly, with a separate save code.
     */
    public static class PictureExtInfo {
        public static int FOCUS_MSG = MSG_FOCUS;
        public static int CAPTURE_MSG = MSG_CAPTURE;
        public static int SAVE_MSG = 0x1003;
    }

}
