package app.beacon;

import android.location.Location;

/**
 * Receives network fixes, motion states and AR data from FusionProvider.
 */
public interface FusionCallback {
    void onNlpLocationChanged(Location location, int confidence);

    void onMotionStateChanged(MotionState motionState);

    /**
     * AR data carries the recognised activity: its type becomes both the motion mode and the step
     * state of a MotionState (type 2 is walking, which enables step processing), and its
     * confidence both coefficients.
     */
    default void onArDataInfo(ArDataInfo arDataInfo) {
        if (arDataInfo == null) {
            return;
        }
        onMotionStateChanged(new MotionState(arDataInfo.timestamp, arDataInfo.type, arDataInfo.confidence,
                arDataInfo.type, arDataInfo.confidence));
    }
}
