/*
 * Callers take a solver for dimension n with obtain, call decompose once, solve any number of
 * times and hand it back with recycle. The pool is a static list guarded by its own lock and holds
 * at most eight solvers. decompose stores L and U together in lu, with the row order in pivot, and
 * solve reuses both.
 */
package app.beacon;

/**
 * LU solver with partial pivoting for small square systems: decompose A once, then solve A X = B
 * for one or more right-hand sides. Instances are pooled per dimension.
 */
public final class Solver {
    private static final java.util.ArrayList<Solver> pool = new java.util.ArrayList<>();

    private final int n;
    private final double[][] lu;
    private final int[] pivot;
    private boolean singular;

    private Solver(int n) {
        this.n = n;
        this.lu = new double[n][n];
        this.pivot = new int[n];
    }

    public static Solver obtain(int n) {
        synchronized (pool) {
            // Searches from the end, so the most recently recycled solver of that size is reused
            // first.
            for (int i = pool.size() - 1; i >= 0; i--) {
                if (pool.get(i).n == n) {
                    return pool.remove(i);
                }
            }
        }
        return new Solver(n);
    }

    public static void recycle(Solver solver) {
        if (solver == null) {
            return;
        }
        synchronized (pool) {
            if (pool.size() < 8 && !pool.contains(solver)) {
                pool.add(solver);
            }
        }
    }

    /**
     * Factors the top-left n x n block of a; a itself is left unchanged.
     */
    public void decompose(Matrix2 a) {
        // Copying first leaves a unchanged and lets a pooled solver overwrite all state left from
        // its previous use.
        for (int i = 0; i < n; i++) {
            System.arraycopy(a.data[i], 0, lu[i], 0, n);
            pivot[i] = i;
        }
        singular = false;
        for (int k = 0; k < n; k++) {
            int p = k;
            double max = Math.abs(lu[k][k]);
            for (int i = k + 1; i < n; i++) {
                double v = Math.abs(lu[i][k]);
                if (v > max) {
                    max = v;
                    p = i;
                }
            }
            // A column with no usable pivot marks the system singular and skips its elimination;
            // solve then returns zeros.
            if (max < 1.0e-300) {
                singular = true;
                continue;
            }
            if (p != k) {
                double[] row = lu[p];
                lu[p] = lu[k];
                lu[k] = row;
                // pivot records which original row now sits at each position; solve reads b
                // through it.
                int t = pivot[p];
                pivot[p] = pivot[k];
                pivot[k] = t;
            }
            for (int i = k + 1; i < n; i++) {
                // Example: [[1,2],[3,4]] swaps rows (pivot [1,0]) to give [[3,4],[1,2]], then
                // keeps f = 1/3 below the diagonal and turns the 2 into 2 - 4/3 = 2/3.
                double f = lu[i][k] / lu[k][k];
                lu[i][k] = f;
                for (int j = k + 1; j < n; j++) {
                    lu[i][j] -= f * lu[k][j];
                }
            }
        }
    }

    public boolean isSingular() {
        return singular;
    }

    /**
     * Writes the solution of A X = B into x (n x B.cols). A singular system leaves x zero.
     */
    public void solve(Matrix2 x, Matrix2 b) {
        x.reshape(n, b.cols);
        FileUtil2.setZero(x);
        if (singular) {
            return;
        }
        double[] y = new double[n];
        // A forward pass with unit-lower L, then a back pass with U; for b = (5,11) and the
        // example above, y = (11, 4/3) and x = (1, 2).
        for (int c = 0; c < b.cols; c++) {
            for (int i = 0; i < n; i++) {
                double s = b.data[pivot[i]][c];
                for (int j = 0; j < i; j++) {
                    s -= lu[i][j] * y[j];
                }
                y[i] = s;
            }
            for (int i = n - 1; i >= 0; i--) {
                double s = y[i];
                for (int j = i + 1; j < n; j++) {
                    s -= lu[i][j] * x.data[j][c];
                }
                x.data[i][c] = s / lu[i][i];
            }
        }
    }
}
