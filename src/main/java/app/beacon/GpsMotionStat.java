/*
 * Screens fused location fixes against recent history and recent motion samples. addLocation keeps
 * up to nine fixes from the last 60000 of fix time. It returns -1 when a fix repeats earlier
 * positions and -2 when the positions show speed while addMotion has recently judged the device
 * still; otherwise it returns the number of fixes held. addMotion keeps up to nine samples from
 * the last 20000 and derives motionState from them, and both methods lock the single instance.
 */
package app.beacon;

import android.location.Location;

import java.util.LinkedList;

public final class GpsMotionStat {

    private static GpsMotionStat instance = new GpsMotionStat();
    private LinkedList<FusionLocation> locations = new LinkedList<>();

    final class MotionSample {

        public int state;
        private double speed;
        public long time;

        public MotionSample(int state, double speed, long time) {
            this.state = state;
            this.speed = speed;
            this.time = time;
        }
    }

    private LinkedList<MotionSample> motions = new LinkedList<>();
    /**
     * 1 only while nearly all recent samples report state 1, otherwise -1; addLocation reads it.
     */
    private int motionState = -1;
    private double[] speeds = {0.0, 0.0}; // average speed, distance over time

    public static GpsMotionStat getInstance() {
        return instance;
    }

    private GpsMotionStat() {
    }

    public final synchronized int addLocation(FusionLocation fusionLocation) {
        if (fusionLocation != null) {
            // The copy stays in the history even when this call rejects it, so later calls compare
            // against it too.
            FusionLocation copy = new FusionLocation(fusionLocation);
            locations.add(copy);
            while (locations.size() > 9) {
                locations.remove(0);
            }

            // Age is measured from the new fix's own time, so the new fix itself is never removed
            // here.
            while (locations.size() > 0 && copy.time - locations.getFirst().time  > 60000) {
                locations.remove(0);
            }

            boolean accept = true;
            int size = locations.size();
            if (size >= 4) {
                int i = 0;
                // Counts earlier fixes that the new one repeats within 1e-7 in both coordinates; a
                // new fix with zero latitude or longitude matches every earlier fix. Four matches,
                // together with accuracy under 20, reject it.
                for (int i2 = size - 2; i2 >= 0; i2--) {
                    Location location = copy.location;
                    Location location2 = locations.get(i2).location;
                    if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0 || (Math.abs(location.getLatitude() - location2.getLatitude()) < 1.0E-7d && Math.abs(location.getLongitude() - location2.getLongitude()) < 1.0E-7d)){
                        i++;
                    }

                }
                if (i >= 4 && copy.location.getAccuracy() < 20.0f) {
                    Logger2.debug("TxGpsMotionStat", "ten times same! fake");
                    accept = false;
                }
            }

            if (!accept) {
                return -1;
            }

            boolean accept2 = true;
            if (this.motions.isEmpty()) {
                Logger2.log(4, "MotionStat", "motionQueue is empty", null);
                accept2 = true;
            } else {
                // Reset here so that a window with fewer than two fixes, or with no elapsed time,
                // yields 0 for both speeds.
                this.speeds[0] = 0.0d;
                this.speeds[1] = 0.0d;
                if (locations.size() >= 2) {
                    int size2 = locations.size();
                    double sumDistance = 0;
                    double sumLocSpeed = 0;
                    long intervalTime = 0;
                    for (int i3 = 1; i3 < size2; i3++) {
                        FusionLocation curFLocation = locations.get(i3);
                        FusionLocation prevFLocation = locations.get(i3 - 1);
                        sumDistance += CoordinateConverter.distance(prevFLocation.location.getLatitude(), prevFLocation.location.getLongitude(), curFLocation.location.getLatitude(), curFLocation.location.getLongitude());
                        intervalTime += curFLocation.time - prevFLocation.time;
                        sumLocSpeed += (double) prevFLocation.location.getSpeed();
                    }

                    // The loop summed the speeds of every fix but the last, so adding the last
                    // gives the mean over size2 fixes. Distance over milliseconds times 1000 gives
                    // a per-second rate: fixes at 0, 1000 and 2000 that are 3 and 4 apart give 7 /
                    // 2000 * 1000 = 3.5.
                    double aSpeed = sumLocSpeed + locations.getLast().location.getSpeed();
                    if (intervalTime > 0) {
                        this.speeds[0] = aSpeed / size2;
                        this.speeds[1] = sumDistance / intervalTime * 1000.0;
                    }

                    if (Logger2.isEnabled()) {
                        Logger2.log(4, "MotionStat", "ave speed:" + this.speeds[0] + " dist/time :" + this.speeds[1], null);
                    }
                }

                double[] motionArray = this.speeds;
                // a recent motion sample says the device is still
                if (System.currentTimeMillis() - this.motions.getLast().time < 5000 && this.motionState == 1) {
                    if (motionArray[0] > 5 || motionArray[1] > 5) {
                        Logger2.log(4, "MotionStat", "speedArray[0]>5 || speedArray[1]>5", null);
                        accept2 = false;
                    }
                }

            }

            if (!accept2) {
                return -2;
            }
        }
        return locations.size();
    }

    /**
     * The sample just added is never aged out, so getLast below always finds an element.
     * motionState becomes 1 only when the newest sample has state 1 and at least 8 of the at most
     * 9 kept samples do.
     */
    public final synchronized void addMotion(int state, double spd) {
        this.motions.add(new MotionSample(state, spd, System.currentTimeMillis()));

        while (this.motions.size() > 9) {
            this.motions.remove(0);
        }

        while (this.motions.size() > 0 && System.currentTimeMillis() - this.motions.getFirst().time > 20000) {
            this.motions.remove(0);
        }

        int ct = 0;
        for (MotionSample sample : this.motions) {
            if (sample.state == 1) {
                ct++;
            }
        }

        if (this.motions.getLast().state == 1 && ct > 7) {
            this.motionState = 1;
        } else {
            this.motionState = -1;
        }
    }


}
