/*
 * Derives a smoothed magnetic field strength and magnetic inclination from raw magnetometer and
 * gravity readings held in one shared instance. Both sensor listeners only copy readings into the
 * raw arrays. Magnetic events also request message 3000 on handler, throttled by lastUpdateMillis.
 * TrackerHandler.runner then combines the latest readings on the handler's looper. Each run either
 * clears valid, when no rotation matrix can be built, or updates the smoothed values and the
 * observed magnitude range and sets valid.
 */
package app.beacon;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// This class tracks the sensor data, producing smoothed parameters.
public class OrientationTracker
 {

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * tracker.
     */
    private static volatile OrientationTracker instance = null;
    float[] magneticValues = new float[3];// 磁场原始数据
    float[] gravityValues = new float[3];// 重力原始数据

    /**
     * Smoothed through smooth(); its initial 0 counts as no sample yet.
     */
    double magneticMagnitude; // 磁场
    /**
     * Smoothed inclination in radians, as returned by SensorManager.getInclination.
     */
    double inclination; // 磁倾角

    SensorHelper.SensorListener gravityListener;
    /**
     * Starts at 60, with minMagnitude at 40, so the tracked range only widens beyond that band: a
     * reading of 55 changes neither bound, while 65 raises this one.
     */
    double maxMagnitude = 60;
    double minMagnitude = 40;
    OrientationTracker.TrackerHandler handler;
    boolean valid = false;

    SensorHelper.SensorListener magneticListener;

    boolean started = false;
    /**
     * Time of the last message request; readings arriving within 39 ms of it only refresh
     * magneticValues.
     */
    long lastUpdateMillis = 0;


    /**
     * Singleton constructor.
     */
    private OrientationTracker()
     {

        this.magneticListener = new SensorHelper.SensorListener()
         {
            @Override
            public final void onSensorEvent(SensorEvent event)
             {
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
                 {
                    System.arraycopy(event.values, 0,
                            magneticValues, 0, event.values.length);

                    try
                     {
                        // At a 10 ms sensor rate, events at 0, 10, 20, 30 and 40 ms pass this
                        // check only at 40 (40 > 39), so one request per fourth event.
                        if (System.currentTimeMillis() - lastUpdateMillis > 39)
                         {
                            FileUtil2.sendHandlerMessage(handler, 3000, 0L);
                            lastUpdateMillis = System.currentTimeMillis();
                        }
                    }
                    catch (Exception e)
                     {
                        // A failure while requesting the update marks the readings unusable until
                        // the next successful run.
                        Logger2.logError("MagConf", "judge mag conf error", e);

                        valid = false;
                    }

                }
            }
        };

        this.gravityListener = new SensorHelper.SensorListener()
         {
            @Override
            public final void onSensorEvent(SensorEvent event)
             {
                if (event.sensor.getType() == Sensor.TYPE_GRAVITY)
                 {

                    System.arraycopy(event.values, 0,
                            gravityValues, 0, event.values.length);

                }
            }
        };

    }

    public static OrientationTracker getInstance()
     {
        if (instance == null)
         {
            synchronized (OrientationTracker.class)
             {
                if (null == instance)
                 {

                    instance = new OrientationTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false if getRotationMatrix fails or throws; both arrays are created at construction.
     */
    private boolean buildRotationMatrix(final float[] inclinationMatrix)
     {
        final float[] rotation = new float[16];
        boolean success = false;
        try
         {
            if (this.gravityValues != null && this.magneticValues != null)
             {
                success = SensorManager.getRotationMatrix(rotation, inclinationMatrix,
                        this.gravityValues, this.magneticValues);
            }
        }
        catch (Throwable e)
         {
            Logger2.log("sensorevent 3", e.toString());
        }
        return success;
    }

    private static double smooth(final double newValue, final double oldValue)
     {
        // Zero doubles as no previous value, so the first sample is taken as is; afterwards a new
        // 54 and an old 50 give 52.
        if (oldValue == 0)
         {
            return newValue;
        }
        else
         {
            return 0.5d * newValue + 0.5d * oldValue;
        }
    }

    final class TrackerHandler extends Handler
     {
        private OrientationTracker owner;

        TrackerHandler(final Looper looper)
         {
            super(looper);
            this.owner = OrientationTracker.this;
        }

        @Override
        public final void handleMessage(Message msg)
         {
            switch (msg.what)
             {

                case 3000:
                    runner();

                    break;
                default:
                    break;
            }
        }


        /**
         * Combines the latest raw arrays: the magnitude is their Euclidean norm, e.g. (30, 0, 40)
         * µT gives 50, and the inclination comes from the matrix buildRotationMatrix fills.
         */
        public void runner()
         {
            // Calculate the magnetic field's magnitude.
            final double magnitude = Math.sqrt(magneticValues[0] * magneticValues[0] +
                    magneticValues[1] * magneticValues[1] + magneticValues[2] * magneticValues[2]);

            final float[] inclinationMatrix = new float[16];
            // -9999 marks no inclination; getInclination returns an angle in radians that cannot
            // equal it, so only a failed rotation matrix leaves it in place.
            double inclination = -9999;

            boolean rotationOk = this.owner.buildRotationMatrix(inclinationMatrix);
            if (rotationOk)
             {
                inclination = SensorManager.getInclination(inclinationMatrix);
            }

            // If there's no rotation matrix or no inclination, we can't continue.
            if (inclination == -9999)
             {
                // Earlier smoothed values and range are kept unchanged when this run fails.
                this.owner.valid = false;
                return;
            }

            owner.magneticMagnitude = smooth(magnitude, owner.magneticMagnitude);
            owner.inclination = smooth(inclination, owner.inclination);
            // The range follows the raw magnitude, not the smoothed one.
            owner.maxMagnitude = Math.max(owner.maxMagnitude, magnitude);
            owner.minMagnitude = Math.min(owner.minMagnitude, magnitude);
            owner.valid = true;
        }
    }

}
