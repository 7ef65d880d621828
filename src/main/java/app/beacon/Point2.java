/*
 * A mutable coordinate pair with public fields and a no-argument constructor, so instances can be
 * refilled in place; toString prints "(x,y)" for logs.
 */
package app.beacon;

/**
 * A point in a plane: sky-plot projections of satellites, local east/north offsets.
 */
public final class Point2 {
    public double x;
    public double y;

    public Point2() {
    }

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
