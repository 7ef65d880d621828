package app.beacon;

import android.util.SparseArray;

/**
 * Maps signal type ids to their names.
 */
public final class SignalNameTable {
    /**
     * Only types 1 to 8 have names; any other id maps to null.
     */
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
