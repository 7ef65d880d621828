/*
 * Keeps a sliding ten-second deque of GPS fixes fed by update, and the last GGA fix quality fed by
 * record; confidence, isStable, stableFor and distance judge those fixes. update drops fixes that
 * fall outside the window, measured from the newest fix time. It also tracks when stability began,
 * so stableFor is current only if update sees every fix. reset clears all of this state.
 */
package app.beacon;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Judges whether recent GPS fixes on the VDR channel can be trusted: it keeps the fixes of the
 * last ten seconds, the latest GGA fix quality and the latest satellite scale factor.
 */
public final class GpsFilter {
    private static final long WINDOW_MS = 10000L;
    /**
     * Equatorial Earth radius in metres, used to turn degree differences into metres on a
     * flat-earth approximation.
     */
    private static final double EARTH_RADIUS = 6378137.0d;

    private static final class Fix {
        final long time;
        final double lat;
        final double lon;
        final double accuracy;
        final double speed;
        final double bearing;

        Fix(long time, double lat, double lon, double accuracy, double speed, double bearing) {
            this.time = time;
            this.lat = lat;
            this.lon = lon;
            this.accuracy = accuracy;
            this.speed = speed;
            this.bearing = bearing;
        }
    }

    private final ArrayDeque<Fix> fixes = new ArrayDeque<>();
    /**
     * Stays -1 until a GGA sentence is parsed; confidence halves its score only when the value is
     * 0.
     */
    private int ggaQuality = -1;
    private long ggaTime = 0L;
    private float scaleFactor = -1.0f;
    /**
     * Timestamp of the first fix of the current stable run; 0 means the fixes are not stable.
     */
    private long stableSince = 0L;

    /**
     * An NMEA sentence: a GGA sentence updates the fix quality (field 6).
     */
    public void record(long time, String nmea) {
        if (nmea == null || !nmea.contains("GGA")) {
            return;
        }
        // A blank or non-numeric field 6 keeps the previous quality and time.
        String[] fields = nmea.split(",");
        if (fields.length > 6) {
            try {
                ggaQuality = Integer.parseInt(fields[6].trim());
                ggaTime = time;
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * The satellite scale factor of a type-7 summary (lower is better geometry and signal).
     */
    public void record(long time, float scale) {
        this.scaleFactor = scale;
    }

    /**
     * A type-4 fix: doubleValues = lat, lon; values = altitude, accuracy, speed, bearing.
     */
    public void update(SensorEvent2 ev) {
        if (ev == null || ev.doubleValues == null || ev.doubleValues.length < 2 || ev.values == null || ev.values.length < 4) {
            return;
        }
        fixes.addLast(new Fix(ev.timestamp, ev.doubleValues[0], ev.doubleValues[1], ev.values[1], ev.values[2], ev.values[3]));
        // Example: a fix exactly 10000 ms older than the newest fix is kept, and one 10001 ms
        // older is dropped.
        while (!fixes.isEmpty() && ev.timestamp - fixes.peekFirst().time > WINDOW_MS) {
            fixes.pollFirst();
        }
        if (isStable()) {
            // Only the first stable fix sets the start, so an unbroken stable run keeps its start
            // time; any unstable update resets it.
            if (stableSince == 0L) {
                stableSince = ev.timestamp;
            }
        } else {
            stableSince = 0L;
        }
    }

    /**
     * Share of kept fixes with accuracy of 20 m or better, halved when the latest GGA sentence
     * (under 5 s old) reports no fix.
     */
    public double confidence() {
        if (fixes.isEmpty()) {
            return 0.0d;
        }
        int good = 0;
        for (Fix f : fixes) {
            if (f.accuracy > 0.0d && f.accuracy <= 20.0d) {
                good++;
            }
        }
        // Example: 4 of 5 fixes within 20 m give 0.8, halved to 0.4 after a recent GGA quality of
        // 0; an accuracy of 0 or less never counts as good.
        double c = (double) good / fixes.size();
        Fix last = fixes.peekLast();
        // The GGA time is compared with the newest fix, not with the clock, so the penalty lapses
        // once fixes arrive 5 s after the sentence.
        if (ggaQuality == 0 && Math.abs(last.time - ggaTime) < 5000L) {
            c *= 0.5d;
        }
        return c;
    }

    /**
     * At least three fixes whose successive displacements agree with their reported speeds
     * within 5 m/s.
     */
    public boolean isStable() {
        if (fixes.size() < 3) {
            return false;
        }
        Iterator<Fix> it = fixes.iterator();
        Fix prev = it.next();
        while (it.hasNext()) {
            Fix cur = it.next();
            // Pairs with equal or backward timestamps are skipped, so there is no division by
            // zero.
            double dt = (cur.time - prev.time) / 1000.0d;
            if (dt > 0.0d) {
                double moved = metres(prev, cur.lat, cur.lon);
                // Example: 30 m in 2 s is 15 m/s; reported speeds of 8 and 10 average 9, a gap of
                // 6 m/s, so the fixes are not stable.
                if (Math.abs(moved / dt - (prev.speed + cur.speed) / 2.0d) > 5.0d) {
                    return false;
                }
            }
            prev = cur;
        }
        return true;
    }

    /**
     * How long, in ms up to now, the fixes have been stable; 0 when they are not.
     */
    public long stableFor(long now) {
        // Example: stable since 1000 and now 4500 gives 3500; a now earlier than the start gives
        // 0.
        return stableSince == 0L ? 0L : Math.max(0L, now - stableSince);
    }

    /**
     * Distance in metres between the latest fix and where the previous fix, moved on with its
     * speed and bearing, predicts it. 0 with fewer than two fixes.
     */
    public double distance(long now) {
        if (fixes.size() < 2) {
            return 0.0d;
        }
        Fix last = fixes.peekLast();
        Fix prev = null;
        for (Fix f : fixes) {
            if (f == last) {
                break;
            }
            prev = f;
        }
        // Dead reckoning from the previous fix: speed times elapsed seconds along the bearing (0
        // is north, 90 is east), turned into degree offsets.
        double dt = (last.time - prev.time) / 1000.0d;
        double travelled = prev.speed * dt;
        double bearing = Math.toRadians(prev.bearing);
        double north = travelled * Math.cos(bearing);
        double east = travelled * Math.sin(bearing);
        double predLat = prev.lat + Math.toDegrees(north / EARTH_RADIUS);
        double predLon = prev.lon + Math.toDegrees(east / (EARTH_RADIUS * Math.cos(Math.toRadians(prev.lat))));
        return metres(last, predLat, predLon);
    }

    public void reset() {
        fixes.clear();
        ggaQuality = -1;
        ggaTime = 0L;
        scaleFactor = -1.0f;
        stableSince = 0L;
    }

    private static double metres(Fix a, double lat, double lon) {
        // Equirectangular approximation, with the longitude difference scaled by the cosine of a's
        // latitude.
        double north = Math.toRadians(lat - a.lat) * EARTH_RADIUS;
        double east = Math.toRadians(lon - a.lon) * EARTH_RADIUS * Math.cos(Math.toRadians(a.lat));
        return Math.sqrt(north * north + east * east);
    }
}
