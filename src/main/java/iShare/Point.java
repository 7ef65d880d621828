/*
 * A JCE struct of two doubles, encoded as tag 0 for x and tag 1 for y. writeTo and readFrom must
 * use the same tag numbers as the peer's schema. equals, display and displaySimple visit the same
 * two fields in that order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A map position: x is the longitude and y the latitude, in degrees.
 * Callers build it as new Point(lng, lat) and read it back as LatLng(y, x).
 */
public final class Point extends JceStruct implements Cloneable {
    public double x = 0.0D;

    public double y = 0.0D;

    public Point() {
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Point t = (Point) o;
        // Both coordinates must match through JceUtil.equals for two points to be equal.
        return JceUtil.equals(this.x, t.x)
                && JceUtil.equals(this.y, t.y);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        // If cloning throws, the catch leaves o null and null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers, not the order of fields in the class, identify each value on the wire.
        // Renumbering them breaks decoding on the other side.
        _os.write(x, 0);
        _os.write(y, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true argument marks each tag as required when decoding. The current field value is
        // passed as the read's default.
        this.x = _is.read(x, 0, true);
        this.y = _is.read(y, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(x, "x");
        _ds.display(y, "y");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field except the last passes true, and y, the last one, passes false.
        _ds.displaySimple(x, true);
        _ds.displaySimple(y, false);
    }

    @Override
    public String className() {
        return "iShare.Point";
    }

    @Override
    public String fullClassName() {
        return "iShare.Point";
    }
}
