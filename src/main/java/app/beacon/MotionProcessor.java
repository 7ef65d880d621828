/*
 * Takes fixes on any thread and handles them on the task's looper, where last is the only state.
 * Each fix after the first is compared with the one before it to produce a speed and a bearing.
 * The pair is written as one "motion" line in the record stream.
 */
package app.beacon;

import android.location.Location;
import android.os.Message;

/**
 * Keeps the motion of the device from successive fixes: speed and bearing between the last two
 * fixes, published as the "motion" record.
 */
public final class MotionProcessor extends BaseLooperTask {
    private static final MotionProcessor instance = new MotionProcessor();
    private static final int MSG_LOCATION = 1001;

    private Location last;

    private MotionProcessor() {
    }

    public static MotionProcessor getInstance() {
        return instance;
    }

    public void onLocation(Location location) {
        if (location != null && getHandler() != null) {
            // A copy is queued, so later changes to the caller's Location do not reach it. While
            // there is no handler the fix is dropped.
            getHandler().obtainMessage(MSG_LOCATION, new Location(location)).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_LOCATION) {
            return;
        }
        Location location = (Location) msg.obj;
        Location previous = last;
        // last is replaced before the time check, so even a fix that is skipped becomes the
        // reference for the next one.
        last = location;
        if (previous == null) {
            return;
        }
        long dt = location.getTime() - previous.getTime();
        if (dt <= 0L) {
            return;
        }
        float distance = previous.distanceTo(location);
        // dt is in milliseconds. For example, 50 m over 10000 ms gives 5.00 m/s.
        float speed = distance / (dt / 1000.0f);
        ErrorFormatter.record("motion", String.format(java.util.Locale.ENGLISH, "%.2f,%.1f", speed, previous.bearingTo(location)));
    }

    @Override
    protected void onStop() {
        // Clearing last means the first fix after a restart is never paired with one from before
        // the stop.
        last = null;
    }

    @Override
    public String getName() {
        return "TxMotionPro";
    }
}
