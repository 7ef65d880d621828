/*
 * Holds a task location record as a JCE struct of eleven tagged fields, from taskno at tag 0 to a
 * nested rspInfo at tag 10. writeTo emits the tags in ascending order and skips reference fields
 * that are null, apart from taskno and rspMsg. readFrom decodes the same tags but requires only
 * tags 0 and 10. The static cache fields serve readFrom as type prototypes and are shared by every
 * instance. display and displaySimple print the fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rsqTaskLocation extends JceStruct implements Cloneable {

    public rsqTaskLocation() {
    }
    public rsqTaskLocation(String taskno, String name, String address, double distance, Point start, Point end, java.util.ArrayList<Point> track, double mile, int type, String collecttype, rspInfo rspMsg) {
        this.taskno = taskno;
        this.name = name;
        this.address = address;
        this.distance = distance;
        this.start = start;
        this.end = end;
        this.track = track;
        this.mile = mile;
        this.type = type;
        this.collecttype = collecttype;
        this.rspMsg = rspMsg;
    }
    /**
     * Starts as an empty string rather than null, and writeTo writes it at tag 0 without a null
     * check.
     */
    public String taskno = "";

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String address = "";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double distance = 0.0d;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * start, end and track default to null, and writeTo leaves out tags 4, 5 and 6 for whichever
     * of them is still null.
     */
    public Point start = null;

    public Point getStart() {
        return start;
    }

    public void setStart(Point start) {
        this.start = start;
    }

    public Point end = null;

    public Point getEnd() {
        return end;
    }

    public void setEnd(Point end) {
        this.end = end;
    }

    public java.util.ArrayList<Point> track = null;

    public java.util.ArrayList<Point> getTrack() {
        return track;
    }

    public void setTrack(java.util.ArrayList<Point> track) {
        this.track = track;
    }

    public double mile = 0.0d;

    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }

    public int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String collecttype = "";

    public String getCollecttype() {
        return collecttype;
    }

    public void setCollecttype(String collecttype) {
        this.collecttype = collecttype;
    }

    public rspInfo rspMsg = null;

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        rsqTaskLocation t = (rsqTaskLocation) o;
        return (JceUtil.equals(this.taskno, t.taskno) && JceUtil.equals(this.name, t.name) && JceUtil.equals(this.address, t.address) && JceUtil.equals(this.distance, t.distance) && JceUtil.equals(this.start, t.start) && JceUtil.equals(this.end, t.end) && JceUtil.equals(this.track, t.track) && JceUtil.equals(this.mile, t.mile) && JceUtil.equals(this.type, t.type) && JceUtil.equals(this.collecttype, t.collecttype) && JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so all instances hash alike.
     */
    public int hashCode() {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone() and returns null if CloneNotSupportedException is thrown.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (Object)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        // taskno, the primitives at tags 3, 7 and 8, and rspMsg at tag 10 are written
        // unconditionally. For example, a fresh instance with only taskno and rspMsg set emits
        // tags 0, 1, 2, 3, 7, 8, 9 and 10. name, address and collecttype are written because they
        // default to empty strings, not null, while start, end and track are skipped because they
        // are null.
        _os.write(taskno, 0);
        if (null != name) {
            _os.write(name, 1);
        }
        if (null != address) {
            _os.write(address, 2);
        }
        _os.write(distance, 3);
        if (null != start) {
            _os.write(start, 4);
        }
        if (null != end) {
            _os.write(end, 5);
        }
        if (null != track) {
            _os.write(track, 6);
        }
        _os.write(mile, 7);
        _os.write(type, 8);
        if (null != collecttype) {
            _os.write(collecttype, 9);
        }
        _os.write(rspMsg, 10);
    }

    /**
     * Each static prototype is passed to the stream so it knows which type to decode at the
     * matching tag.
     */
    static Point cache_start = new Point();
    static Point cache_end = new Point();
    /**
     * The prototype list holds one Point so the stream can tell the element type of the list at
     * tag 6.
     */
    static java.util.ArrayList<Point> cache_track = new java.util.ArrayList<Point>();
    static {
        Point _item = new Point();
        cache_track.add(_item);
    }
    static int cache_type = 0;

    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(JceInputStream _is) {
        // Only tags 0 and 10 are read as required, so input that carries just those two still
        // decodes.
        taskno = _is.readString(0, true);
        name = _is.readString(1, false);
        address = _is.readString(2, false);
        // The current field value is passed as the read method's default argument. A fresh
        // instance passes 0.0 for distance, and the same holds for mile and type.
        distance = _is.read(distance, 3, false);
        // The casts here and at tags 5, 6 and 10 depend on each prototype matching the type of its
        // field.
        start = (Point) _is.read(cache_start, 4, false);
        end = (Point) _is.read(cache_end, 5, false);
        track = (java.util.ArrayList<Point>) _is.read(cache_track, 6, false);
        mile = _is.read(mile, 7, false);
        type = _is.read(type, 8, false);
        collecttype = _is.readString(9, false);
        rspMsg = (rspInfo) _is.read(cache_rspMsg, 10, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(taskno, "taskno");
        _ds.display(name, "name");
        _ds.display(address, "address");
        _ds.display(distance, "distance");
        _ds.display(start, "start");
        _ds.display(end, "end");
        _ds.display(track, "track");
        _ds.display(mile, "mile");
        _ds.display(type, "type");
        _ds.display(collecttype, "collecttype");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Passes true after every field except rspMsg, the last one, which passes false.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(taskno, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(address, true);
        _ds.displaySimple(distance, true);
        _ds.displaySimple(start, true);
        _ds.displaySimple(end, true);
        _ds.displaySimple(track, true);
        _ds.displaySimple(mile, true);
        _ds.displaySimple(type, true);
        _ds.displaySimple(collecttype, true);
        _ds.displaySimple(rspMsg, false);
    }

    /**
     * Returns the same package-qualified name as fullClassName.
     */
    public String className() {
        return "ralsaRix.rsqTaskLocation";
    }

    public String fullClassName() {
        return "ralsaRix.rsqTaskLocation";
    }
}
