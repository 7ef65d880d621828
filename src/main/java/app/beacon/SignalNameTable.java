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
        names.put(1, "wifi_rss");
        names.put(2, "cell_rss");
        names.put(3, "gmea");
        names.put(4, "light");
        names.put(5, "gpS");
        names.put(6, "ar");
        names.put(7, "gnS");
        names.put(8, "gLoc");
    }

    public static boolean hasName(int type) {
        // True only for ids registered in the static block above.
        return names.get(type) != null;
    }
    public static String nameOf(int type) {
        return names.get(type);
    }
}
