/*
 * Bundles a requesting user, task and order identifiers, an optional position and task
 * measurements into one JCE struct, tagged 0 to 8 in field order. The user, task id, task number
 * and order id are required on decode. The point and the four measurements from tag 5 on are
 * optional, so shorter messages still decode and leave those fields at their current values.
 * writeTo skips the point when it is null, which matches its optional read, while the primitive
 * measurements are always written.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 任务组装信息
 *
 *
 **/
public final class reqTaskandOrder extends JceStruct implements Cloneable {

    /**
     * 请求用户信息
     *
     * @defalut null
     */
    public reqUser user = null;
    /**
     * 任务id
     *
     * @defalut 0
     */
    public long taskid = 0L;
    /**
     * 编号
     *
     * @defalut ""
     */
    public String taskno = "";
    /**
     * 订单ID
     *
     * @defalut 0
     */
    public long orderid = 0L;
    /**
     * 位置坐标
     *
     * @defalut null
     */
    public Point point = null;
    /**
     * 任务长度
     *
     * @defalut 0
     */
    public double tasklength = 0.0;
    /**
     * 电池消耗
     *
     * @defalut 0
     */
    public double batterycost = 0.0;
    /**
     * 照片尺寸
     *
     * @defalut 0
     */
    public long photosize = 0L;
    /**
     * 记录时间
     *
     * @defalut 0
     */
    public int recordtime = 0;

    public reqTaskandOrder() {
    }

    /**
     * Sets every field at once in tag order; the user and point references are kept as passed.
     */
    public reqTaskandOrder(reqUser user, long taskid, String taskno, long orderid, Point point, double tasklength, double batterycost, long photosize, int recordtime) {
        this.user = user;
        this.taskid = taskid;
        this.taskno = taskno;
        this.orderid = orderid;
        this.point = point;
        this.tasklength = tasklength;
        this.batterycost = batterycost;
        this.photosize = photosize;
        this.recordtime = recordtime;
    }

    public String className() {
        return "ralsaRix.reqTaskandOrder";
    }

    public String fullClassName() {
        return "ralsaRix.reqTaskandOrder";
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public double getTasklength() {
        return tasklength;
    }

    public void setTasklength(double tasklength) {
        this.tasklength = tasklength;
    }

    public double getBatterycost() {
        return batterycost;
    }

    public void setBatterycost(double batterycost) {
        this.batterycost = batterycost;
    }

    public long getPhotosize() {
        return photosize;
    }

    public void setPhotosize(long photosize) {
        this.photosize = photosize;
    }

    public int getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(int recordtime) {
        this.recordtime = recordtime;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        reqTaskandOrder t = (reqTaskandOrder) o;
        return (JceUtil.equals(this.user, t.user))
                && (JceUtil.equals(this.taskid, t.taskid))
                && (JceUtil.equals(this.taskno, t.taskno))
                && (JceUtil.equals(this.orderid, t.orderid))
                && (JceUtil.equals(this.point, t.point))
                && (JceUtil.equals(this.tasklength, t.tasklength))
                && (JceUtil.equals(this.batterycost, t.batterycost))
                && (JceUtil.equals(this.photosize, t.photosize))
                && (JceUtil.equals(this.recordtime, t.recordtime));
    }

    public int hashCode() {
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        _os.write(this.taskid, 1);
        _os.write(this.taskno, 2);
        _os.write(this.orderid, 3);
        // The point is written only when set, so a null point leaves tag 4 out of the output;
        // readFrom treats tag 4 as optional, which lets that gap decode.
        if (null != this.point) {
            _os.write(this.point, 4);
        }
        // Primitives cannot be null, so tags 5 to 8 are always written even though the reader
        // accepts their absence.
        _os.write(this.tasklength, 5);
        _os.write(this.batterycost, 6);
        _os.write(this.photosize, 7);
        _os.write(this.recordtime, 8);
    }
    /**
     * Type templates for decoding the nested structs at tags 0 and 4; static, so all instances
     * share them.
     */
    static reqUser cache_user = new reqUser();
    static Point cache_point = new Point();

    public void readFrom(JceInputStream _is) {

        // Required: a stream without tag 0 fails decoding here.
        this.user = (reqUser) _is.read(cache_user, 0, true);

        // For a required primitive read, the value passed in only fixes the type; a missing tag
        // fails decoding rather than keeping it.
        this.taskid = _is.read(this.taskid, 1, true);

        this.taskno = _is.readString(2, true);

        this.orderid = _is.read(this.orderid, 3, true);

        // Optional: if tag 4 is absent, decoding continues instead of failing.
        this.point = (Point) _is.read(cache_point, 4, false);

        // Optional primitive reads return the value passed in when the tag is absent. On a fresh
        // object with tasklength 0.0, a message without tag 5 leaves it at 0.0; on a reused object
        // the previous value survives.
        this.tasklength = _is.read(this.tasklength, 5, false);

        this.batterycost = _is.read(this.batterycost, 6, false);

        this.photosize = _is.read(this.photosize, 7, false);

        // Last field; reads proceed in ascending tag order, the same order writeTo emits.
        this.recordtime = _is.read(this.recordtime, 8, false);
    }

    /**
     * Labelled rendering, one entry per field in tag order, indented by _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.taskid, "taskid");
        _ds.display(this.taskno, "taskno");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.point, "point");
        _ds.display(this.tasklength, "tasklength");
        _ds.display(this.batterycost, "batterycost");
        _ds.display(this.photosize, "photosize");
        _ds.display(this.recordtime, "recordtime");
    }

    /**
     * Compact rendering; every call but the last passes true, so a separator follows each value
     * except recordtime.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.taskid, true);
        _ds.displaySimple(this.taskno, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.point, true);
        _ds.displaySimple(this.tasklength, true);
        _ds.displaySimple(this.batterycost, true);
        _ds.displaySimple(this.photosize, true);
        _ds.displaySimple(this.recordtime, false);
    }
}
