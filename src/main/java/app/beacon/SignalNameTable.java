package app.beacon;

import android.util.SparseArray;

/**
 * Maps signal type ids to their names.
 */
public final class SignalNameTable {
    /**
     * Only types 1 to 8 have names; any other id maps to null.
     */
    // Signal codes, one for each name below; switch statements use them as case labels.
    public static final int WIFI_RSSIS = 1;
    public static final int CELL_INFOS = 2;
    public static final int WIFI_SCANS = 3;
    public static final int LIGHT = 4;
    public static final int GNSS_STATUS = 5;
    public static final int INOUT_AREA = 6;
    public static final int GNSS_MEASUREMENTS = 7;
    public static final int GPS = 8;

    private static SparseArray<String> names = new SparseArray<>();
    static {
        names.put(WIFI_RSSIS, "wifi_rss");
        names.put(CELL_INFOS, "cell_rss");
        names.put(WIFI_SCANS, "gmea");
        names.put(LIGHT, "light");
        names.put(GNSS_STATUS, "gpS");
        names.put(INOUT_AREA, "ar");
        names.put(GNSS_MEASUREMENTS, "gnS");
        names.put(GPS, "gLoc");
    }

    public static boolean hasName(int type) {
        // True only for ids registered in the static block above.
        return names.get(type) != null;
    }
    public static String nameOf(int type) {
        return names.get(type);
    }
}
