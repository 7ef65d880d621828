/*
 * Turns double and float arrays, and double matrices, into comma- and semicolon-separated text
 * with a fixed number of decimals and English number formatting, and can zero a matrix in place.
 */
package app.beacon;

import java.util.Arrays;
import java.util.Locale;

/**
 * Fixed-precision text of vectors and matrices for logs and saved parameters.
 */
public final class ArrayFormat {
    private ArrayFormat() {
    }

    /**
     * "a,b,c" with the given decimals; brackets adds "[...]". Null gives "null".
     */
    public static String format(double[] values, int decimals, boolean brackets) {
        if (values == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        if (brackets) {
            sb.append('[');
        }
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Builds the pattern from decimals each time; Locale.ENGLISH keeps '.' as separator.
            // Example: {1.5, 2} with 2 decimals and brackets gives "[1.50,2.00]".
            sb.append(String.format(Locale.ENGLISH, "%." + decimals + "f", values[i]));
        }
        if (brackets) {
            sb.append(']');
        }
        return sb.toString();
    }

    public static String format(float[] values, int decimals, boolean brackets) {
        if (values == null) {
            return "null";
        }
        // Widens to double first, so float and double arrays are printed the same way.
        double[] d = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            d[i] = values[i];
        }
        return format(d, decimals, brackets);
    }

    /**
     * Rows separated by ';'.
     */
    public static String format(double[][] matrix, int decimals) {
        if (matrix == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < matrix.length; i++) {
            if (i > 0) {
                sb.append(';');
            }
            // Rows are printed without brackets. Example: {{1,2},{3,4}} with 1 decimal gives
            // "1.0,2.0;3.0,4.0"; a null row prints as "null".
            sb.append(format(matrix[i], decimals, false));
        }
        return sb.toString();
    }

    public static String formatMatrix(double[][] matrix, int decimals) {
        return format(matrix, decimals);
    }

    /**
     * Zeroes every non-null row in place; a null matrix or a null row is skipped.
     */
    public static void clear(double[][] matrix) {
        if (matrix != null) {
            for (double[] row : matrix) {
                if (row != null) {
                    Arrays.fill(row, 0.0d);
                }
            }
        }
    }
}
