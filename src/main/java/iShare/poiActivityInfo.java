/*
 * Carries one activity record as a JCE struct with eleven fields, serialized under tags 0 to 10 in
 * declaration order. writeTo and readFrom must use the same tag for each field, and every tag is
 * required on read, so input missing any of them does not decode. equals compares all the fields,
 * and display and displaySimple print them in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiActivityInfo extends JceStruct implements Cloneable {

    /**
     * Leaves all eleven fields at their declared defaults of zeros and empty strings.
     */
    public poiActivityInfo() {

    }

    /**
     * Takes the eleven values in tag order, taskid for tag 0 through point for tag 10, and stores
     * them without checks.
     */
    public poiActivityInfo(
            int taskid,
            String name,
            String content,
            int total_num,
            String begin_time,
            String end_time,
            int limitdays,
            int activity_type,
            int isvalid,
            double cash,
            double point) {
        this.taskid = taskid;
        this.name = name;
        this.content = content;
        this.total_num = total_num;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.limitdays = limitdays;
        this.activity_type = activity_type;
        this.isvalid = isvalid;
        this.cash = cash;
        this.point = point;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getLimitdays() {
        return limitdays;
    }

    public void setLimitdays(int limitdays) {
        this.limitdays = limitdays;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    /**
     * Equal when all eleven fields match through JceUtil.equals, checked in tag order; a null
     * argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        poiActivityInfo t = (poiActivityInfo) o;
        return (JceUtil.equals(this.taskid, t.taskid))
                && (JceUtil.equals(this.name, t.name))
                && (JceUtil.equals(this.content, t.content))
                && (JceUtil.equals(this.total_num, t.total_num))
                && (JceUtil.equals(this.begin_time, t.begin_time))
                && (JceUtil.equals(this.end_time, t.end_time))
                && (JceUtil.equals(this.limitdays, t.limitdays))
                && (JceUtil.equals(this.activity_type, t.activity_type))
                && (JceUtil.equals(this.isvalid, t.isvalid))
                && (JceUtil.equals(this.cash, t.cash))
                && (JceUtil.equals(this.point, t.point));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the result of super.clone, or null when CloneNotSupportedException is thrown and
     * swallowed.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Writes every field, strings included, without a null guard, under tags 0 to 10; readFrom
     * must ask for the same tag numbers.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(taskid, 0);
        _os.write(name, 1);
        _os.write(content, 2);
        _os.write(total_num, 3);
        _os.write(begin_time, 4);
        _os.write(end_time, 5);
        _os.write(limitdays, 6);
        _os.write(activity_type, 7);
        _os.write(isvalid, 8);
        _os.write(cash, 9);
        _os.write(point, 10);
    }

    /**
     * Every read passes true for the required flag, so a stream written by writeTo with all eleven
     * tags decodes, while one lacking any of tags 0 to 10 fails instead of keeping the defaults.
     */
    public void readFrom(JceInputStream _is) {
        this.taskid = _is.read(taskid, 0, true);
        this.name = _is.readString(1, true);
        this.content = _is.readString(2, true);
        this.total_num = _is.read(total_num, 3, true);
        this.begin_time = _is.readString(4, true);
        this.end_time = _is.readString(5, true);
        this.limitdays = _is.read(limitdays, 6, true);
        this.activity_type = _is.read(activity_type, 7, true);
        this.isvalid = _is.read(isvalid, 8, true);
        this.cash = _is.read(cash, 9, true);
        this.point = _is.read(point, 10, true);
    }

    /**
     * Appends each field with its name at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(taskid, "taskid");
        _ds.display(name, "name");
        _ds.display(content, "content");
        _ds.display(total_num, "total_num");
        _ds.display(begin_time, "begin_time");
        _ds.display(end_time, "end_time");
        _ds.display(limitdays, "limitdays");
        _ds.display(activity_type, "activity_type");
        _ds.display(isvalid, "isvalid");
        _ds.display(cash, "cash");
        _ds.display(point, "point");
    }

    /**
     * Appends only the values, in tag order; the last call passes false, so no separator follows
     * point.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(taskid, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(content, true);
        _ds.displaySimple(total_num, true);
        _ds.displaySimple(begin_time, true);
        _ds.displaySimple(end_time, true);
        _ds.displaySimple(limitdays, true);
        _ds.displaySimple(activity_type, true);
        _ds.displaySimple(isvalid, true);
        _ds.displaySimple(cash, true);
        _ds.displaySimple(point, false);
    }

	/**
	 * className and fullClassName return the same string.
	 */
	public String className() {
		return "iShare.poiActivityInfo";
	}

	public String fullClassName() {
		return "iShare.poiActivityInfo";
	}

    /**
     * These defaults give a no-argument object zeros and empty strings rather than nulls.
     */
    public int taskid = 0;

    public String name = "";

    public String content = "";

    public int total_num = 0;

    public String begin_time = "";

    public String end_time = "";

    public int limitdays = 0;

    public int activity_type = 0;

    /**
     * Stored as an int under tag 8, so any int value round-trips through writeTo and readFrom, not
     * only 0 and 1.
     */
    public int isvalid = 0;

    public double cash = 0.0;

    public double point = 0.0;
}
