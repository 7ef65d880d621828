/*
 * Holds process-wide static settings: a default mode, an enabled flag, one shared VdrOptions, a
 * sensor state point and readable names for GPS status codes -1 to 4. resetSensorData zeroes the
 * two MathConstants vectors in place, so any holder of those arrays sees the change.
 */
package app.beacon;

import java.util.HashMap;

public final class TrackConfig {
    public static final int defaultMode = Mode.MODE_1;
    public static boolean enabled = true;
    public static final VdrOptions vdrOptions = new VdrOptions();
    public static volatile GeoPoint2 sensorState = new GeoPoint2();
    /**
     * Codes outside -1 to 4 have no entry, so get returns null for them.
     */
    public static final HashMap<Integer, String> gpsStatusNames = new HashMap();

    static {
        gpsStatusNames.put(-1, "never_has_gps");
        gpsStatusNames.put(0, "not_inited");
        gpsStatusNames.put(1, "stable_and_gps");
        gpsStatusNames.put(2, "stable_and_no_gps");
        gpsStatusNames.put(3, "unstable_and_gps");
        gpsStatusNames.put(4, "unstable_and_no_gps");
    }

    public static void resetSensorData() {
        MathConstants.setVectorA(new double[]{0.0D, 0.0D, 0.0D});
        MathConstants.setVectorB(new double[]{0.0D, 0.0D, 0.0D});
    }

    public static final class Mode {
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;

        protected Mode() {
        }
    }

    public static final class MathConstants {
        public static final double oneDegree = Math.toRadians(1.0D);
        public static final double hundredthDegree = Math.toRadians(0.01D);
        /**
         * 3 divided by √3 simplifies to √3, about 1.732.
         */
        public static final double threeOverSqrtThree = 3.0D / Math.sqrt(3.0D);
        public static final double[] defaultParams = new double[]{100.0D, 50.0D, Math.toRadians(1.0D), Math.toRadians(1.0D), Math.toRadians(180.0D), 1.0D, Math.toRadians(1.0D)};
        public static final double[] vectorA = new double[3];
        public static final double[] vectorB = new double[3];

        /**
         * Copies the first three values into the final array, which keeps its identity; an input
         * shorter than three throws ArrayIndexOutOfBoundsException, and extra values are ignored.
         */
        public static void setVectorA(double[] values) {
            for(int i = 0; i < vectorA.length; ++i) {
                vectorA[i] = values[i];
            }

        }

        public static void setVectorB(double[] values) {
            for(int i = 0; i < vectorB.length; ++i) {
                vectorB[i] = values[i];
            }

        }
    }
}
