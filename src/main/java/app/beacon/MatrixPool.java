/*
 * A process-wide singleton that keeps at most MAX_POOLED spare matrices. obtain and release are
 * synchronized, so filters on different threads share one list.
 */
package app.beacon;

import java.util.ArrayList;

/**
 * Reuses work matrices of the VDR filters. A matrix taken from the pool is zeroed and has the
 * requested shape; releasing hands it back for the next caller.
 */
public final class MatrixPool {
    private static final MatrixPool instance = new MatrixPool();
    private static final int MAX_POOLED = 32;

    private final ArrayList<Matrix2> free = new ArrayList<>();

    private MatrixPool() {
    }

    public static MatrixPool getInstance() {
        return instance;
    }

    public synchronized Matrix2 obtain(int rows, int cols) {
        // Scans newest-first for an exact shape match and zeroes the match before handing it out.
        // With no match a new zeroed matrix is built, so the result is never null and always zero.
        for (int i = free.size() - 1; i >= 0; i--) {
            Matrix2 m = free.get(i);
            if (m.rows == rows && m.cols == cols) {
                free.remove(i);
                FileUtil2.setZero(m);
                return m;
            }
        }
        return new Matrix2(rows, cols);
    }

    public Matrix2 acquire(int rows, int cols) {
        return obtain(rows, cols);
    }

    public Matrix2 get(int rows, int cols) {
        return obtain(rows, cols);
    }

    public synchronized void release(Matrix2... matrices) {
        for (Matrix2 m : matrices) {
            // Nulls, matrices already in the pool and anything past 32 spares are dropped. A
            // caller must stop using a matrix once it is released, because the next obtain may
            // zero it and hand it to someone else.
            if (m != null && free.size() < MAX_POOLED && !free.contains(m)) {
                free.add(m);
            }
        }
    }
}
