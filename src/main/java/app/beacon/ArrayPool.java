/*
 * Process-wide pool of double arrays. acquire takes a pooled array of exactly the requested
 * length, zeroing it first, and allocates a new one when none fits. release returns arrays to the
 * pool, up to 64.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reuses double buffers of the VDR estimators. A buffer taken from the pool is zeroed and has
 * exactly the requested length.
 */
public final class ArrayPool {
    private static final ArrayPool instance = new ArrayPool();
    private static final int MAX_POOLED = 64;

    private final ArrayList<double[]> free = new ArrayList<>();

    private ArrayPool() {
    }

    public static ArrayPool getInstance() {
        return instance;
    }

    public synchronized double[] acquire(int length) {
        // Searches from the end, so the most recently released array of that length is reused
        // first.
        for (int i = free.size() - 1; i >= 0; i--) {
            double[] a = free.get(i);
            if (a.length == length) {
                free.remove(i);
                Arrays.fill(a, 0.0d);
                return a;
            }
        }
        return new double[length];
    }

    public double[] get(int length) {
        return acquire(length);
    }

    public synchronized void release(double[]... arrays) {
        for (double[] a : arrays) {
            // Once 64 arrays are pooled, further arrays are left for garbage collection. The
            // identity check stops one array being pooled twice and then handed to two users.
            if (a != null && free.size() < MAX_POOLED) {
                boolean pooled = false;
                for (double[] f : free) {
                    if (f == a) {
                        pooled = true;
                        break;
                    }
                }
                if (!pooled) {
                    free.add(a);
                }
            }
        }
    }
}
