/*
 * Holds an activity record tied to an openid string and converts it to and from the JCE tagged
 * binary format. Besides the openid, the record has ids, completed and total counts, a status,
 * begin, end and get time strings, cash and point amounts, and a name. writeTo emits each of the
 * twelve fields under a fixed tag from 0 to 11, and readFrom reads those tags back in the same
 * order, all required, so the two must be edited together. The layout differs from poiUserActivity
 * even where field names match: cash is tag 4 there and tag 9 here, so a stream written by one
 * cannot be read as the other. display and displaySimple print the fields as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiUserActivityInfo extends JceStruct implements Cloneable {
    /**
     * Defaults are 0, 0.0 and the empty string, so a fresh instance has no null fields; openid and
     * get_time are present here but not in poiUserActivity, which instead has content.
     */
    public int tid = 0;
    public String openid = "";
    public int taskid = 0;
    public int complete_num = 0;
    public int total_num = 0;
    public int status = 0;
    public String begin_time = "";
    public String end_time = "";
    public String get_time = "";
    public double cash = 0.0;
    public double point = 0.0;
    public String name = "";

    public poiUserActivityInfo() {
    }

    /**
     * Parameters follow tag order 0 to 11, which differs from poiUserActivity's constructor: here
     * status comes sixth and cash tenth, there seventh and fifth.
     */
    public poiUserActivityInfo(int tid, String openid, int taskid, int complete_num, int total_num, int status, String begin_time, String end_time, String get_time, double cash, double point, String name) {
        this.tid = tid;
        this.openid = openid;
        this.taskid = taskid;
        this.complete_num = complete_num;
        this.total_num = total_num;
        this.status = status;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.get_time = get_time;
        this.cash = cash;
        this.point = point;
        this.name = name;
    }

    public int getTid() {
        return this.tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getTaskid() {
        return this.taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public int getComplete_num() {
        return this.complete_num;
    }

    public void setComplete_num(int complete_num) {
        this.complete_num = complete_num;
    }

    public int getTotal_num() {
        return this.total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBegin_time() {
        return this.begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGet_time() {
        return this.get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public double getCash() {
        return this.cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getPoint() {
        return this.point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poiUserActivityInfo other = (poiUserActivityInfo) o;
        // Equality requires all twelve fields to match under JceUtil.equals, openid and get_time
        // included.
        return JceUtil.equals(this.tid, other.tid) && JceUtil.equals(this.openid, other.openid) && JceUtil.equals(this.taskid, other.taskid) && JceUtil.equals(this.complete_num, other.complete_num) && JceUtil.equals(this.total_num, other.total_num) && JceUtil.equals(this.status, other.status) && JceUtil.equals(this.begin_time, other.begin_time) && JceUtil.equals(this.end_time, other.end_time) && JceUtil.equals(this.get_time, other.get_time) && JceUtil.equals(this.cash, other.cash) && JceUtil.equals(this.point, other.point) && JceUtil.equals(this.name, other.name);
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
        Object o = null;
        try {
            // Shallow copy via super.clone; strings are shared with the original and primitives
            // are copied.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Tag numbers must stay in step with readFrom: complete_num is tag 3 and total_num tag 4,
        // so exchanging them on one side only would swap the two counts for any reader.
        _os.write(this.tid, 0);
        _os.write(this.openid, 1);
        _os.write(this.taskid, 2);
        _os.write(this.complete_num, 3);
        _os.write(this.total_num, 4);
        _os.write(this.status, 5);
        _os.write(this.begin_time, 6);
        _os.write(this.end_time, 7);
        _os.write(this.get_time, 8);
        _os.write(this.cash, 9);
        _os.write(this.point, 10);
        _os.write(this.name, 11);
    }

    public void readFrom(JceInputStream _is) {
        // All twelve reads are required, so a stream missing any tag from 0 to 11 fails to decode
        // instead of keeping the defaults.
        this.tid = _is.read(this.tid, 0, true);
        this.openid = _is.readString(1, true);
        this.taskid = _is.read(this.taskid, 2, true);
        this.complete_num = _is.read(this.complete_num, 3, true);
        this.total_num = _is.read(this.total_num, 4, true);
        this.status = _is.read(this.status, 5, true);
        this.begin_time = _is.readString(6, true);
        this.end_time = _is.readString(7, true);
        this.get_time = _is.readString(8, true);
        this.cash = _is.read(this.cash, 9, true);
        this.point = _is.read(this.point, 10, true);
        this.name = _is.readString(11, true);
    }

    public void display(StringBuilder _os, int _level) {
        // One labelled entry per field at depth _level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tid, "tid");
        _ds.display(this.openid, "openid");
        _ds.display(this.taskid, "taskid");
        _ds.display(this.complete_num, "complete_num");
        _ds.display(this.total_num, "total_num");
        _ds.display(this.status, "status");
        _ds.display(this.begin_time, "begin_time");
        _ds.display(this.end_time, "end_time");
        _ds.display(this.get_time, "get_time");
        _ds.display(this.cash, "cash");
        _ds.display(this.point, "point");
        _ds.display(this.name, "name");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Unlabelled values, with a separator after every field except name, the last one, written
        // with false.
        _ds.displaySimple(this.tid, true);
        _ds.displaySimple(this.openid, true);
        _ds.displaySimple(this.taskid, true);
        _ds.displaySimple(this.complete_num, true);
        _ds.displaySimple(this.total_num, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.begin_time, true);
        _ds.displaySimple(this.end_time, true);
        _ds.displaySimple(this.get_time, true);
        _ds.displaySimple(this.cash, true);
        _ds.displaySimple(this.point, true);
        _ds.displaySimple(this.name, false);
    }

    public String className() {
        // Both name methods return the same package-qualified string.
        return "ralsaRix.poiUserActivityInfo";
    }

    public String fullClassName() {
        return "ralsaRix.poiUserActivityInfo";
    }
}
