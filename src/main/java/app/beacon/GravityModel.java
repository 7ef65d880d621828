package app.beacon;

import java.util.Arrays;

public final class GravityModel {
    // Normal gravity by latitude, corrected for altitude:
    // g(φ,h) = 9.780327 * (1 + 0.0053024 sin²φ - 0.0000058 sin²2φ) - (3.0877e-6 - 4e-9 sin²φ) * h + 7.2e-14 h²
    // φ: latitude, h: altitude in meters.
    // The result is stored as the z component, pointing down (negative).
    // The last result is reused while latitude and altitude stay close to the previous call.

    /**
     * @param latitude in degree
     * @param altitude in meter
     */
    public static double[] gravityAt(double latitude, double altitude) {
        // Reuses the last result while latitude is within 0.1 degree and altitude within 1 m of
        // the previous computation. The same array is returned each time, so callers must not
        // modify it.
        if (FileUtil2.approxEqual(lastLatitude, latitude, 1e-1) &&
                FileUtil2.approxEqual(lastAltitude, altitude, 1.0)) {
            return gravityCache;
        }

        final double rad = Math.toRadians(latitude);
        final double sin1 = Math.sin(rad);
        final double sin2 = Math.sin(2.0 * rad);

        // Only the z entry is ever nonzero.
        Arrays.fill(gravityCache, 0);

        final double g0 = 9.780327;
        final double ratio = 0.0053024 * sin1 * sin1 + 1.0 - 0.0000058 * sin2 * sin2;
        final double g_local0 = ratio * g0;
        final double gravity_on_surface = g_local0 - (0.0000030877 - 0.000000004 * sin1 * sin1) * altitude + 0.000000000000072 * altitude * altitude;
        gravityCache[2] = -gravity_on_surface;

        lastLatitude = latitude;
        lastAltitude = altitude;
        return gravityCache;
    }

    private static double[] gravityCache = new double[3];
    /**
     * Starts at NaN, so the first call never matches the cache and always computes the result.
     */
    private static double lastLatitude = Double.NaN;
    private static double lastAltitude = Double.NaN;
}
