/*
 * Carries a location-based task-list request as a JCE struct holding a user location, an integer
 * type and two corner points, min and max. writeTo encodes the four fields under tags 0 to 3, and
 * readFrom decodes the same tags in the same order, so the two methods must be changed together.
 * The static cache objects act as type templates for the input stream during decoding. display and
 * displaySimple print the same four fields in tag order for logging.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByLocation_Req extends JceStruct
        implements Cloneable {

    /**
     * Template handed to the input stream so it decodes tag 0 as a reqUserLocation; it is static
     * and shared by every instance.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static int cache_type = 0;
    /**
     * Templates that make the decoder read tags 2 and 3 as Point values.
     */
    static Point cache_min = new Point();
    static Point cache_max = new Point();


    /**
     * Object fields stay null until the constructor, a setter or readFrom fills them.
     */
    public reqUserLocation location = null;

    public int type = 0;

    public Point min = null;

    public Point max = null;

    public taskGetListByLocation_Req() {
    }

    /**
     * Arguments are stored as given, with no copying or validation.
     */
    public taskGetListByLocation_Req(reqUserLocation location, int type,
                                     Point min, Point max) {
        this.location = location;
        this.type = type;
        this.min = min;
        this.max = max;
    }


    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public Point getMin() {
        return min;
    }

    public void setMin(Point min) {
        this.min = min;
    }


    public Point getMax() {
        return max;
    }

    public void setMax(Point max) {
        this.max = max;
    }


    /**
     * Compares all four fields through JceUtil.equals, and returns false for a null argument.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        taskGetListByLocation_Req t = (taskGetListByLocation_Req) o;
        return (JceUtil.equals(this.location, t.location))
                && (JceUtil.equals(this.type, t.type))
                && (JceUtil.equals(this.min, t.min))
                && (JceUtil.equals(this.max, t.max));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Tag numbers here (location 0, type 1, min 2, max 3) must match readFrom; renumbering or
     * reordering them breaks data that was already encoded.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(location, 0);

        _os.write(this.type, 1);

        _os.write(min, 2);

        _os.write(max, 3);

    }

    public void readFrom(JceInputStream _is) {
        // The true flag marks tag 0 as required, so decoding fails if the stream lacks it.
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);

        // The current value of type only selects the int overload of read; the decoded value
        // replaces it.
        this.type = _is.read(this.type, 1, true);

        // The decoder returns an Object, so the Point casts rely on cache_min and cache_max
        // steering it to Point.
        this.min = (Point) _is.read(cache_min, 2, true);

        this.max = (Point) _is.read(cache_max, 3, true);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(type, "type");
        _ds.display(min, "min");
        _ds.display(max, "max");
    }

    /**
     * Every field but max is passed true, so a separator follows each value except the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(location, true);
        _ds.displaySimple(type, true);

        _ds.displaySimple(min, true);

        _ds.displaySimple(max, false);

    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className() {
        return "ralsaRix.taskGetListByLocation_Req";
    }

    public String fullClassName() {
        return "ralsaRix.taskGetListByLocation_Req";
    }

}
