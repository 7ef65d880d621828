/*
 * Accumulates the satellite ids and GNSS constellation types the device has reported and persists
 * them in shared preferences, so the sets survive restarts. load must run first: it opens the
 * preferences that save writes to and refills both sets from the stored string. Each status
 * callback gathers the ids or types from one update into a local set and adds any unseen ones to
 * the global sets. It saves only when something was added, so the sets only ever grow.
 */
package c.t.m.ga;

import android.content.SharedPreferences;

import app.beacon.*;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录使用的是哪一种 GNSS 卫星/星座！
 */
public final class SateTypeManager {
    private static final String PREF_SATE_TYPE = "c.t.m.g.PREF_SATE_TYPE";

    /**
     * Backed by concurrent maps so they can be read and added to concurrently without external
     * locking.
     */
    private static Set<Integer> gpsPrnTypes = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private static Set<Integer> gnssConstellationTypes = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private static SharedPreferences prefs;

    public static void load() {
        prefs = PrefUtil.getPreferences("sate_type");
        String sateTypeStr = prefs.getString(PREF_SATE_TYPE, "");
        if (sateTypeStr != null && !sateTypeStr.equals("")) {
            // Stored as "<gps types>;<constellation types>", each a comma separated list
            String[] split = sateTypeStr.split(";");
            if (split.length > 0) {
                // Example: "5,12;1,3" restores ids 5 and 12 and constellation types 1 and 3; a
                // non-numeric entry throws NumberFormatException out of load.
                String[] gpsPrnTypeStr = split[0].split(",");
                for (String type : gpsPrnTypeStr) {
                    // Empty pieces, such as the first half of ";3", are skipped.
                    if (!"".equals(type)) {
                        gpsPrnTypes.add(Integer.parseInt(type));
                    }
                }
            }
            if (split.length > 1) {
                String[] gnssConstellationTypeStr = split[1].split(",");
                for (String type : gnssConstellationTypeStr) {
                    if (!"".equals(type)) {
                        gnssConstellationTypes.add(Integer.parseInt(type));
                    }
                }
            }
        }
        Logger2.info("G", "sate,".concat(String.valueOf(sateTypeStr)));
    }

    public static void onGpsStatus(GpsStatus status) {
        if (status == null) {
            return;
        }
        boolean hasNew = false;
        HashSet<Integer> prns = new HashSet<>();

        Iterator<GpsSatellite> iterator = status.getSatellites().iterator();
        while (iterator.hasNext()) {
            // Each prn is mapped to an svid, and a result of -1 marks an unmapped prn, which is
            // dropped.
            int svid = CoordinateConverter.prnToSvid(iterator.next().getPrn());
            if (svid != -1) {
                prns.add(svid);
            }
        }

        for(Integer prn : prns) {
            if (!gpsPrnTypes.contains(prn)) {
                gpsPrnTypes.add(prn);
                hasNew = true;
            }
        }

        // Saving only on growth leaves the preferences untouched when updates repeat the same
        // satellites.
        if (hasNew) {
            save();
        }
    }

    public static void onGnssStatus(GnssStatus status) {
        // Constellation types from GnssStatus need API 24, so older devices return at once.
        if (status == null || Build.VERSION.SDK_INT < 24) {
            return;
        }
        HashSet<Integer> types = new HashSet<>();

        for (int i = 0; i < status.getSatelliteCount(); i++) {
            try {
                // An error on one index is logged and that satellite skipped, while the rest are
                // still collected.
                types.add(status.getConstellationType(i));
            } catch (Throwable e) {
                Logger2.error("SateTypeManager", "", e);
            }
        }
        boolean hasNew = false;
        for(Integer type : types) {
            if (!gnssConstellationTypes.contains(type)) {
                gnssConstellationTypes.add(type);
                hasNew = true;
            }
        }
        if (hasNew) {
            save();
        }
    }

    private static void save() {
        StringBuilder build = new StringBuilder();
        for (Integer t : gpsPrnTypes) {
            build.append(t).append(',');
        }
        // Drops the trailing comma; this is skipped when the GPS set is empty.
        if (build.length() > 0) {
            build.deleteCharAt(build.length() - 1);
        }
        build.append(';');
        for (Integer t : gnssConstellationTypes) {
            build.append(t).append(',');
        }
        // A length above 1 means something follows the ';'. Example: GPS {5} with no types gives
        // "5;", and this trims the ';' to leave "5", which load still reads as GPS-only. With both
        // sets empty, ";" is left as is.
        if (build.length() > 1) {
            build.deleteCharAt(build.length() - 1);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_SATE_TYPE, build.toString());
        // apply writes asynchronously, so save does not block the status callback that triggered
        // it.
        edit.apply();
    }
}
