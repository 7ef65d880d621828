/*
 * Encodes a contest request as a JCE struct under tags 0 to 8. It carries the contest id, floor,
 * user open id, position, a selection type with its string map, a from code and a version.
 * readFrom requires tags 0 to 4 and treats tags 5 to 8 as optional. writeTo always writes tags 0
 * to 5 and tag 7, but skips select_items and version when they are null. A static one-entry map
 * serves as the decode prototype for select_items, and equality compares all nine fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class contestReq extends JceStruct implements Cloneable {
    public int contest_id=0;
    public int floor=0;
    public String user_openid="";
    public double longitude=0;
    public double latitude=0;
    public int select_type=0;
    /**
     * Null by default; writeTo leaves tag 6 out while it stays null.
     */
    public Map<String,String> select_items=null;
    public int from=0;
    /**
     * Starts as an empty string; if it is set to null, writeTo skips tag 8.
     */
    public String version="";

    public contestReq() {
    }

    /**
     * Assigns each argument as given, so the select_items map is shared with the caller, not
     * copied.
     */
    public contestReq(int contest_id, int floor, String user_openid, double longitude, double latitude, int select_type, Map<String, String> select_items, int from, String version) {
        this.contest_id = contest_id;
        this.floor = floor;
        this.user_openid = user_openid;
        this.longitude = longitude;
        this.latitude = latitude;
        this.select_type = select_type;
        this.select_items = select_items;
        this.from = from;
        this.version = version;
    }

    public int getContest_id() {
        return contest_id;
    }

    public void setContest_id(int contest_id) {
        this.contest_id = contest_id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getUser_openid() {
        return user_openid;
    }

    public void setUser_openid(String user_openid) {
        this.user_openid = user_openid;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getSelect_type() {
        return select_type;
    }

    public void setSelect_type(int select_type) {
        this.select_type = select_type;
    }

    public Map<String, String> getSelect_items() {
        return select_items;
    }

    public void setSelect_items(Map<String, String> select_items) {
        this.select_items = select_items;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        // A non-null argument of another type makes this cast throw ClassCastException.
        contestReq t = (contestReq) o;
        return (JceUtil.equals(this.contest_id, t.contest_id))
                && (JceUtil.equals(this.floor, t.floor))
                && (JceUtil.equals(this.user_openid, t.user_openid))
                && (JceUtil.equals(this.longitude, t.longitude))
                && (JceUtil.equals(this.latitude, t.latitude))
                && (JceUtil.equals(this.select_type, t.select_type))
                && (JceUtil.equals(this.select_items, t.select_items))
                && (JceUtil.equals(this.from, t.from))
                && (JceUtil.equals(this.version, t.version));
    }

    public int hashCode() {
        // Every call prints a stack trace to standard error and returns 0, so all instances hash
        // to the same value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone refers to the same select_items map as this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.contest_id, 0);
        _os.write(this.floor, 1);
        _os.write(this.user_openid, 2);
        _os.write(this.longitude, 3);
        _os.write(this.latitude, 4);
        _os.write(this.select_type, 5);
        // Skipping a null map keeps tag 6 out of the stream, and readFrom reads that tag as
        // optional.
        if(this.select_items!=null)
            _os.write(this.select_items, 6);
        _os.write(this.from, 7);
        // The same applies to version at tag 8, which is also optional on read.
        if(this.version!=null)
            _os.write(this.version, 8);
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 to 4 are required, so a stream that lacks the contest id, floor, open id or
        // either coordinate fails to decode.
        this.contest_id = _is.read(this.contest_id, 0, true);
        this.floor = _is.read(this.floor, 1, true);
        this.user_openid = _is.readString(2, true);
        this.longitude = _is.read(this.longitude, 3, true);
        this.latitude = _is.read(this.latitude, 4, true);
        // Optional int reads fall back to the current field value, so a missing tag 5 or 7 leaves
        // select_type or from unchanged, which is 0 on a fresh instance.
        this.select_type = _is.read(this.select_type, 5, false);
        // The prototype map tells the decoder that both keys and values are strings.
        this.select_items =  (Map<String,String>) _is.read(cache_select_items, 6, false);
        this.from = _is.read(this.from, 7, false);
        this.version = _is.readString(8, false);
    }

    static Map<String,String> cache_select_items;

    static {
        // Built once at class load; its single String-to-String entry only carries the key and
        // value types for decoding.
        cache_select_items = new HashMap<>();
        cache_select_items.put("","");
    }

    public void display(StringBuilder _os, int _level) {
        // Writes a labeled entry per field in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.contest_id, "contest_id");
        _ds.display(this.floor, "floor");
        _ds.display(this.user_openid, "user_openid");
        _ds.display(this.longitude, "longitude");
        _ds.display(this.latitude, "latitude");
        _ds.display(this.select_type, "select_type");
        _ds.display(this.select_items, "select_items");
        _ds.display(this.from, "from");
        _ds.display(this.version, "version");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // A separator follows each value except version, the last field, which passes false.
        _ds.displaySimple(this.contest_id, true);
        _ds.displaySimple(this.floor, true);
        _ds.displaySimple(this.user_openid, true);
        _ds.displaySimple(this.longitude, true);
        _ds.displaySimple(this.latitude, true);
        _ds.displaySimple(this.select_type, true);
        _ds.displaySimple(this.select_items, true);
        _ds.displaySimple(this.from, true);
        _ds.displaySimple(this.version, false);
    }

    public String className() {
        // Returns the same package-qualified name as fullClassName.
        return "ralsaRix.contestReq";
    }

    public String fullClassName() {
        return "ralsaRix.contestReq";
    }
}
