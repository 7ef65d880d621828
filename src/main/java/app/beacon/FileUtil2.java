/*
 * Static toolbox with shared mutable state in two places. One is the indoor origin shift,
 * recomputed from origin and latLngCache whenever either is replaced. The other is the VDR status
 * and still flag. The other helpers keep no state: null-tolerant wrappers for Handler sending,
 * removal and looper quitting; numeric and vector helpers; Matrix2 arithmetic that computes into a
 * fresh array before reshaping the destination, so the destination may alias an input; and file,
 * compression and encryption helpers that log failures and return false or an empty array instead
 * of throwing.
 */
package app.beacon;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers shared across the engine: handler messaging, files, the Matrix2 arithmetic of the
 * filters, small numeric utilities, the indoor grid origin, and the VDR status that the core
 * publishes for the sensor hub.
 */
public final class FileUtil2 {
    /**
     * Tolerance of isZero and the two-argument isEqual. The tests are strict, so a difference of
     * exactly 1e-8 does not count as equal.
     */
    private static final double EPSILON = 1.0e-8d;

    /**
     * Origin {lat, lng} of the loaded indoor boundary grid, and the reference {lat, lng} of the
     * indoor fusion frame. The grid origin expressed in that frame (metres east, metres south) is
     * the origin shift that particle positions are measured against.
     */
    public static volatile double[] origin;
    /**
     * Both fields are public, so code that replaces either must call updateOrigin or refresh
     * itself for the shift to follow.
     */
    public static volatile double[] latLngCache;
    /**
     * Starts as {0, 0} and is replaced by a new array on every recompute; readers get whichever
     * pair was last published.
     */
    private static volatile double[] originShift = new double[2];

    /**
     * getStatus and currentState both return this same field.
     */
    private static volatile int vdrStatus = 0;
    private static volatile boolean vdrStill = false;

    private FileUtil2() {
    }

    // ---------------------------------------------------------------- indoor grid origin

    public static double[] getOriginShift() {
        return originShift;
    }

    /**
     * Recomputes the origin shift after the grid origin changed.
     */
    public static void updateOrigin() {
        recomputeShift();
    }

    /**
     * Recomputes the origin shift after the fusion reference changed.
     */
    public static void refresh() {
        recomputeShift();
    }

    private static void recomputeShift() {
        double[] grid = origin;
        double[] ref = latLngCache;
        // Until both origin and latLngCache are set, the shift stays {0, 0}. The new array is
        // filled before it is published in one volatile write, so readers never see half an
        // update.
        double[] shift = new double[2];
        if (grid != null && ref != null) {
            Logger2.computeOffset(grid[0], grid[1], ref[0], ref[1], shift);
        }
        originShift = shift;
    }

    // ---------------------------------------------------------------- VDR status

    public static void resetState() {
        vdrStatus = 0;
        vdrStill = false;
    }

    public static void setStatus(int status) {
        vdrStatus = status;
    }

    public static int getStatus() {
        return vdrStatus;
    }

    public static int currentState() {
        return vdrStatus;
    }

    public static void setStill(boolean still) {
        vdrStill = still;
    }

    public static boolean isStill() {
        return vdrStill;
    }

    // ---------------------------------------------------------------- handlers

    public static boolean sendMessage(Handler handler, Message message, int delayMs) {
        if (handler == null || message == null) {
            return false;
        }
        // Only a missing target is filled in, and negative delays are clamped to 0.
        if (message.getTarget() == null) {
            message.setTarget(handler);
        }
        return handler.sendMessageDelayed(message, Math.max(0, delayMs));
    }

    public static boolean sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (handler == null) {
            return false;
        }
        return handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    public static boolean writeLog(Handler handler, int what, int arg1, int arg2, Object obj) {
        return sendMessage(handler, what, arg1, arg2, obj);
    }

    public static boolean postMessage(Handler handler, int what, long delayMs) {
        // Returns false for a null handler, otherwise the handler's own result of enqueuing.
        return handler != null && handler.sendEmptyMessageDelayed(what, Math.max(0L, delayMs));
    }

