/*
 * TimerTask that, on each run, posts a fresh Message carrying its fixed what code to its handler;
 * with no handler a run does nothing.
 */
package com.tencent.routebase.camera;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class MyTimerTask extends TimerTask{
    private static int counter = 10000;
    /**
     * Synchronized so that concurrent callers get distinct ids; the first id returned is 10001.
     */
    synchronized public static int nextId() {
        return ++counter;
    }

    Handler handler = null;
    int what = 0;

    public MyTimerTask(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            if (handler != null) {
                // A new Message is built each run because one message object cannot be queued
                // twice.
                Message message = new Message();
                message.what = what;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
