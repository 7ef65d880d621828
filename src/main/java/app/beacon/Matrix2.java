/*
 * Stores a rows x cols grid of doubles in public fields, so FileUtil2 and the filters read and
 * write the storage directly. rows and cols must always match the shape of data. The constructors
 * and reshape keep that rule, and code that assigns the fields directly must keep it too.
 */
package app.beacon;

/**
 * Dense matrix with public storage, the working type of the engine's Kalman filters. The
 * arithmetic lives in FileUtil2 and writes into a caller-supplied destination, so filters can run
 * without allocating per step.
 */
public final class Matrix2 {
    /**
     * Row count used when only the column count is given: the dimension of the sub-filter's
     * five-element state, whose vectors and square work matrices are made that way.
     */
    public static final int DEFAULT_ROWS = 5;

    public int rows;
    public int cols;
    public double[][] data;

    public Matrix2(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        // New double arrays are zero-filled, so a freshly built matrix is the zero matrix.
        this.data = new double[rows][cols];
    }

    /**
     * A DEFAULT_ROWS x cols matrix, e.g. Matrix2(5) is 5x5 and Matrix2(1) a 5-element column.
     */
    public Matrix2(int cols) {
        this(DEFAULT_ROWS, cols);
    }

    /**
     * A square DEFAULT_ROWS matrix.
     */
    public static Matrix2 create() {
        return new Matrix2(DEFAULT_ROWS, DEFAULT_ROWS);
    }

    public double get(int row, int col) {
        // There is no check beyond Java's own bounds check. An index outside data throws
        // ArrayIndexOutOfBoundsException, even when it is within rows and cols after a direct
        // field change.
        return data[row][col];
    }

    public void set(int row, int col, double value) {
        data[row][col] = value;
    }

    public void fill(double value) {
        FileUtil2.fill(this, value);
    }

    /**
     * Gives the matrix the requested shape, keeping the storage when it already fits.
     */
    void reshape(int rows, int cols) {
        // The same shape keeps the old values. A different shape gets fresh zeroed storage, and
        // the previous contents are lost.
        if (this.rows == rows && this.cols == cols) {
            return;
        }
        this.rows = rows;
        this.cols = cols;
        this.data = new double[rows][cols];
    }

    @Override
    public String toString() {
        // Rows are separated by ';' and columns by ','. For example, the 2x2 identity prints as
        // 1.0,0.0;0.0,1.0.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            if (i > 0) {
                sb.append(';');
            }
            for (int j = 0; j < cols; j++) {
                if (j > 0) {
                    sb.append(',');
                }
                sb.append(data[i][j]);
            }
        }
        return sb.toString();
    }
}
