/*
 * Carries a task-lock request as a JCE struct on tags 0 to 7: location, a task id, a lock flag,
 * imei, client version, a city code, an order id and a task type. writeTo and readFrom share that
 * tag map. Tags 0 to 5 are required on read. orderid at tag 6 is the one field dropped from output
 * when null. display and displaySimple print the fields in tag order, and the accessors only read
 * and set the public fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 任务锁定请求数据
 */
public final class shineireqTaskLock extends JceStruct implements Cloneable {
    // 位置信息
    public reqUserLocation location = null;
    // 任务标识
    public String shinei_id = "";
    // 是否锁定
    public int islock = 0;
    // 客户端imei
    public String imei = "";
    // 客户端版本
    public String version = "";
    // 城市id
    public int citycode = 0;
    // 订单标识
    public String orderid = "";
    // 任务类型
    public int taskType = 0;

    public shineireqTaskLock() {
    }

    /**
     * The parameters map one-to-one onto the fields in declaration order, which is also tag order
     * 0 to 7.
     */
    public shineireqTaskLock(reqUserLocation location, String shinei_id, int islock, String imei, String version, int citycode, String orderid,int taskType) {
        this.location = location;
        this.shinei_id= shinei_id;
        this.islock = islock;
        this.imei = imei;
        this.version = version;
        this.citycode = citycode;
        this.orderid = orderid;
        this.taskType = taskType;
    }

    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    public String getShinei_id() {
        return shinei_id;
    }

    public void setShinei_id(String shinei_id) {
        this.shinei_id = shinei_id;
    }

    public int getIslock() {
        return islock;
    }

    public void setIslock(int islock) {
        this.islock = islock;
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

    public int getCitycode() {
        return citycode;
    }

    public void setCitycode(int citycode) {
        this.citycode = citycode;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Returns false for null. Otherwise all eight fields, including the lock flag and city code,
     * must match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        shineireqTaskLock t = (shineireqTaskLock) o;
        return (JceUtil.equals(this.location, t.location))
                && (JceUtil.equals(this.shinei_id, t.shinei_id))
                && (JceUtil.equals(this.islock, t.islock))
                && (JceUtil.equals(this.imei, t.imei))
                && (JceUtil.equals(this.version, t.version))
                && (JceUtil.equals(this.citycode, t.citycode))
                && (JceUtil.equals(this.orderid, t.orderid))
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
     * Object.clone makes a shallow copy, so the copy shares the same location object.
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
     * Writes tags 0 to 7 in ascending order. Only orderid is guarded against null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.location, 0);
        _os.write(this.shinei_id, 1);
        _os.write(this.islock, 2);
        _os.write(this.imei, 3);
        _os.write(this.version, 4);
        _os.write(this.citycode, 5);
        // A null orderid leaves tag 6 absent, which readFrom tolerates because it reads that tag
        // as optional. The other strings get no such guard.
        if (null != this.orderid) {
            _os.write(this.orderid, 6);
        }
        _os.write(this.taskType, 7);
    }

    /**
     * Shared prototype that tells the stream to decode tag 0 as a location struct.
     */
    static reqUserLocation cache_location = new reqUserLocation();

    /**
     * A stream missing any of tags 0 to 5 is rejected. Tags 6 and 7 may be absent, so a message
     * without an order id or task type still decodes.
     */
    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.shinei_id = _is.readString(1, true);
        this.islock = _is.read(this.islock, 2, true);
        this.imei = _is.readString(3, true);
        this.version = _is.readString(4, true);
        this.citycode = _is.read(this.citycode, 5, true);
        this.orderid = _is.readString(6, false);
        // taskType passes its current value in, so it stays 0 on a fresh object when tag 7 is
        // absent.
        this.taskType = _is.read(this.taskType, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.location, "location");
        _ds.display(this.shinei_id, "shinei_id");
        _ds.display(this.islock, "islock");
        _ds.display(this.imei, "imei");
        _ds.display(this.version, "version");
        _ds.display(this.citycode, "citycode");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.taskType, "taskType");
    }

    /**
     * The last value is passed false so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.shinei_id, true);
        _ds.displaySimple(this.islock, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.citycode, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.taskType, false);
    }

    public String className() {
        return "ralsaRix.shineireqTaskLock";
    }

    public String fullClassName() {
        return "ralsaRix.shineireqTaskLock";
    }

}
