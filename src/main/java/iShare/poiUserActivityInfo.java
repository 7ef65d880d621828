/*
 * Records one user's progress on an activity task as a Jce struct. It carries the user's openid,
 * activity and task IDs, completed and total counts, status, begin, end and get times, cash and
 * point rewards, and the task name. writeTo and readFrom share tag numbers 0 to 11 in declaration
 * order, and display and displaySimple walk the fields in that same order, so the four methods
 * change together. The tag layout differs from poiUserActivity even where field names match: tag 1
 * is openid here but taskid there, so bytes from one struct cannot be read as the other. Getters
 * and setters plainly read and assign fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户对广告或周报任务数据
 */
public final class poiUserActivityInfo extends JceStruct implements Cloneable {
    /**
     * 活动ID
     */
    public int tid = 0;
    /**
     * 用户openid
     */
    public String openid = "";
    /**
     * 任务ID
     */
    public int taskid = 0;
    /**
     * 任务完成数
     */
    public int complete_num = 0;
    /**
     * 任务投放总数
     */
    public int total_num = 0;
    /**
     * 当前完成状态
     */
    public int status = 0;
    /**
     * 活动开始时间
     */
    public String begin_time = "";
    /**
     * 活动结束时间
     */
    public String end_time = "";
    /**
     * 获取时间
     */
    public String get_time = "";
    /**
     * 现金奖励
     */
    public double cash = 0.0;
    /**
     * 积分
     */
    public double point = 0.0;
    /**
     * 任务名称
     */
    public String name = "";

    /**
     * Keeps defaults: numbers zero and strings empty, so openid and name are "" rather than null
     * until set.
     */
    public poiUserActivityInfo() {
    }

    /**
     * Parameters follow tag order from tid (tag 0) to name (tag 11). Values are stored as given
     * without validation, so a complete_num larger than total_num, or a null string, is accepted.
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
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public int getComplete_num() {
        return complete_num;
    }

    public void setComplete_num(int complete_num) {
        this.complete_num = complete_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getGet_time() {
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Field-by-field comparison of all twelve fields using JceUtil.equals; a null argument yields
     * false, and any single difference, such as in get_time alone, makes the result false.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        poiUserActivityInfo other = (poiUserActivityInfo) o;

        return JceUtil.equals(tid, other.tid)
                && JceUtil.equals(openid, other.openid)
                && JceUtil.equals(taskid, other.taskid)
                && JceUtil.equals(complete_num, other.complete_num)
                && JceUtil.equals(total_num, other.total_num) && JceUtil.equals(status, other.status)
                && JceUtil.equals(begin_time, other.begin_time)
                && JceUtil.equals(end_time, other.end_time)
                && JceUtil.equals(get_time, other.get_time) && JceUtil.equals(cash, other.cash)
                && JceUtil.equals(point, other.point)
                && JceUtil.equals(name, other.name);
    }

    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Writes twelve tagged fields, with openid at tag 1 and taskid at tag 2; renumbering any tag
     * changes the encoded layout, and peers reading the old numbering will no longer match.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(tid, 0);
        _os.write(openid, 1);
        _os.write(taskid, 2);
        _os.write(complete_num, 3);
        _os.write(total_num, 4);
        _os.write(status, 5);
        _os.write(begin_time, 6);
        _os.write(end_time, 7);
        _os.write(get_time, 8);
        _os.write(cash, 9);
        _os.write(point, 10);
        _os.write(name, 11);
    }

    /**
     * Reads tags 0 to 11, all as required, strings through readString and numbers through read
     * with the current value as type hint. The tag-to-field pairing must match writeTo, for
     * example tag 9 to cash and tag 10 to point.
     */
    public void readFrom(JceInputStream _is) {
        this.tid = _is.read(tid, 0, true);
        this.openid = _is.readString(1, true);
        this.taskid = _is.read(taskid, 2, true);
        this.complete_num = _is.read(complete_num, 3, true);
        this.total_num = _is.read(total_num, 4, true);
        this.status = _is.read(status, 5, true);
        this.begin_time = _is.readString(6, true);
        this.end_time = _is.readString(7, true);
        this.get_time = _is.readString(8, true);
        this.cash = _is.read(cash, 9, true);
        this.point = _is.read(point, 10, true);
        this.name = _is.readString(11, true);
    }

    /**
     * Appends each field, labelled by its name, to the builder at the given nesting level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tid, "tid");
        _ds.display(openid, "openid");
        _ds.display(taskid, "taskid");
        _ds.display(complete_num, "complete_num");
        _ds.display(total_num, "total_num");
        _ds.display(status, "status");
        _ds.display(begin_time, "begin_time");
        _ds.display(end_time, "end_time");
        _ds.display(get_time, "get_time");
        _ds.display(cash, "cash");
        _ds.display(point, "point");
        _ds.display(name, "name");
    }

    /**
     * Writes bare values in tag order, passing false only for name, the last field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(tid, true);
        _ds.displaySimple(openid, true);
        _ds.displaySimple(taskid, true);
        _ds.displaySimple(complete_num, true);
        _ds.displaySimple(total_num, true);
        _ds.displaySimple(status, true);
        _ds.displaySimple(begin_time, true);
        _ds.displaySimple(end_time, true);
        _ds.displaySimple(get_time, true);
        _ds.displaySimple(cash, true);
        _ds.displaySimple(point, true);
        _ds.displaySimple(name, false);
    }

    /**
     * Both methods return the same package-qualified name identifying this struct.
     */
    public String className() {
        return "iShare.poiUserActivityInfo";
    }

    public String fullClassName() {
        return "iShare.poiUserActivityInfo";
    }

}
