/*
 * Turns raw radio readings into a fixed 16-slot feature vector. Those readings are GNSS
 * measurements and status, legacy GPS status, Wi-Fi and cell signal levels, an activity code and a
 * location. extractWifiLevels and extractCellLevels reduce scan and cell objects to integer level
 * lists of the kind extractFeatures accepts. extractFeatures fills the vector in blocks by
 * delegating to the private statistics helpers. Double.MAX_VALUE marks a slot whose source is
 * null, too small, or unusable on the running SDK. The only shared state is the constant
 * constellation set.
 */
package app.beacon;

import android.location.GnssMeasurement;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class SignalFeatureExtractor {
    /**
     * Filter for the satellite counts in slot 0 and in gnssFixStats. Satellites of any other
     * constellation type are left out of those counts.
     */
    private final static HashSet<Integer> supportedConstellations
        = new HashSet<>(Arrays.asList(GnssStatus.CONSTELLATION_GPS,
                GnssStatus.CONSTELLATION_GLONASS,
                GnssStatus.CONSTELLATION_BEIDOU,
                GnssStatus.CONSTELLATION_GALILEO));

    public static ArrayList<Integer> extractWifiLevels(WifiInfo2 w) {
        if (w == null || w.scanResults == null)
            return new ArrayList<Integer>();
        ArrayList<Integer> ret = new ArrayList<Integer>();
        for (ScanResult scanResult : Collections.unmodifiableList(w.scanResults)) {
            ret.add(scanResult.level);
        }
        return ret;
    }

    public static ArrayList<Integer> extractCellLevels(CellInfo c) {
        if (c == null)
            return new ArrayList<Integer>();
        ArrayList<Integer> ret = new ArrayList<Integer>();
        // The serving cell's level is always added, unfiltered, as the first entry. A neighbour is
        // kept only if its level lies strictly between -200 and -1, so -200 and -1 themselves are
        // dropped.
        ret.add(c.level);
        if (c.neighbors() != null)
            for (CellInfo each : c.neighbors()) {
                if (each.level > -200 && each.level < -1)
                    ret.add(each.level);
            }
        return ret;
    }

    /**
     * Returns {satellites seen, fraction used in fix}. For example, 10 satellites with 4 used in
     * the fix gives {10, 0.4}. A null or empty satellite list gives {0, 0}, and a null status
     * gives a MAX_VALUE pair.
     */
    private static double[] gpsFixStats(GpsStatus s) {
        if (s == null) return new double[]{Double.MAX_VALUE, Double.MAX_VALUE};
        Iterable<GpsSatellite> sats = s.getSatellites();
        Iterator<GpsSatellite> iter = sats == null ? null : sats.iterator();
        int total = 0, usedInFix = 0;
        while (iter != null && iter.hasNext()) {
            GpsSatellite sar = iter.next();
            if (sar.usedInFix()) usedInFix++;
            total++;
        }
        if (total == 0) return new double[]{0, 0};
        return new double[]{total, usedInFix / (double) total};
    }


    /**
     *
     * @param s the gps status.
     * @return Double.MAX_VALUE if s is null, 0 if no satellite has an SNR in (0, 100], and the median SNR otherwise.
     */
    public static double gpsMedianSnr(GpsStatus s) {
        if (s == null) return Double.MAX_VALUE;
        ArrayList<Double> snrs = new ArrayList<Double>();
        Iterator<GpsSatellite> iter = s.getSatellites().iterator();

        while (iter.hasNext()) {
            GpsSatellite sat = iter.next();
            if (sat.getSnr() > 0 && sat.getSnr() <= 100) snrs.add((double) sat.getSnr());
        }
        Collections.sort(snrs);

        int total = snrs.size();
        if (total == 0) return 0;
        else if (total % 2 == 0) {
            // With an even count the median averages the two middle values. For example, sorted
            // SNRs [20, 30, 40, 50] give (30 + 40) / 2 = 35.
            return (snrs.get(total / 2 - 1) + snrs.get(total / 2)) / 2.0;
        } else {
            return snrs.get(total / 2);
        }
    }

    private static double[] gpsSnrStats(GpsStatus s) {
        if (s == null) return new double[]{Double.MAX_VALUE, Double.MAX_VALUE};
        ArrayList<Double> snrs = new ArrayList<Double>();
        Iterator<GpsSatellite> iter = s.getSatellites().iterator();
        int total = 0;
        while (iter.hasNext()) {
            GpsSatellite sat = iter.next();
            // filter out invalid SNR values.
            if (sat.getSnr() <= 100)
                snrs.add((double) sat.getSnr());
            // total counts every satellite, while snrs keeps only SNRs up to 100. Unlike
            // gpsMedianSnr, there is no lower bound here, so an SNR of zero is kept.
            total++;
        }
        if (total == 0) return new double[]{Double.MAX_VALUE, Double.MAX_VALUE};
        Collections.sort(snrs);

        int size = snrs.size();
        if (size == 0) return new double[]{0, 0};
        // The second value is the share of satellites whose SNR passed the filter. For example, 5
        // satellites with one SNR of 150 leave 4 values, giving a ratio of 0.8.
        return new double[]{size % 2 == 0 ? (snrs.get(size / 2 - 1) + snrs.get(size / 2)) / 2.0 : (snrs.get(size / 2)),
                size / (double) total};
    }

    private static double gnssMedianCn0(Collection<GnssMeasurement> m) {
        // GnssMeasurement needs API level N, so older SDKs get MAX_VALUE. Cn0 values are kept only
        // if they lie in [0, 100].
        if (m == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return Double.MAX_VALUE;

        ArrayList<Double> snrs = new ArrayList<Double>();
        Iterator<GnssMeasurement> iter = m.iterator();
        while (iter.hasNext()) {
            GnssMeasurement sat = iter.next();
            if (sat.getCn0DbHz() <= 100 && sat.getCn0DbHz() >= 0) {
                snrs.add((double) sat.getCn0DbHz());
            }
        }

        Collections.sort(snrs);

        int total = snrs.size();
        if (total == 0) return 0;
        else if (total % 2 == 0) return (snrs.get(total / 2 - 1) + snrs.get(total / 2)) / 2;
        return snrs.get(total / 2);
    }

    private static double[] gnssFixStats(GnssStatus s) {

        if (s == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return new double[]{Double.MAX_VALUE, Double.MAX_VALUE};

        HashMap<String, Boolean> sats = new HashMap<String, Boolean>();
        String uniqueId = null;
        for (int i = 0; i < s.getSatelliteCount(); i++) {
            try {
                // The key joins svid and constellation type. The same svid in two constellations
                // therefore counts twice, while a satellite repeated in the status counts once,
                // keeping its first usedInFix flag.
                uniqueId = s.getSvid(i) + "," + s.getConstellationType(i);
                if (supportedConstellations.contains(s.getConstellationType(i))
                        && !sats.containsKey(uniqueId))
                    sats.put(uniqueId, s.usedInFix(i));
            } catch (Throwable t) {
                // A failure on one index is logged and that satellite is skipped, so the remaining
                // satellites are still counted.
                Logger2.error("InOutUtils", "", t);
            }
        }
        int count = 0;
        for (String key : sats.keySet()) {
            Boolean val = sats.get(key);
            if (val != null && val) count++;
        }
        if (sats.size() == 0) return new double[]{0, 0};
        return new double[]{sats.size(), count / (double) sats.size()};
    }

    private static double[] gnssCn0Stats(GnssStatus s) {
        if (s == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return new double[]{Double.MAX_VALUE, Double.MAX_VALUE};

        ArrayList<Double> snrs = new ArrayList<Double>();
        for (int i = 0; i < s.getSatelliteCount(); i++) {
            // filter out invalid cn0 values.
            if (s.getCn0DbHz(i) <= 100)
                snrs.add((double) s.getCn0DbHz(i));
        }

        Collections.sort(snrs);

        int total = snrs.size();
        if (total == 0) return new double[]{0, 0};
        return new double[]{total % 2 == 0 ? (snrs.get(total / 2 - 1) + snrs.get(total / 2)) / 2.0 : (snrs.get(total / 2)),
                total / (double) s.getSatelliteCount()};
    }

    public static double[] extractFeatures(Collection<GnssMeasurement> m,
                                           GnssStatus gnssStatus,
                                           GpsStatus gpsStatus, ArrayList<Integer> wifiLevels,
                                           ArrayList<Integer> cellLevels,
                                           Integer activity,
                                           Location gLoc) {
        // Slots 0–1 hold the measurement satellite count and median Cn0, and slots 2–5 hold
        // GnssStatus stats. Slots 6–9 hold GpsStatus stats, slots 10–12 Wi-Fi level stats, slot 13
        // the peak cell level, slot 14 the mapped activity and slot 15 the speed.
        double[] ret = new double[16];
        if (m == null || m.size() == 0) {
            ret[0] = Double.MAX_VALUE;
            ret[1] = Double.MAX_VALUE;
        } else {
            // number of distinct satellites of the supported constellations
            double satCount;
            // Below API level N the measurements cannot be read, so the count becomes MAX_VALUE
            // while slot 1 still comes from gnssMedianCn0.
            if (m != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HashMap<String, Integer> sats = new HashMap<String, Integer>();
                for (GnssMeasurement each : m) {
                    String uniqueId = each.getSvid() + "," + each.getConstellationType();
                    if (supportedConstellations.contains(each.getConstellationType())
                            && !sats.containsKey(uniqueId))
                        sats.put(uniqueId, 0);
                }
                satCount = sats.size();
            } else {
                satCount = Double.MAX_VALUE;
            }
            ret[0] = satCount;
            ret[1] = gnssMedianCn0(m);
        }

        if (gnssStatus == null ) {
            ret[2] = Double.MAX_VALUE;
            ret[3] = Double.MAX_VALUE;
            ret[4] = Double.MAX_VALUE;
            ret[5] = Double.MAX_VALUE;
        } else {
            // The two helper arrays are interleaved. The fix stats fill slots 2 and 5, and the Cn0
            // median and in-range share fill slots 3 and 4.
            double[] fixStats = gnssFixStats(gnssStatus);
            double[] snrStats = gnssCn0Stats(gnssStatus);
            ret[2] = fixStats[0];
            ret[3] = snrStats[0];
            ret[4] = snrStats[1];
            ret[5] = fixStats[1];
        }

        if (gpsStatus == null) {
            ret[6] = Double.MAX_VALUE;
            ret[7] = Double.MAX_VALUE;
            ret[8] = Double.MAX_VALUE;
            ret[9] = Double.MAX_VALUE;
        } else {
            double[] gpsFix = gpsFixStats(gpsStatus);
            double[] snr = gpsSnrStats(gpsStatus);
            // This block mirrors the GNSS one. Slot 6 is the satellite count, 7 the SNR median, 8
            // the in-range share and 9 the used-in-fix fraction.
            ret[6] = gpsFix[0];
            ret[7] = snr[0];
            ret[8] = snr[1];
            ret[9] = gpsFix[1];
        }

        fillLevelStats(wifiLevels, ret);
        fillPeakLevel(cellLevels, ret);

        // Activity codes outside 0–5 map to -1, which is stored as MAX_VALUE. For example,
        // activity 3 stores 5.0.
        ret[14] = activity == null || mapConstellation(activity) == -1
            ? Double.MAX_VALUE : mapConstellation(activity);
        // Location speed is in metres per second.
        ret[15] = gLoc != null ? gLoc.getSpeed() : Double.MAX_VALUE;
        if (Logger2.isDebug())
            Logger2.log(Log.INFO, "InOutUtils", "feature:"+Arrays.toString(ret), null);
        return ret;
    }

    /**
     * Writes only slot 13. Entries equal to -1 are ignored, and the highest remaining level is
     * divided by 110. For example, [-1, -85, -70] gives -70 / 110 ≈ -0.636. An empty list, or one
     * holding only -1, gives MAX_VALUE.
     */
    private static void fillPeakLevel(ArrayList<Integer> levels, double[] buffer) {
        if (levels == null) {
            buffer[13] = Double.MAX_VALUE;
            return;
        }
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < levels.size(); i++) {
            if (levels.get(i) == -1) continue;
            if (levels.get(i) > max) {
                max = levels.get(i);
            }
        }
        if (max != Integer.MIN_VALUE)
            buffer[13] = max / 110.0;
        else
            buffer[13] = Double.MAX_VALUE;
    }

    private static void fillLevelStats(ArrayList<Integer> levels, double[] buffer) {
        // Fewer than 8 readings are treated as too few, and all three Wi-Fi slots get MAX_VALUE.
        if (levels == null || levels.size() < 8) {
            buffer[10] = Double.MAX_VALUE;
            buffer[11] = Double.MAX_VALUE;
            buffer[12] = Double.MAX_VALUE;
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        int countAbove50 = 0;
        for (int i = 0; i < levels.size(); i++) {
            int level = levels.get(i);
            if (level >= -50) countAbove50++;
            if (level > max) max = level;
            if (level < min) min = level;
        }
        // As an example, take 10 levels with 3 at -50 or higher, a maximum of -40 and a minimum of
        // -90. Slot 10 becomes 0.3, slot 11 becomes 10 / 100 = 0.1, and slot 12 becomes -40 / -90
        // ≈ 0.444.
        buffer[10] = countAbove50 / (double) levels.size();
        buffer[11] = levels.size() / 100.0;
        buffer[12] = max / (double) min;
    }

    /**
     * Codes 0, 1, 2 and 4 keep their value, while 3 and 5 swap. Any other code returns -1, which
     * callers treat as unknown.
     */
    private static int mapConstellation(int a) {
        switch (a) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 5;
            case 4:
                return 4;
            case 5:
                return 3;
            default: return -1;
        }
    }
}
