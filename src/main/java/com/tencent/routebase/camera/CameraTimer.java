/*
 * Owns a java.util.Timer that, once started, posts message 1001 to the stored handler through a
 * MyTimerTask. The first post comes after 500 ms and later ones every 170 ms. stop cancels and
 * clears both the timer and the task, so start can build a new pair afterwards.
 */
package com.tencent.routebase.camera;

import android.os.Handler;

import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraTimer {
    private static final Logger logger = LoggerFactory.getLogger(CameraTimer.class);

    public MyTimerTask timerTask = null;
    public Timer timer = null;

    public Handler handler = null;

    public void start() {
        // Only a complete running pair returns early. If just one of the two exists, it is
        // cancelled and both are rebuilt.
        if (timer != null && timerTask != null) {
            logger.debug("timer already exist");
            return;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        logger.debug("open timer");
        try {
            // The task captures the handler here, so setHandler must be called before start for
            // ticks to reach it; a null handler makes every tick do nothing.
            timerTask = new MyTimerTask(handler, 1001);
            timer = new Timer();
            timer.schedule(timerTask, 500, 170);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void stop() {
        logger.debug("close timer");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
