/*
 * Holds one task entry as a Jce struct that is written to and read from the Jce binary format. Its
 * fields are the activity and task IDs, name, description, cash and point rewards, status,
 * completed and total counts, and start and end time strings. writeTo emits the eleven fields in
 * tag order 0 to 10 and readFrom reads them back by the same tags. Those two methods, display and
 * displaySimple must therefore change together whenever a field is added, removed or reordered.
 * The getters and setters only read or assign the matching field, with no checks.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 任务列表
 */
public final class poiUserActivity extends JceStruct implements Cloneable {
    /**
     * 活动ID
     */
    public int tid = 0;
    /**
     * 任务ID
     */
    public int taskid = 0;
    /**
     * 任务名称
     */
    public String name = "";
    public String content = ""; // 任务描述

    /**
     * 现金奖励
     */
    public double cash = 0.0;

    /**
     * 积分
     */
    public double point = 0.0;
    /**
     * 任务状态
     */
    public int status = 0;
    /**
     * 已完成人数
     */
    public int complete_num = 0;
    /**
     * 投放任务总数
     */
    public int total_num = 0;
    /**
     * 活动开始时间
     */
    public String begin_time = "";
    /**
     * 活动结束时间
     */
    public String end_time = "";

    /**
     * Keeps the field initialisers: zeros for numbers and empty strings, so an unfilled instance
     * holds no null string unless a setter or the full constructor passes one.
     */
    public poiUserActivity() {
    }

    /**
     * Arguments follow the tag order used by writeTo, tid first and end_time last; strings are
     * stored as given, so a null passed here stays null.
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
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    /**
     * Compares all eleven fields through JceUtil.equals and returns true only when every one
     * matches, so two entries differing only in end_time are unequal; a null argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        poiUserActivity other = (poiUserActivity) o;

        return JceUtil.equals(tid, other.tid) && JceUtil.equals(taskid, other.taskid)
                && JceUtil.equals(name, other.name) && JceUtil.equals(content, other.content)
                && JceUtil.equals(cash, other.cash) && JceUtil.equals(point, other.point)
                && JceUtil.equals(status, other.status) && JceUtil.equals(complete_num, other.complete_num)
                && JceUtil.equals(total_num, other.total_num)
                && JceUtil.equals(begin_time, other.begin_time)
                && JceUtil.equals(end_time, other.end_time);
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
     * Each field is written with a fixed tag number, tid as 0 through end_time as 10; these
     * numbers are the contract with whatever decodes the bytes, so renumbering one breaks reading
     * data written under the old numbering.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(tid, 0);
        _os.write(taskid, 1);
        _os.write(name, 2);
        _os.write(content, 3);
        _os.write(cash, 4);
        _os.write(point, 5);
        _os.write(status, 6);
        _os.write(complete_num, 7);
        _os.write(total_num, 8);
        _os.write(begin_time, 9);
        _os.write(end_time, 10);
    }

    /**
     * Reads every tag back with the required flag set to true, mirroring the numbering in writeTo;
     * numeric reads pass the current field value as a type hint, while strings use readString. For
     * example, tag 4 fills cash and tag 5 fills point, so swapping those two numbers here would
     * silently exchange the rewards.
     */
    public void readFrom(JceInputStream _is) {
        this.tid = _is.read(tid, 0, true);
        this.taskid = _is.read(taskid, 1, true);
        this.name = _is.readString(2, true);
        this.content = _is.readString(3, true);
        this.cash = _is.read(cash, 4, true);
        this.point = _is.read(point, 5, true);
        this.status = _is.read(status, 6, true);
        this.complete_num = _is.read(complete_num, 7, true);
        this.total_num = _is.read(total_num, 8, true);
        this.begin_time = _is.readString(9, true);
        this.end_time = _is.readString(10, true);
    }

    /**
     * Appends each field with its name label to the builder at the given indent level, in the same
     * order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tid, "tid");
        _ds.display(taskid, "taskid");
        _ds.display(name, "name");
        _ds.display(content, "content");
        _ds.display(cash, "cash");
        _ds.display(point, "point");
        _ds.display(status, "status");
        _ds.display(complete_num, "complete_num");
        _ds.display(total_num, "total_num");
        _ds.display(begin_time, "begin_time");
        _ds.display(end_time, "end_time");
    }

    /**
     * Appends bare values without labels; the boolean is true for every field except end_time, the
     * last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(tid, true);
        _ds.displaySimple(taskid, true);
        _ds.displaySimple(name, true);
        _ds.displaySimple(content, true);
        _ds.displaySimple(cash, true);
        _ds.displaySimple(point, true);
        _ds.displaySimple(status, true);
        _ds.displaySimple(complete_num, true);
        _ds.displaySimple(total_num, true);
        _ds.displaySimple(begin_time, true);
        _ds.displaySimple(end_time, false);
    }

    /**
     * Returns the package-qualified name; fullClassName below gives the identical string.
     */
    public String className() {
        return "iShare.poiUserActivity";
    }

    public String fullClassName() {
        return "iShare.poiUserActivity";
    }

}
