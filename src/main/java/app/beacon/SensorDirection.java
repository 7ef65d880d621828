/*
 * Holds one heading reading as degree and accuracy, with a reset state, a range check and a
 * field-copying clone used for change baselines.
 */
package app.beacon;

public class SensorDirection implements Cloneable {
    public int accuracy;
    public double degree;

    public SensorDirection() {
        reset();
    }

    public final void setValues(double degree, int accuracy) {
        this.degree = degree;
        this.accuracy = accuracy;
    }

    public void reset() {
        // -1 and -999 both fail isValid, so a new or reset object is invalid.
        this.degree = -1.0d;
        this.accuracy = -999;
    }

    public final boolean isValid() {
        // A degree of 0 is invalid, while 360 is valid.
        return this.degree > 0.0d && this.degree <= 360.0d && this.accuracy >= -1 && this.accuracy <= 3;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        return "degree=" + this.degree + ", acc=" + this.accuracy;
    }
}
