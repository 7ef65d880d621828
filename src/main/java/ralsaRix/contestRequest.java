/*
 * Packs nine request fields into JCE tags 0 through 8 in declaration order and unpacks them in the
 * same order, so writeTo and readFrom must agree tag by tag. readFrom decodes select_items through
 * a static one-entry map that gives the stream its key and value types. equals compares every
 * field through JceUtil, including the map's entries, and the display methods print the fields in
 * tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Request of poiContestPOIList: the points of one contest, by floor and selection.
 */
public final class contestRequest extends JceStruct implements Cloneable {
    /**
     * contest_id and floor go to tags 0 and 1; contest 7 on floor 2 writes 7 at tag 0, then 2 at
     * tag 1.
     */
    public int contest_id = 0;

    public int floor = 0;

    /**
     * Starts as an empty string, like version, while select_items starts null.
     */
    public String user_openid = "";

    /**
     * Longitude sits at tag 3, before latitude at tag 4; the constructor takes them in that same
     * order, so passing latitude first swaps them without any error.
     */
    public double longitude = 0.0D;

    public double latitude = 0.0D;

    public int select_type = 0;

    /**
     * Null until set or decoded; the map reference from the constructor or setter is stored as
     * given.
     */
    public Map<String, String> select_items = null;

    public int from = 0;

    public String version = "";

    public contestRequest() {
    }

    /**
     * Parameters follow tag order 0 to 8, so the position of each value fixes the tag it is
     * written under.
     */
    public contestRequest(int contest_id, int floor, String user_openid, double longitude, double latitude, int select_type, Map<String, String> select_items, int from, String version) {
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

    /**
     * Returns the stored map itself, so edits made through it change what writeTo later sends.
     */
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

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        contestRequest t = (contestRequest) o;
        // All nine fields must match; select_items is compared as a map, so entry order does not
        // matter.
        return JceUtil.equals(this.contest_id, t.contest_id)
                && JceUtil.equals(this.floor, t.floor)
                && JceUtil.equals(this.user_openid, t.user_openid)
                && JceUtil.equals(this.longitude, t.longitude)
                && JceUtil.equals(this.latitude, t.latitude)
                && JceUtil.equals(this.select_type, t.select_type)
                && JceUtil.equals(this.select_items, t.select_items)
                && JceUtil.equals(this.from, t.from)
                && JceUtil.equals(this.version, t.version);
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
        // Writes follow tag order 0 to 8, the same order readFrom reads in.
        _os.write(contest_id, 0);
        _os.write(floor, 1);
        _os.write(user_openid, 2);
        _os.write(longitude, 3);
        _os.write(latitude, 4);
        _os.write(select_type, 5);
        _os.write(select_items, 6);
        _os.write(from, 7);
        _os.write(version, 8);
    }

    /**
     * Read-only type template for tag 6, filled once by the static block below.
     */
    static Map<String, String> cache_select_items;

    static {
        Map<String, String> __t_select_items = new HashMap<String, String>();
        // The single empty-string key and value only mark keys and values as strings for the
        // reader.
        String __k1 = "";
        String __v1 = "";
        __t_select_items.put(__k1, __v1);
        cache_select_items = __t_select_items;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is required, so a request missing any of the nine fields fails to decode.
        this.contest_id = _is.read(contest_id, 0, true);
        this.floor = _is.read(floor, 1, true);
        this.user_openid = _is.readString(2, true);
        this.longitude = _is.read(longitude, 3, true);
        this.latitude = _is.read(latitude, 4, true);
        this.select_type = _is.read(select_type, 5, true);
        // The cast restores the String-to-String typing that the template gave the decoded map.
        this.select_items = (Map<String, String>) _is.read(cache_select_items, 6, true);
        this.from = _is.read(from, 7, true);
        this.version = _is.readString(8, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(contest_id, "contest_id");
        _ds.display(floor, "floor");
        _ds.display(user_openid, "user_openid");
        _ds.display(longitude, "longitude");
        _ds.display(latitude, "latitude");
        _ds.display(select_type, "select_type");
        _ds.display(select_items, "select_items");
        _ds.display(from, "from");
        _ds.display(version, "version");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but version passes true, so eight separators fall between the nine values.
        _ds.displaySimple(contest_id, true);
        _ds.displaySimple(floor, true);
        _ds.displaySimple(user_openid, true);
        _ds.displaySimple(longitude, true);
        _ds.displaySimple(latitude, true);
        _ds.displaySimple(select_type, true);
        _ds.displaySimple(select_items, true);
        _ds.displaySimple(from, true);
        _ds.displaySimple(version, false);
    }

    @Override
    public String className() {
        return "ralsaRix.contestRequest";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.contestRequest";
    }
}
