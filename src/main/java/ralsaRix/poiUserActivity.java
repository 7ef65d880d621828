/*
 * Holds one activity record and converts it to and from the JCE tagged binary format. The record
 * has two ids, name and content text, cash and point amounts, a status, completed and total
 * counts, and begin and end time strings. writeTo emits each field under a fixed tag from 0 to 10,
 * and readFrom reads the same tags back in the same ascending order, with every tag required. The
 * two methods must therefore change together whenever a field is added or renumbered. display and
 * displaySimple render the same fields into a StringBuilder as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiUserActivity extends JceStruct implements Cloneable {
    /**
     * Defaults are 0, 0.0 and the empty string, so an instance from the no-arg constructor has no
     * null fields until a setter or the full constructor stores one.
     */
    public int tid = 0;
    public int taskid = 0;
    public String name = "";
    public String content = "";
    public double cash = 0.0;
    public double point = 0.0;
    public int status = 0;
    public int complete_num = 0;
    public int total_num = 0;
    public String begin_time = "";
    public String end_time = "";

    public poiUserActivity() {
    }

    /**
     * Parameters come in the same order as the wire tags 0 to 10, and each argument is stored as
     * given, null strings included.
     */
    public poiUserActivity(int tid, int taskid, String name, String content, double cash, double point, int status, int complete_num, int total_num, String begin_time, String end_time) {
        this.tid = tid;
        this.taskid = taskid;
        this.name = name;
        this.content = content;
        this.cash = cash;
        this.point = point;
        this.status = status;
        this.complete_num = complete_num;
        this.total_num = total_num;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    public int getTid() {
        return this.tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTaskid() {
        return this.taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poiUserActivity other = (poiUserActivity) o;
        // Two instances are equal when all eleven fields match pairwise under JceUtil.equals,
        // checked in tag order and stopping at the first mismatch.
        return JceUtil.equals(this.tid, other.tid) && JceUtil.equals(this.taskid, other.taskid) && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.content, other.content) && JceUtil.equals(this.cash, other.cash) && JceUtil.equals(this.point, other.point) && JceUtil.equals(this.status, other.status) && JceUtil.equals(this.complete_num, other.complete_num) && JceUtil.equals(this.total_num, other.total_num) && JceUtil.equals(this.begin_time, other.begin_time) && JceUtil.equals(this.end_time, other.end_time);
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
            // super.clone makes a shallow field-by-field copy: the copy shares the same String
            // objects, which cannot change, and gets its own copies of the primitive fields.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // The tag numbers are the wire contract with readFrom and with any peer: cash travels
        // under tag 4 and point under tag 5, so swapping them on one side would make a reader put
        // each amount in the other field.
        _os.write(this.tid, 0);
        _os.write(this.taskid, 1);
        _os.write(this.name, 2);
        _os.write(this.content, 3);
        _os.write(this.cash, 4);
        _os.write(this.point, 5);
        _os.write(this.status, 6);
        _os.write(this.complete_num, 7);
        _os.write(this.total_num, 8);
        _os.write(this.begin_time, 9);
        _os.write(this.end_time, 10);
    }

    public void readFrom(JceInputStream _is) {
        // Every read passes true for required, so a stream missing any of tags 0 to 10 fails to
        // decode; the current value handed to the numeric reads only picks the overload and type.
        this.tid = _is.read(this.tid, 0, true);
        this.taskid = _is.read(this.taskid, 1, true);
        this.name = _is.readString(2, true);
        this.content = _is.readString(3, true);
        this.cash = _is.read(this.cash, 4, true);
        this.point = _is.read(this.point, 5, true);
        this.status = _is.read(this.status, 6, true);
        this.complete_num = _is.read(this.complete_num, 7, true);
        this.total_num = _is.read(this.total_num, 8, true);
        this.begin_time = _is.readString(9, true);
        this.end_time = _is.readString(10, true);
    }

    public void display(StringBuilder _os, int _level) {
        // Writes one labelled entry per field, indented by _level, in the same order as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tid, "tid");
        _ds.display(this.taskid, "taskid");
        _ds.display(this.name, "name");
        _ds.display(this.content, "content");
        _ds.display(this.cash, "cash");
        _ds.display(this.point, "point");
        _ds.display(this.status, "status");
        _ds.display(this.complete_num, "complete_num");
        _ds.display(this.total_num, "total_num");
        _ds.display(this.begin_time, "begin_time");
        _ds.display(this.end_time, "end_time");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Writes bare values without labels; the flag is true for every field but end_time, so a
        // separator follows each value except the last.
        _ds.displaySimple(this.tid, true);
        _ds.displaySimple(this.taskid, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.cash, true);
        _ds.displaySimple(this.point, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.complete_num, true);
        _ds.displaySimple(this.total_num, true);
        _ds.displaySimple(this.begin_time, true);
        _ds.displaySimple(this.end_time, false);
    }

    public String className() {
        // className and fullClassName return the same package-qualified string.
        return "ralsaRix.poiUserActivity";
    }

    public String fullClassName() {
        return "ralsaRix.poiUserActivity";
    }
}
