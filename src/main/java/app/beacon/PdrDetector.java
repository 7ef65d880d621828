/*
 * Two sensor listeners feed state shared under lock. The gravity listener keeps the latest vector,
 * and the accelerometer listener sums magnitudes and their squares. Each MSG_DETECT on the handler
 * thread takes that state, resets the sums, re-posts itself and notifies the listeners. The cycle
 * starts once a first MSG_DETECT reaches handler. stop unregisters both listeners, ends the thread
 * and clears the shared state.
 */
package app.beacon;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Detects how the phone is carried. Once a second (message 6001 on its thread) it looks at the
 * gravity direction and the spread of the acceleration magnitude since the last check: a phone
 * held in front (screen up within 45 degrees, little swing) is the magnetic pose 8081, where the
 * compass can be trusted for heading; anything else is 8082. Listeners are told the pose.
 */
public final class PdrDetector {
    public static final int POSE_MAGNETIC = 8081;
    public static final int POSE_OTHER = 8082;
    static final int MSG_DETECT = 6001;

    /**
     * Receives the detected pose.
     */
    public interface PdrListener {
        void setAccuracy(int poseMode);
    }

    public HandlerThread handlerThread;
    public PoseHandler handler;
    public final List<PdrListener> listeners = new CopyOnWriteArrayList<>();

    private final float[] gravity = new float[3];
    private volatile boolean hasGravity = false;
    private double accSum = 0.0d;
    private double accSumSq = 0.0d;
    private int accCount = 0;
    private final Object lock = new Object();

    public final SensorHelper.SensorListener accListener = new SensorHelper.SensorListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] v = event.values;
            // The magnitude includes gravity, about 9.81 at rest, so only its spread shows
            // movement, not its level.
            double magnitude = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
            synchronized (lock) {
                accSum += magnitude;
                accSumSq += magnitude * magnitude;
                accCount++;
            }
        }
    };

    public final SensorHelper.SensorListener gravityListener = new SensorHelper.SensorListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (lock) {
                System.arraycopy(event.values, 0, gravity, 0, 3);
                hasGravity = true;
            }
        }
    };

    public PdrDetector(Context context) {
        AppContext.init(context);
    }

    public void removeListener(PdrListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unregisters the sensors and ends the detection thread.
     */
    public void stop() {
        // Unregistering first stops samples from arriving after the sums are reset below.
        SensorHelper.unregisterAll(accListener);
        SensorHelper.unregisterAll(gravityListener);
        PoseHandler h = handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        handler = null;
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        synchronized (lock) {
            // A later restart begins with no old gravity vector and empty sums.
            hasGravity = false;
            accSum = 0.0d;
            accSumSq = 0.0d;
            accCount = 0;
        }
    }

    int detectPose() {
        float gx;
        float gy;
        float gz;
        double std;
        synchronized (lock) {
            // With no gravity sample yet, the result is POSE_OTHER and the sums are not reset, so
            // they keep growing until gravity arrives.
            if (!hasGravity) {
                return POSE_OTHER;
            }
            gx = gravity[0];
            gy = gravity[1];
            gz = gravity[2];
            double mean = accCount == 0 ? 0.0d : accSum / accCount;
            // Variance is the mean of squares minus the square of the mean, clamped at 0 against
            // rounding. For example, magnitudes 9 and 11 give mean 10 and mean square 101, so std
            // is 1. Fewer than two samples give 0.
            std = accCount < 2 ? 0.0d : Math.sqrt(Math.max(0.0d, accSumSq / accCount - mean * mean));
            accSum = 0.0d;
            accSumSq = 0.0d;
            accCount = 0;
        }
        double g = Math.sqrt(gx * gx + gy * gy + gz * gz);
        // A near-zero vector has no direction, so no tilt can be taken from it.
        if (g < 1.0e-3d) {
            return POSE_OTHER;
        }
        // This is the angle between gravity and the device z axis. The clamp keeps rounding from
        // pushing acos out of its domain. (0,0,9.81) gives 0 degrees. (0,6.94,6.94) gives 45,
        // which is not below 45, so it is POSE_OTHER.
        double tilt = Math.toDegrees(Math.acos(Math.max(-1.0d, Math.min(1.0d, gz / g))));
        return tilt < 45.0d && std < 3.0d ? POSE_MAGNETIC : POSE_OTHER;
    }

    public final class PoseHandler extends Handler {
        public PoseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_DETECT) {
                return;
            }
            // Removing before re-posting leaves exactly one pending check, one second ahead, even
            // if MSG_DETECT was sent twice.
            removeMessages(MSG_DETECT);
            sendEmptyMessageDelayed(MSG_DETECT, 1000L);
            int pose = detectPose();
            // Listeners are called on the handler thread. CopyOnWriteArrayList iterates over a
            // snapshot, so a removal from another thread does not disturb this loop.
            for (PdrListener l : listeners) {
                l.setAccuracy(pose);
            }
        }
    }
}
