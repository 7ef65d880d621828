/*
 * Rounds doubles half-up through BigDecimal and returns the result as a double, as text with a
 * fixed number of decimals, or as text without trailing zeros. NaN and infinities are passed
 * through unchanged.
 */
package com.tencent.easyearn.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding and formatting of amounts and lengths.
 */
public final class DigitUtils {

    private DigitUtils() {
    }

    /** value rounded half-up to the given number of decimals. */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Double.toString gives the shortest decimal form of the double, so 2.675 rounds to 2.68
        // at scale 2; a BigDecimal built from the double itself would see 2.67499... and give
        // 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double getDoubleValue(double value, int scale) {
        return round(value, scale);
    }

    /** Same as {@link #round(double, int)} (the name some callers use). */
    public static double a(double value, int scale) {
        return round(value, scale);
    }

    /** value rounded half-up and written with exactly the given number of decimals. */
    public static String formatDecimal(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** value rounded half-up, written without trailing zeros ("1.50" as "1.5", "2.0" as "2"). */
    public static String format(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal d = new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        // stripTrailingZeros can leave a negative scale: 100.00 becomes 1E+2, and setScale(0)
        // writes it back as "100".
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }
}
