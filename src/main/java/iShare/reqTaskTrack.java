/*
 * Carries a reqUserLocation and a task number string across a JCE stream. writeTo puts location at
 * tag 0 and taskno at tag 1, and readFrom reads them back in the same order, decoding the location
 * through the static template and taskno as a string. equals compares both fields through JceUtil,
 * and display and displaySimple print them for logs.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 任务轨迹信息
 *
 *
 **/
public final class reqTaskTrack extends JceStruct implements Cloneable {

    /**
     * An empty instance has a null location, so writeTo fails until one is set.
     */
    public reqTaskTrack() {
    }

    /**
     * Keeps the caller's location reference rather than a copy, so the caller and this struct see
     * the same object.
     */
    public reqTaskTrack(reqUserLocation location, String taskno) {
        this.location = location;
        this.taskno = taskno;
    }

    public String className() {
        // Both name methods return the same package-qualified string.
        return "iShare.reqTaskTrack";
    }

    public String fullClassName() {
        return "iShare.reqTaskTrack";
    }

    public reqUserLocation getLocation() {
        // Returns the live reference, not a copy.
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // The cast throws ClassCastException for a non-reqTaskTrack argument instead of returning
        // false.
        reqTaskTrack t = (reqTaskTrack) o;
        return (JceUtil.equals(this.location, t.location)) && (JceUtil.equals(this.taskno, t.taskno));
    }

    public int hashCode() {
        try {
            // The exception is thrown and caught only to print a stack trace; every instance
            // hashes to 0, so hashed collections degrade to linear search.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow: the clone shares the same location object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Tags 0 and 1 must match readFrom; changing a tag breaks peers that use the old layout.
        _os.write(this.location, 0);
        _os.write(this.taskno, 1);
    }
    /**
     * Shared template passed to the reader for tag 0; the stream uses it to build a new
     * reqUserLocation.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    public reqUserLocation location = null;
    /**
     * taskno starts as an empty string while location starts null, so a default instance has a
     * task number value but no location.
     */
    public String taskno = "";

    public void readFrom(JceInputStream _is) {
        // Both tags are required, so a stream missing either one fails to decode.
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.taskno = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.location, "location");
        // Fields appear in tag order, labelled with their field names.
        _ds.display(this.taskno, "taskno");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag asks for a separator after location, and taskno passes false as the last
        // field.
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.taskno, false);
    }
}
