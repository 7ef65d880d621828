/*
 * Carries a task-submission request as a JCE struct on tags 0 to 5: location, a list of
 * shineiPoiTask entries, the order id, imei, client version and task type. writeTo writes every
 * field in tag order with no null checks. readFrom requires tags 0 to 4 and treats tag 5 as
 * optional. Two static prototypes, one of them a list seeded with a single element, give readFrom
 * the types to decode. display and displaySimple print the same fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 提交任务请求
 */
public final class shineireqSubmit extends JceStruct implements Cloneable {
    // 位置信息
    public reqUserLocation location = null;
    // 任务列表
    public ArrayList<shineiPoiTask> tasklist = null;
    // 任务标识
    public String orderid = "";
    // 客户端imei
    public String imei = "";
    // 客户端版本
    public String version = "";
    // 任务类型
    public int taskType = 0;

    public shineireqSubmit() {
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show up in this
     * request.
     */
    public shineireqSubmit(reqUserLocation location, ArrayList<shineiPoiTask> tasklist, String orderid, String imei, String version, int taskType) {
        this.location = location;
        this.tasklist = tasklist;
        this.orderid = orderid;
        this.imei = imei;
        this.version = version;
        this.taskType = taskType;
    }

    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    public ArrayList<shineiPoiTask> getTasklist() {
        return tasklist;
    }

    public void setTasklist(ArrayList<shineiPoiTask> tasklist) {
        this.tasklist = tasklist;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Returns false for null. Otherwise the task list is compared through JceUtil.equals together
     * with the other five fields.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        shineireqSubmit t = (shineireqSubmit) o;
        return (JceUtil.equals(this.location, t.location))
                && (JceUtil.equals(this.tasklist, t.tasklist))
                && (JceUtil.equals(this.orderid, t.orderid))
                && (JceUtil.equals(this.imei, t.imei))
                && (JceUtil.equals(this.version, t.version))
                && (JceUtil.equals(this.taskType, t.taskType));

    }

    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares location and the same tasklist.
     * Adding a task through one is seen by the other.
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
     * Every field, including tasklist, is written without a null check, in tags 0 through 5.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.location, 0);
        _os.write(this.tasklist, 1);
        _os.write(this.orderid, 2);
        _os.write(this.imei, 3);
        _os.write(this.version, 4);
        _os.write(this.taskType, 5);
    }

    /**
     * Prototypes shared by all reads. cache_tasklist is filled once by the static block below.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static ArrayList<shineiPoiTask> cache_tasklist = new ArrayList<shineiPoiTask>();

    static {
        // The one element shows the stream which type to decode for each entry of the task list.
        shineiPoiTask task = new shineiPoiTask();
        cache_tasklist.add(task);
    }

    /**
     * Tags 0 to 4, including the task list, are required. Only taskType at tag 5 is optional; when
     * it is absent, it keeps the value passed in, which is 0 on a fresh object.
     */
    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.tasklist = (ArrayList<shineiPoiTask>) _is.read(cache_tasklist, 1, true);
        this.orderid = _is.readString(2, true);
        this.imei = _is.readString(3, true);
        this.version = _is.readString(4, true);
        this.taskType = _is.read(this.taskType, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.location, "location");
        _ds.display(this.tasklist, "tasklist");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.imei, "imei");
        _ds.display(this.version, "version");
        _ds.display(this.taskType, "taskType");
    }

    /**
     * The last value is passed false so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.tasklist, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.taskType, false);
    }

    public String className() {
        return "ralsaRix.shineireqSubmit";
    }

    public String fullClassName() {
        return "ralsaRix.shineireqSubmit";
    }

}