    public static boolean postMessage(Handler handler, Message message, long delayMs) {
        return sendMessage(handler, message, (int) Math.max(0L, delayMs));
    }

    public static boolean sendHandlerMessage(Handler handler, int what, long delayMs) {
        return postMessage(handler, what, delayMs);
    }

    public static boolean sendEmptyMessageDelayed(Handler handler, int what, long delayMs) {
        return postMessage(handler, what, delayMs);
    }

    public static boolean sendDelayed(Handler handler, int what, long delayMs) {
        return postMessage(handler, what, delayMs);
    }

    public static boolean sendDelayed(Handler handler, Message message, long delayMs) {
        return postMessage(handler, message, delayMs);
    }

    public static boolean post(Handler handler, Runnable task, long delayMs) {
        return handler != null && task != null && handler.postDelayed(task, Math.max(0L, delayMs));
    }

    public static boolean postDelayed(Handler handler, Runnable task, long delayMs) {
        return post(handler, task, delayMs);
    }

    public static void removeCallbacks(Handler handler, Runnable task) {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
    }

    public static void removeMessages(Handler handler, int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public static void clear(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static void cancel(Handler handler) {
        clear(handler);
    }

    /**
     * Drops the handler's queue and quits its looper, unless it is the main looper.
     */
    public static void quit(Handler handler) {
        if (handler == null) {
            return;
        }
        // Removing this handler's messages first means quitSafely cannot deliver any of them;
        // messages already due from other handlers on the same looper are still delivered.
        handler.removeCallbacksAndMessages(null);
        Looper looper = handler.getLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quitSafely();
        }
    }

    // ---------------------------------------------------------------- misc

    public static boolean allNotNull(Object... objects) {
        return Logger2.allNotNull(objects);
    }

    public static boolean hasSensor(int type) {
        try {
            Context context = AppContext.get();
            if (context == null) {
                return false;
            }
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // No context, no sensor service, or a thrown lookup all give false, so callers see
            // every failure as a missing sensor.
            return sm != null && sm.getDefaultSensor(type) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Puts value under key with the type given, for the Bundle types the engine uses.
     */
    public static <T> void putValue(Bundle bundle, String key, T value, Class<T> type) {
        // A null value removes the key, and a type outside the listed ones that is not
        // Serializable is skipped without effect.
        if (bundle == null || key == null) {
            return;
        }
        if (value == null) {
            bundle.remove(key);
        } else if (type == Double.class) {
            bundle.putDouble(key, (Double) value);
        } else if (type == Float.class) {
            bundle.putFloat(key, (Float) value);
        } else if (type == Integer.class) {
            bundle.putInt(key, (Integer) value);
        } else if (type == Long.class) {
            bundle.putLong(key, (Long) value);
        } else if (type == Boolean.class) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (type == String.class) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
    }

    /**
     * Altitude in metres above the standard atmosphere for a pressure in hPa.
     */
    public static float convert(float pressureHpa) {
        // For example, 1013.25 hPa gives 0 m, and lower pressures give higher altitudes.
        return SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressureHpa);
    }

    public static String formatNumber(double value, int decimals) {
        // Locale.ENGLISH keeps '.' as the decimal separator, and negative decimals act as 0. For
        // example, (3.14159, 2) gives "3.14".
        return String.format(Locale.ENGLISH, "%." + Math.max(0, decimals) + "f", value);
    }

    public static double roundTo(double value, int decimals) {
        return round(value, decimals);
    }

    public static double round(double value, int decimals) {
        double scale = Math.pow(10.0d, decimals);
        // For example, round(1.23456, 2) scales to 123.456, rounds to 123 and returns 1.23.
        // Negative decimals round to tens, hundreds and so on.
        return Math.round(value * scale) / scale;
    }

    // ---------------------------------------------------------------- comparisons

    public static boolean isZero(double v) {
        return Math.abs(v) < EPSILON;
    }

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    /**
     * isEqual, isClose, approxEqual and nearlyEqual with a tolerance all make the same strict
     * test, |a - b| < tolerance.
     */
    public static boolean isEqual(double a, double b, double tolerance) {
        return Math.abs(a - b) < tolerance;
    }

    public static boolean isClose(double a, double b, double tolerance) {
        return Math.abs(a - b) < tolerance;
    }

    public static boolean approxEqual(double a, double b, double tolerance) {
        return Math.abs(a - b) < tolerance;
    }

    public static boolean nearlyEqual(double a, double b, double tolerance) {
        return Math.abs(a - b) < tolerance;
    }

    /**
     * A coordinate pair {lat, lng} is invalid when missing, not finite, out of range or 0,0.
     */
    public static boolean isInvalid(double[] latLng) {
        if (latLng == null || latLng.length < 2) {
            return true;
        }
        double lat = latLng[0];
        double lng = latLng[1];
        // NaN fails every comparison, so without this check a NaN coordinate would pass the range
        // test below.
        if (Double.isNaN(lat) || Double.isNaN(lng) || Double.isInfinite(lat) || Double.isInfinite(lng)) {
            return true;
        }
        if (Math.abs(lat) > 90.0d || Math.abs(lng) > 180.0d) {
            return true;
        }
        // A pair of exactly 0,0 within EPSILON is taken as a missing fix, not a real position.
        return isZero(lat) && isZero(lng);
    }

    // ---------------------------------------------------------------- vectors

    public static double dot(double[] a, double[] b) {
        return Logger2.dot(a, b);
    }

    public static double norm(double[] v) {
        return Logger2.norm(v);
    }

    /**
     * dst = a * factor, element by element.
     */
    public static void multiply(double[] dst, double[] a, double factor) {
        // Stops at the shorter of dst and a, and leaves any extra entries of dst unchanged.
        for (int i = 0; i < dst.length && i < a.length; i++) {
            dst[i] = a[i] * factor;
        }
    }

    /**
     * dst = src * factor, element by element.
     */
    public static void scaleInto(double[] dst, double[] src, double factor) {
        multiply(dst, src, factor);
    }

    public static void addVectors(double[] dst, double[] a, double[] b) {
        // The length of dst sets the loop, so an a or b shorter than dst throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < dst.length; i++) {
            dst[i] = a[i] + b[i];
        }
    }

    /**
     * Sum of values[start..end).
     */
    public static double sum(double[] values, int start, int end) {
        double s = 0.0d;
        // A negative start is clamped to 0 and end to the array length, so out-of-range bounds
        // give a partial or zero sum.
        for (int i = Math.max(0, start); i < end && i < values.length; i++) {
            s += values[i];
        }
        return s;
    }

    /**
     * Mean of the first count values.
     */
    public static double mean(double[] values, int count) {
        int n = Math.min(count, values.length);
        // A count larger than the array uses the whole array, and a count of 0 or less gives 0
        // instead of dividing by zero.
        return n <= 0 ? 0.0d : sum(values, 0, n) / n;
    }

    /**
     * Population variance around the given mean.
     */
    public static double variance(double[] values, double mean) {
        return Logger2.variance(values, mean);
    }

    /**
     * Standard deviation around the given mean.
     */
    public static double deviation(double[] values, double mean) {
        return Math.sqrt(variance(values, mean));
    }

    public static double maxValue(double[] values) {
        // An empty array returns -Double.MAX_VALUE.
        double max = -Double.MAX_VALUE;
        for (double v : values) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

    /**
     * Index of the largest value; ties keep the first, an empty array gives -1.
     */
    public static int indexOfMax(double[] values) {
        int best = -1;
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            // best < 0 accepts the first element without comparing, so an array holding only
            // -Double.MAX_VALUE still gives 0 rather than -1.
            if (best < 0 || values[i] > max) {
                max = values[i];
                best = i;
            }
        }
        return best;
    }

    public static int countSet(int[] mask) {
        int count = 0;
        for (int m : mask) {
            if (m != 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Euclidean distance of two points in a plane.
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Area of a polygon given by its vertices (a closed hull may repeat the first vertex).
     */
    public static double polygonArea(Point2[] points) {
        if (points == null || points.length < 3) {
            return 0.0d;
        }
        double area = 0.0d;
        // Shoelace formula: the modulo pairs the last vertex with the first, and abs makes the
        // winding direction irrelevant. For example, (0,0), (4,0), (4,3) gives |0 + 12 + 0| / 2 =
        // 6, and a repeated first vertex only adds a zero term.
        for (int i = 0; i < points.length; i++) {
            Point2 a = points[i];
            Point2 b = points[(i + 1) % points.length];
            area += a.x * b.y - b.x * a.y;
        }
        return Math.abs(area) / 2.0d;
    }

    /**
     * Generalised logistic curve from low to high: low + (high - low) / (1 + q e^(-rate (x -
     * center)))^(1 / shape). Used to turn counts and ratios into bounded factors.
     */
    public static double mapRange(double x, double low, double high, double q, double rate, double center, double shape) {
        // For example, with low 0, high 1, q 1, rate 1 and shape 1, x = center gives 1 / (1 + 1) =
        // 0.5, and a large x tends to high.
        double denominator = Math.pow(1.0d + q * Math.exp(-rate * (x - center)), 1.0d / shape);
        return low + (high - low) / denominator;
    }

    /**
     * Logistic model score: features (with a trailing 1 for the bias) against the weights. A
     * missing or mismatched model gives Double.MAX_VALUE, the marker for "no valid model".
     */
    public static double score(double[] features, double[] weights) {
        // The lengths must match with the bias included, so two inputs plus the trailing 1 need
        // three weights.
        if (features == null || weights == null || features.length != weights.length) {
            return Double.MAX_VALUE;
        }
        double z = 0.0d;
        for (int i = 0; i < features.length; i++) {
            if (Double.isNaN(features[i]) || Double.isNaN(weights[i])) {
                return Double.MAX_VALUE;
            }
            z += features[i] * weights[i];
        }
        // Sigmoid of the weighted sum: z = 0 gives 0.5, so real scores stay within [0, 1], apart
        // from Double.MAX_VALUE.
        return 1.0d / (1.0d + Math.exp(-z));
    }

    /**
     * Scales the valid entries (not Double.MAX_VALUE) so that they add up to 1; invalid entries
     * become 0.
     */
    public static void normalize(double[] values) {
        // For example, {1, MAX_VALUE, 3} gives a valid total of 4 and becomes {0.25, 0, 0.75}.
        // When the valid entries sum to 0, they are left unscaled.
        double total = 0.0d;
        for (double v : values) {
            if (v != Double.MAX_VALUE) {
                total += v;
            }
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == Double.MAX_VALUE) {
                values[i] = 0.0d;
            } else if (total != 0.0d) {
                values[i] /= total;
            }
        }
    }

    // ---------------------------------------------------------------- matrices

    public static void setZero(Matrix2 m) {
        // The shape and the row arrays stay; only the values change.
        for (double[] row : m.data) {
            java.util.Arrays.fill(row, 0.0d);
        }
    }

    public static void clear(Matrix2 m) {
        setZero(m);
    }

    public static void zero(Matrix2 m) {
        setZero(m);
    }

    /**
     * Sets every entry to value.
     */
    public static void fill(Matrix2 m, double value) {
        for (double[] row : m.data) {
            java.util.Arrays.fill(row, value);
        }
    }

    /**
     * value on the diagonal, 0 elsewhere.
     */
    public static void setIdentity(Matrix2 m, double value) {
        for (int i = 0; i < m.rows; i++) {
            for (int j = 0; j < m.cols; j++) {
                // Also works on non-square matrices, with value on the leading diagonal.
                m.data[i][j] = i == j ? value : 0.0d;
            }
        }
    }

    public static void copy(Matrix2 dst, Matrix2 src) {
        // dst takes the shape of src first. When dst and src are the same object, each row is just
        // copied onto itself.
        dst.reshape(src.rows, src.cols);
        for (int i = 0; i < src.rows; i++) {
            System.arraycopy(src.data[i], 0, dst.data[i], 0, src.cols);
        }
    }

    /**
     * dst = a * b. dst may be a or b.
     */
    public static void multiply(Matrix2 dst, Matrix2 a, Matrix2 b) {
        if (a.cols != b.rows) {
            throw new IllegalArgumentException("Matrix inner dimensions must agree.");
        }
        // Results go into a new array first, so writing into dst cannot overwrite an input row
        // still being read when dst aliases a or b.
        double[][] out = new double[a.rows][b.cols];
        for (int i = 0; i < a.rows; i++) {
            double[] row = a.data[i];
            for (int j = 0; j < b.cols; j++) {
                double s = 0.0d;
                for (int k = 0; k < a.cols; k++) {
                    s += row[k] * b.data[k][j];
                }
                out[i][j] = s;
            }
        }
        store(dst, out, a.rows, b.cols);
    }

    /**
     * dst = a + b.
     */
    public static void add(Matrix2 dst, Matrix2 a, Matrix2 b) {
        if (a.rows != b.rows || a.cols != b.cols) {
            throw new IllegalArgumentException("Matrix dimensions must agree.");
        }
        double[][] out = new double[a.rows][a.cols];
        for (int i = 0; i < a.rows; i++) {
            for (int j = 0; j < a.cols; j++) {
                out[i][j] = a.data[i][j] + b.data[i][j];
            }
        }
        store(dst, out, a.rows, a.cols);
    }

    /**
     * dst = a * factor.
     */
    public static void scale(Matrix2 dst, Matrix2 a, double factor) {
        double[][] out = new double[a.rows][a.cols];
        for (int i = 0; i < a.rows; i++) {
            for (int j = 0; j < a.cols; j++) {
                out[i][j] = a.data[i][j] * factor;
            }
        }
        store(dst, out, a.rows, a.cols);
    }

    /**
     * dst = a transposed. dst may be a.
     */
    public static void transpose(Matrix2 dst, Matrix2 a) {
        // The shape flips, so a 2x3 input gives a 3x2 dst.
        double[][] out = new double[a.cols][a.rows];
        for (int i = 0; i < a.rows; i++) {
            for (int j = 0; j < a.cols; j++) {
                out[j][i] = a.data[i][j];
            }
        }
        store(dst, out, a.cols, a.rows);
    }

    /**
     * dst = inverse of the square matrix a, by Gauss-Jordan elimination with partial pivoting.
     * Returns false and leaves dst zero when a is singular.
     */
    public static boolean invert(Matrix2 dst, Matrix2 a) {
        int n = a.rows;
        if (n != a.cols) {
            throw new IllegalArgumentException("Matrix must be square.");
        }
        // Builds the augmented matrix [a | I]. The row operations that turn the left half into the
        // identity turn the right half into the inverse.
        double[][] work = new double[n][2 * n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(a.data[i], 0, work[i], 0, n);
            work[i][n + i] = 1.0d;
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++) {
                // Takes the row with the largest absolute entry in this column, which limits
                // rounding error from dividing by small pivots.
                if (Math.abs(work[r][col]) > Math.abs(work[pivot][col])) {
                    pivot = r;
                }
            }
            // A pivot below 1e-300 in magnitude leaves no usable row for this column, so the
            // matrix is treated as singular.
            if (Math.abs(work[pivot][col]) < 1.0e-300) {
                double[][] zero = new double[n][n];
                store(dst, zero, n, n);
                return false;
            }
            double[] t = work[pivot];
            work[pivot] = work[col];
            work[col] = t;
            double p = work[col][col];
            for (int j = 0; j < 2 * n; j++) {
                // Scales the pivot row so the pivot becomes 1, then subtracts multiples of it to
                // clear this column in every other row.
                work[col][j] /= p;
            }
            for (int r = 0; r < n; r++) {
                if (r != col) {
                    double f = work[r][col];
                    if (f != 0.0d) {
                        for (int j = 0; j < 2 * n; j++) {
                            work[r][j] -= f * work[col][j];
                        }
                    }
                }
            }
        }
        double[][] out = new double[n][n];
        for (int i = 0; i < n; i++) {
            // The right half of each row now holds the inverse.
            System.arraycopy(work[i], n, out[i], 0, n);
        }
        store(dst, out, n, n);
        return true;
    }

    private static void store(Matrix2 dst, double[][] values, int rows, int cols) {
        // dst is reshaped to rows x cols before the copy, so it need not have the right shape
        // beforehand.
        dst.reshape(rows, cols);
        for (int i = 0; i < rows; i++) {
            System.arraycopy(values[i], 0, dst.data[i], 0, cols);
        }
    }

    // ---------------------------------------------------------------- files and bytes

    public static boolean mkdirs(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // True when the directory already exists or was created; false when the path exists as a
        // plain file.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static File resolve(File dir, String name) {
        File file = new File(dir, name);
        if (!file.exists()) {
            // A missing entry is created as a directory, along with its parents.
            file.mkdirs();
        }
        return file;
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // Children are deleted first because File.delete fails on a non-empty directory. The
            // result reflects only the final delete of file itself.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static byte[] getBytes(String text, String charset) {
        if (text == null) {
            // A null text gives an empty array rather than throwing.
            return new byte[0];
        }
        try {
            return text.getBytes(Charset.forName(charset));
        } catch (Throwable t) {
            // An unknown or unsupported charset name falls back to the platform default encoding.
            return text.getBytes();
        }
    }

    public static boolean writeBytes(File file, byte[] bytes, boolean append) {
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Parent directories are created so that writing to a new nested path does not fail
            // with FileNotFoundException.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            Logger2.error("FileUtil", "write " + file + " error.", e);
            return false;
        }
    }

    public static byte[] readBytes(File file) {
        // A missing path, a directory and a read error all give an empty array, as an empty file
        // does.
        if (file == null || !file.isFile()) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            Logger2.error("FileUtil", "read " + file + " error.", e);
            return new byte[0];
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reading stops at the first read that returns 0 or -1.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Big-endian 4-byte form of value.
     */
    public static byte[] intToBytes(int value) {
        // For example, 0x01020304 becomes {1, 2, 3, 4}; the byte cast keeps only the low 8 bits of
        // each shifted value.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * gzip-compresses src into dst.
     */
    public static boolean gzip(File src, File dst) {
        try (InputStream in = new FileInputStream(src);
             GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(dst))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // finish writes the gzip trailer before try-with-resources closes the stream.
            out.finish();
            return true;
        } catch (IOException e) {
            Logger2.error("FileUtil", "gzip " + src + " error.", e);
            return false;
        }
    }

    /**
     * Stores src as the single entry of the zip archive dst.
     */
    public static boolean zip(File src, File dst) {
        try (InputStream in = new FileInputStream(src);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dst))) {
            // The entry takes only the file's name, without its directory.
            out.putNextEntry(new ZipEntry(src.getName()));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.closeEntry();
            out.finish();
            return true;
        } catch (IOException e) {
            Logger2.error("FileUtil", "zip " + src + " error.", e);
            return false;
        }
    }

    /**
     * AES/CBC/PKCS5 encryption of data. The AES key is the first 16 bytes of the SHA-256 of key,
     * the IV the first 16 bytes of the MD5 of iv. Returns an empty array when encryption fails.
     */
    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        try {
            // Hashing lets a key and iv of any length be used: SHA-256 gives 32 bytes and MD5
            // gives 16, and the first 16 of each are taken.
            byte[] k = MessageDigest.getInstance("SHA-256").digest(key);
            byte[] v = MessageDigest.getInstance("MD5").digest(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(v, 0, 16));
            return cipher.doFinal(data);
        } catch (Throwable t) {
            Logger2.error("FileUtil", "encrypt error.", t);
            return new byte[0];
        }
    }
}
