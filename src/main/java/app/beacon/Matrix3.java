package app.beacon;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Store a matrix, which contains an arbitrary number of rows and columns.
 */
public final class Matrix3 implements Serializable, Cloneable {

	private int rows;
	private int columns;
	private double[][] data;

  /**
   * Creates a zero matrix of the given size.
   *
   * @param matrixRow    the rows of matrix
   * @param matrixColumn the columns of matrix
   */
  public Matrix3(int matrixRow, int matrixColumn) {
    this.rows = matrixRow;
    this.columns = matrixColumn;

    int[] widthAndHeight = new int[] { matrixRow, matrixColumn };
    // Array.newInstance with two dimensions yields a rows-by-columns double array, all zeros.
    this.data = (double[][]) Array.newInstance(Double.TYPE, widthAndHeight);
  }

  /**
   * Wraps the given data as a matrix with four rows, checking that
   * these rows all have the length of the first one.
   *
   * @param data
   *            Data to load into matrix.
   */
  public Matrix3(double[][] data) {
    // The row count is fixed at 4 whatever data holds; data with fewer than 4 rows throws
    // ArrayIndexOutOfBoundsException, and extra rows are kept but ignored by the loops.
    this.rows = 4;
    this.columns = data[0].length;
    for (int i = 0; i < this.rows; i++) {
      if (data[i].length != this.columns) {
        throw new IllegalArgumentException("All rows must have the same length.");
      }
    }
    // The array is kept without copying, so later writes to it change this matrix.
    this.data = data;
  }

  /**
   * Create a 4x4 diagonal matrix.
   *
   * @param values
   *            The values to load into the diagonal.
   * @return The newly formed matrix.
   */
	public static Matrix3 diagonal(double[] values) {
    double[][] tempD = null;
    Matrix3 matrixWrap = new Matrix3(4, 4);
    tempD = matrixWrap.data;
    for (int i = 0; i < 4; ++i) {
      for (int j = 0; j < 4; ++j) {
        // values needs at least 4 entries; only the first 4 are used.
        tempD[i][j] = (i == j) ? values[i] : 0;
      }
    }

    return matrixWrap;
  }

  /**
   * Return value from matrix.
   *
   * @param row
   *            Which row to obtain the value from.
   * @param col
   *            Which col to obtain the value from.
   * @return The value at the specified location.
   */
  public double get(int row, int col) {
    return this.data[row][col];
  }

  /**
   * Set a value on the matrix.
   *
   * @param row
   *            Which row to set the value on.
   * @param col
   *            Which col to set the value on.
   * @param value
   *            The new value.
   */
  public void set(int row, int col, double value) {
    this.data[row][col] = value;
  }

  /**
   * Multiplies this matrix by another one.
   *
   * @param multiplicand
   *            The matrix to multiply by.
   * @return The result of the two multiplied matrixes.
   */
  public Matrix3 multiply(final Matrix3 multiplicand) {
    if (multiplicand.rows != this.columns) {
      throw new IllegalArgumentException("Matrix inner dimensions must agree.");
    }

    final Matrix3 result = new Matrix3(this.rows, multiplicand.columns);
    final double[][] resultMatrix = result.data;

    // copy each column of the multiplicand for sequential access
    double[] columns = new double[this.columns];
    for (int j = 0; j < multiplicand.columns; j++) {
      for (int k = 0; k < this.columns; k++) {
        columns[k] = multiplicand.data[k][j];
      }
      for (int i = 0; i < this.rows; i++) {
        double[] Arw = this.data[i];
        double s = 0;
        for (int k = 0; k < this.columns; k++) {
          s += Arw[k] * columns[k];
        }
        resultMatrix[i][j] = s;
      }
    }

    return result;
  }

  public String format() {

    DecimalFormat df = new DecimalFormat();
    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
    df.setDecimalFormatSymbols(dfs);
    df.setMinimumIntegerDigits(1);
    df.setMaximumFractionDigits(2);
	df.setMinimumFractionDigits(2);
    df.setGroupingUsed(false);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < this.rows; i++) {
      for (int j = 0; j < this.columns; j++) {
        String str = df.format(this.data[i][j]);

        // Entries formatted shorter than 2 characters still get only one space, since every number
        // has at least 4 characters.
        int loops = Math.max(1, 2 - str.length());
        for (int k = 0; k < loops; k++) {
    		// The first entry gets no leading space, so the output is the values separated by
    		// single spaces.
    		if (!(i == 0 && j == 0))
    			sb.append(' ');
        }
        sb.append(str);
      }
    }
    return sb.toString();
  }

  @Override
  public Object clone() {
	  // A deep copy: changes to the clone's rows do not affect this matrix.
	  Matrix3 m = new Matrix3(this.rows, this.columns);
    double[][] result = m.data;
    for (int i = 0; i < this.rows; i++) {
      for (int j = 0; j < this.columns; j++) {
        result[i][j] = this.data[i][j];
      }
    }
    return m;
  }
}
