/*
 * Holds one process-wide double, which reads -9999.0 until setValue is called; the get and set
 * methods do not synchronize.
 */
package app.beacon;

public final class StaticValueHolder {
    private static double value;

    static {
        System.currentTimeMillis();
        value = -9999.0;
    }

    public static void setValue(double value) {
        System.currentTimeMillis();
        StaticValueHolder.value = value;
    }

    public static double getValue() {
        return value;
    }

}
