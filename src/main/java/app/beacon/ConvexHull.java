/*
 * Computes the convex hull of planar points by Andrew's monotone chain. Points are sorted by x,
 * then y; a lower chain and an upper chain are built by testing cross-product turns, and the two
 * chains share their end points.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Convex hull of planar points (monotone chain). The hull is returned counter-clockwise and
 * closed: the last vertex repeats the first.
 */
public final class ConvexHull {
    private final List<Point2> points;

    public ConvexHull(List<Point2> points) {
        // The list is copied, so later changes to the caller's list do not affect the hull.
        this.points = new ArrayList<>(points);
    }

    public Point2[] computeHull() {
        if (points.size() < 3) {
            return null;
        }
        List<Point2> sorted = new ArrayList<>(points);
        Collections.sort(sorted, (a, b) -> a.x != b.x ? Double.compare(a.x, b.x) : Double.compare(a.y, b.y));
        Point2[] hull = new Point2[2 * sorted.size()];
        int k = 0;
        for (Point2 p : sorted) {
            // A cross product of zero or less means a clockwise turn or a collinear point, which
            // is popped, so collinear and duplicate points never stay as vertices.
            while (k >= 2 && cross(hull[k - 2], hull[k - 1], p) <= 0.0d) {
                k--;
            }
            hull[k++] = p;
        }
        // Setting lower = k + 1 stops the upper chain from popping vertices of the finished lower
        // chain.
        for (int i = sorted.size() - 2, lower = k + 1; i >= 0; i--) {
            Point2 p = sorted.get(i);
            while (k >= lower && cross(hull[k - 2], hull[k - 1], p) <= 0.0d) {
                k--;
            }
            hull[k++] = p;
        }
        // Fewer than four entries means the points were collinear. For example, (0,0),(1,0),(2,0)
        // ends with k = 3, holding (0,0),(2,0),(0,0), and returns null. A triangle
        // (0,0),(1,0),(0,1) yields (0,0),(1,0),(0,1),(0,0).
        if (k < 4) {
            return null;
        }
        Point2[] result = new Point2[k];
        System.arraycopy(hull, 0, result, 0, k);
        return result;
    }

    private static double cross(Point2 o, Point2 a, Point2 b) {
        return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
    }
}
