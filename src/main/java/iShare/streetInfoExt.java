/*
 * Holds three prices, four lists of Point values, type codes, a flag and a length, and converts
 * them to and from the JCE tagged binary form. writeTo emits each field under a fixed tag from 0
 * to 10. readFrom reads the same tags back and uses static one-element lists as templates for the
 * element type of each list field. Tags 0 to 8 are required on read, while 9 and 10 are optional.
 * display and displaySimple render the same fields in the same order as text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// 街道/道路信息扩展信息
public final class streetInfoExt extends JceStruct implements Cloneable {

    public double poi_unit_price = 0.0;

    public double mile_unit_price = 0.0;

    public double base_unit_price = 0.0;

    /**
     * The four list fields start null. readFrom replaces them with whatever the stream decodes for
     * tags 3, 4, 5 and 8.
     */
    public ArrayList<Point> tracks = null;

    public ArrayList<Point> tracks_angle = null;

    public ArrayList<Point> key_points = null;

    public int new_type = 0;

    /**
     * Defaults to true, unlike the other fields, so an instance built with the no-arg constructor
     * and then written carries true under tag 7.
     */
    public boolean need_edit = true;

    public ArrayList<Point> no_check_tracks = null;

    /**
     * Tag 9 is optional on read: when input lacks it, readFrom keeps the value already here, which
     * is 0.0 on a fresh instance.
     */
    public double length = 0.0;

    /**
     * Tag 10 is also optional on read, so input lacking it leaves 0 here on a fresh instance.
     */
    public int task_type = 0;

    public streetInfoExt() {
    }

    /**
     * Stores each argument as given; the lists are kept by reference, so later changes to a
     * caller's list also show up here and in what writeTo sends.
     */
    public streetInfoExt(double poi_unit_price, double mile_unit_price,
            double base_unit_price, ArrayList<Point> tracks,
            ArrayList<Point> tracks_angle, ArrayList<Point> key_points,
            int new_type, boolean need_edit, ArrayList<Point> no_check_tracks,
            double length, int task_type) {
        this.poi_unit_price = poi_unit_price;
        this.mile_unit_price = mile_unit_price;
        this.base_unit_price = base_unit_price;
        this.tracks = tracks;
        this.tracks_angle = tracks_angle;
        this.key_points = key_points;
        this.new_type = new_type;
        this.need_edit = need_edit;
        this.no_check_tracks = no_check_tracks;
        this.length = length;
        this.task_type = task_type;
    }

    /**
     * className and fullClassName both return the package-qualified name as a literal, so moving
     * or renaming the class means changing both strings by hand.
     */
    public String className() {
        return "iShare.streetInfoExt";
    }

    public String fullClassName() {
        return "iShare.streetInfoExt";
    }

    public double getPoi_unit_price() {
        return poi_unit_price;
    }

    public void setPoi_unit_price(double poi_unit_price) {
        this.poi_unit_price = poi_unit_price;
    }

    public double getMile_unit_price() {
        return mile_unit_price;
    }

    public void setMile_unit_price(double mile_unit_price) {
        this.mile_unit_price = mile_unit_price;
    }

    public double getBase_unit_price() {
        return base_unit_price;
    }

    public void setBase_unit_price(double base_unit_price) {
        this.base_unit_price = base_unit_price;
    }

    public ArrayList<Point> getTracks() {
        return tracks;
    }

    public void setTracks(ArrayList<Point> tracks) {
        this.tracks = tracks;
    }

    public ArrayList<Point> getTracks_angle() {
        return tracks_angle;
    }

    public void setTracks_angle(ArrayList<Point> tracks_angle) {
        this.tracks_angle = tracks_angle;
    }

    public ArrayList<Point> getKey_points() {
        return key_points;
    }

    public void setKey_points(ArrayList<Point> key_points) {
        this.key_points = key_points;
    }

    public int getNew_type() {
        return new_type;
    }

    public void setNew_type(int new_type) {
        this.new_type = new_type;
    }

    public boolean getNeed_edit() {
        return need_edit;
    }

    public void setNeed_edit(boolean need_edit) {
        this.need_edit = need_edit;
    }

    public ArrayList<Point> getNo_check_tracks() {
        return no_check_tracks;
    }

    public void setNo_check_tracks(ArrayList<Point> no_check_tracks) {
        this.no_check_tracks = no_check_tracks;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    /**
     * Compares all eleven fields through JceUtil.equals in declaration order and stops at the
     * first mismatch; a null argument yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        streetInfoExt t = (streetInfoExt) o;
        return (JceUtil.equals(this.poi_unit_price, t.poi_unit_price))
                && (JceUtil.equals(this.mile_unit_price, t.mile_unit_price))
                && (JceUtil.equals(this.base_unit_price, t.base_unit_price))
                && (JceUtil.equals(this.tracks, t.tracks))
                && (JceUtil.equals(this.tracks_angle, t.tracks_angle))
                && (JceUtil.equals(this.key_points, t.key_points))
                && (JceUtil.equals(this.new_type, t.new_type))
                && (JceUtil.equals(this.need_edit, t.need_edit))
                && (JceUtil.equals(this.no_check_tracks, t.no_check_tracks))
                && (JceUtil.equals(this.length, t.length))
                && (JceUtil.equals(this.task_type, t.task_type));
    }

    /**
     * Prints the stack trace of a locally thrown exception on every call, then returns 0 for every
     * instance.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException, the exception is
     * dropped and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Each tag number here must match the one readFrom uses for the same field, and must match the
     * peer that decodes the bytes. Renumbering a field breaks exchange with data written under the
     * old numbers.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(poi_unit_price, 0);
        _os.write(mile_unit_price, 1);
        _os.write(base_unit_price, 2);
        _os.write(tracks, 3);
        _os.write(tracks_angle, 4);
        _os.write(key_points, 5);
        _os.write(new_type, 6);
        _os.write(need_edit, 7);
        _os.write(no_check_tracks, 8);
        _os.write(length, 9);
        _os.write(task_type, 10);
    }

    /**
     * This list and the three below each hold one default Point, which the JCE reader uses as a
     * template for the element type when decoding a list tag. They are statics, built once at
     * class load and shared by every readFrom call.
     */
    static ArrayList<Point> cache_tracks;
    static {
        cache_tracks = new ArrayList<Point>();
        Point trackPoint = new Point();
        cache_tracks.add(trackPoint);
    }

    static ArrayList<Point> cache_tracks_angle;
    static {
        cache_tracks_angle = new ArrayList<Point>();
        Point anglePoint = new Point();
        cache_tracks_angle.add(anglePoint);
    }

    static ArrayList<Point> cache_key_points;
    static {
        cache_key_points = new ArrayList<Point>();
        Point keyPoint = new Point();
        cache_key_points.add(keyPoint);
    }

    static ArrayList<Point> cache_no_check_tracks;
    static {
        cache_no_check_tracks = new ArrayList<Point>();
        Point noCheckPoint = new Point();
        cache_no_check_tracks.add(noCheckPoint);
    }

    /**
     * Reads tags 0 to 10 in writeTo's order. Input missing any required tag from 0 to 8 makes
     * decoding fail, while absent tags 9 and 10 leave length and task_type as they were. Each
     * primitive read passes the field's current value as its default.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.poi_unit_price = _is.read(poi_unit_price, 0, true);
        this.mile_unit_price = _is.read(mile_unit_price, 1, true);
        this.base_unit_price = _is.read(base_unit_price, 2, true);
        // The cast is unchecked; the element type comes from the one-Point template in
        // cache_tracks.
        this.tracks = (ArrayList<Point>) _is.read(cache_tracks, 3, true);
        this.tracks_angle = (ArrayList<Point>) _is.read(cache_tracks_angle, 4,
                true);
        this.key_points = (ArrayList<Point>) _is.read(cache_key_points, 5,
                true);
        this.new_type = _is.read(new_type, 6, true);
        this.need_edit = _is.read(need_edit, 7, true);
        this.no_check_tracks = (ArrayList<Point>) _is.read(cache_no_check_tracks, 8, true);
        this.length = _is.read(length, 9, false);
        this.task_type = _is.read(task_type, 10, false);
    }

    /**
     * Appends each field as a labelled entry at the given indent level, in the same order as
     * writeTo.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(poi_unit_price, "poi_unit_price");
        _ds.display(mile_unit_price, "mile_unit_price");
        _ds.display(base_unit_price, "base_unit_price");
        _ds.display(tracks, "tracks");
        _ds.display(tracks_angle, "tracks_angle");
        _ds.display(key_points, "key_points");
        _ds.display(new_type, "new_type");
        _ds.display(need_edit, "need_edit");
        _ds.display(no_check_tracks, "no_check_tracks");
        _ds.display(length, "length");
        _ds.display(task_type, "task_type");
    }

    /**
     * The second argument is true for every field except task_type, so a separator follows each
     * value except the last. A field added after task_type needs the false moved to its call.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(poi_unit_price, true);
        _ds.displaySimple(mile_unit_price, true);
        _ds.displaySimple(base_unit_price, true);
        _ds.displaySimple(tracks, true);
        _ds.displaySimple(tracks_angle, true);
        _ds.displaySimple(key_points, true);
        _ds.displaySimple(new_type, true);
        _ds.displaySimple(need_edit, true);
        _ds.displaySimple(no_check_tracks, true);
        _ds.displaySimple(length, true);
        _ds.displaySimple(task_type, false);
    }

}
