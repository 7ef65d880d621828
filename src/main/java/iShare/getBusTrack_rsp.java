/*
 * Response struct with a response header, a list of points, start and end points and four ints,
 * serialized under JCE tags 0 to 7. Tags 0 to 3 are required on read; lock, accept, sitenum and
 * attr_type at tags 4 to 7 are optional and keep their current values when a message omits them.
 * Static cache fields give readFrom the struct and element types to build. Fields are declared in
 * a different order from their tags, but every method walks them in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getBusTrack_rsp extends JceStruct implements Cloneable {
    /**
     * Type sample for the header read at tag 0, shared by all instances.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    static ArrayList<Point> cache_track = new ArrayList<>();
    /**
     * Both point samples are only assigned in the static block below, before any readFrom call can
     * use them.
     */
    static Point cache_start_state;
    static Point cache_end_state;
    /**
     * These four ints default to 0 and keep that value after readFrom on a fresh object when their
     * tags are absent.
     */
    public int accept = 0;
    public int attr_type = 0;
    public Point end_state = null;
    public int lock = 0;
    public rspInfo rspMsg = null;
    public int sitenum = 0;
    public Point start_state = null;
    public ArrayList<Point> track = null;

    // Sample element that tells readFrom which type the track list holds.
    static {
        // One element is enough for the stream to learn that tag 1 holds Point values.
        cache_track.add(new Point());
        cache_start_state = new Point();
        cache_end_state = new Point();
    }

    public getBusTrack_rsp() {
    }

    /**
     * Parameters follow tag order, 0 through 7, not field declaration order.
     */
    public getBusTrack_rsp(rspInfo rspMsg, ArrayList<Point> track, Point start_state, Point end_state, int lock, int accept, int sitenum, int attr_type) {
        this.rspMsg = rspMsg;
        this.track = track;
        this.start_state = start_state;
        this.end_state = end_state;
        this.lock = lock;
        this.accept = accept;
        this.sitenum = sitenum;
        this.attr_type = attr_type;
    }

    public String className() {
        return "iShare.getBusTrack_rsp";
    }

    public String fullClassName() {
        return "iShare.getBusTrack_rsp";
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public ArrayList<Point> getTrack() {
        return this.track;
    }

    public void setTrack(ArrayList<Point> track) {
        this.track = track;
    }

    public Point getStart_state() {
        return this.start_state;
    }

    public void setStart_state(Point start_state) {
        this.start_state = start_state;
    }

    public Point getEnd_state() {
        return this.end_state;
    }

    public void setEnd_state(Point end_state) {
        this.end_state = end_state;
    }

    public int getLock() {
        return this.lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getAccept() {
        return this.accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getSitenum() {
        return this.sitenum;
    }

    public void setSitenum(int sitenum) {
        this.sitenum = sitenum;
    }

    public int getAttr_type() {
        return this.attr_type;
    }

    public void setAttr_type(int attr_type) {
        this.attr_type = attr_type;
    }

    /**
     * Equal only when all eight fields match under JceUtil.equals, compared in tag order.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getBusTrack_rsp t = (getBusTrack_rsp) o;
        if (JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.track, t.track) && JceUtil.equals(this.start_state, t.start_state) && JceUtil.equals(this.end_state, t.end_state) && JceUtil.equals(this.lock, t.lock) && JceUtil.equals(this.accept, t.accept) && JceUtil.equals(this.sitenum, t.sitenum) && JceUtil.equals(this.attr_type, t.attr_type)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Every field is written, the four optional ints included even at 0; tag numbers must stay
     * paired with readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.rspMsg, 0);
        _os.write(this.track, 1);
        _os.write(this.start_state, 2);
        _os.write(this.end_state, 3);
        _os.write(this.lock, 4);
        _os.write(this.accept, 5);
        _os.write(this.sitenum, 6);
        _os.write(this.attr_type, 7);
    }

    public void readFrom(JceInputStream _is) {
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        // The list comes back untyped from the stream and is cast to the raw ArrayList.
        this.track = (ArrayList) _is.read(cache_track, 1, true);
        // Start and end points each get their own sample, though both only tell the stream to
        // build a Point.
        this.start_state = (Point) _is.read(cache_start_state, 2, true);
        this.end_state = (Point) _is.read(cache_end_state, 3, true);
        // Optional read: if tag 4 is missing the value passed in is returned, e.g. 0 on a new
        // object; tags 5 to 7 below behave the same way.
        this.lock = _is.read(this.lock, 4, false);
        this.accept = _is.read(this.accept, 5, false);
        this.sitenum = _is.read(this.sitenum, 6, false);
        this.attr_type = _is.read(this.attr_type, 7, false);
    }

    /**
     * Writes each field with its name at indentation _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.track, "track");
        _ds.display(this.start_state, "start_state");
        _ds.display(this.end_state, "end_state");
        _ds.display(this.lock, "lock");
        _ds.display(this.accept, "accept");
        _ds.display(this.sitenum, "sitenum");
        _ds.display(this.attr_type, "attr_type");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.track, true);
        _ds.displaySimple(this.start_state, true);
        _ds.displaySimple(this.end_state, true);
        _ds.displaySimple(this.lock, true);
        _ds.displaySimple(this.accept, true);
        _ds.displaySimple(this.sitenum, true);
        // false on the last field only, so the separator stays between fields.
        _ds.displaySimple(this.attr_type, false);
    }
}
