/*
 * Extends Chronometer so the elapsed time can be read as a number. start, stop and reset keep a
 * running flag and a frozen value in step with the Chronometer's base, and getElapseTime picks the
 * live figure or the frozen one.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The recording clock of the video screens: a Chronometer that tells how long it has been running
 * and whether a minimum duration has been reached.
 */
public class TimerView extends Chronometer {
    private boolean running;
    /**
     * Milliseconds counted at the last stop; read instead of the clock while not running.
     */
    private long stoppedElapse;

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts counting from zero. */
    @Override
    public void start() {
        // Moving the base to now makes both the display and the elapsed value begin at zero.
        setBase(SystemClock.elapsedRealtime());
        stoppedElapse = 0;
        running = true;
        super.start();
    }

    /** Stops counting; the elapsed time stays readable. */
    @Override
    public void stop() {
        // Only a running clock is measured, so a second stop keeps the first value.
        if (running) {
            stoppedElapse = SystemClock.elapsedRealtime() - getBase();
        }
        running = false;
        super.stop();
    }

    /** Stops and shows zero again. */
    public void reset() {
        stop();
        stoppedElapse = 0;
        // Moving the base to now makes the stopped display show zero.
        setBase(SystemClock.elapsedRealtime());
    }

    /** Milliseconds counted since start (up to stop when stopped). */
    public long getElapseTime() {
        // Example: with base 10000 and the clock at 15500 this gives 5500 ms, so
        // notReachDeadline(6000) is true.
        return running ? SystemClock.elapsedRealtime() - getBase() : stoppedElapse;
    }

    /** True while less than the given milliseconds have been counted. */
    public boolean notReachDeadline(long minDuration) {
        return getElapseTime() < minDuration;
    }

    public void setOnTickListener(OnChronometerTickListener listener) {
        setOnChronometerTickListener(listener);
    }
}
