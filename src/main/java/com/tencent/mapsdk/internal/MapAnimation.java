/*
 * Base class for time-based map animations. start records SystemClock.uptimeMillis and sets the
 * flags, and each later update turns the elapsed time into a fraction of duration and passes it,
 * with the interpolator, to the subclass's applyFraction. Nothing here schedules update; the
 * caller must call it again and again after start. Once the fraction passes 1, a final step at 1.0
 * and onEnd follow, and ended is set. The defaults are 1500 ms and a linear interpolator.
 */
package com.tencent.mapsdk.internal;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.map.lib.models.GeoPoint;

public abstract class MapAnimation {

    public interface AnimationCallback {

        public void onStart();

        public void onEnd();
    }

    public interface AnimationUpdateListener {

        public void onUpdate(float fraction);

        public void onUpdateRange(float from, float to);

        public void onUpdatePoint(int x, int y);

        public void onUpdateScalar(float fraction);

        public void onUpdateRect(float left, float top, float right, float bottom);
    }

    protected long duration = 1500L;

    public boolean running = false;

    protected long startTime = 0L;

    public boolean started = false;

    public boolean ended = false;

    public Interpolator interpolator = new LinearInterpolator();

    protected AnimationCallback listener = null;

    protected AnimationUpdateListener updateListener = null;

    public final void setListener(AnimationCallback listener) {
        this.listener = listener;
    }

    public void setUpdateListener(AnimationUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    private void setInterpolator(Interpolator value) {
        interpolator = value;
    }

    @SuppressWarnings("unused")
    private Interpolator getInterpolator() {
        return interpolator;
    }

    @SuppressWarnings("unused")
    private static long currentTime() {
        return SystemClock.uptimeMillis();
    }

    public void setDuration(long value) {
        duration = value;
    }

    public final long getDuration() {
        return duration;
    }

    public boolean start(GeoPoint panFrom, GeoPoint panTo) {
        // Refusing a duration of zero or less also keeps update from dividing by zero.
        if (duration <= 0) {
            return false;
        }
        started = true;
        startTime = currentTime();
        running = true;
        if (listener != null) {
            listener.onStart();
        }

        return true;
    }

    private void stop() {
        running = false;
    }

    @SuppressWarnings("unused")
    private boolean isRunning() {
        return running;
    }

    public final void update() {
        if (!running) {
            // Reached when running was cleared without ending. Because ended stays false on this
            // path, onEnd fires on each such call.
            if (started && !ended && listener != null) {
                listener.onEnd();
            }
            return;
        }
        long time = currentTime() - startTime;
        // Example: a duration of 1500 ms and 750 ms elapsed give 0.5; exactly 1.0 still goes to
        // the else branch.
        float inputPercent = time / (float) this.duration;
        if (inputPercent > 1.0f) {
            // Example: 1600 ms elapsed gives about 1.067, which is clamped so that the last step
            // is exactly 1.0.
            running = false;
            applyFraction(1.0f, interpolator);
            if (listener != null) {
                listener.onEnd();
            }
            // Set after onEnd so that later update calls return without calling it again.
            ended = true;
        } else {
            applyFraction(inputPercent, interpolator);
        }
    }

    @SuppressWarnings("unused")
    private boolean isStarted() {
        return started;
    }

    @SuppressWarnings("unused")
    private boolean isEnded() {
        return ended;
    }

    protected abstract void applyFraction(float fraction, Interpolator interpolator2);
}
