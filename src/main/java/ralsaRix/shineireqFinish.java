/*
 * Carries a task-completion request as a JCE struct: the client's location, order id, imei, client
 * version, three point counts, an optional not-available reason and a task type. Each field
 * travels under a fixed tag from 0 to 8, and writeTo and readFrom must agree on that tag map. A
 * field's place on the wire comes from its tag, not from where it is declared. display and
 * displaySimple print the same fields in tag order. The getters and setters only read and assign
 * the public fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 任务完成请求
 */
public final class shineireqFinish extends JceStruct implements Cloneable {
    // 位置信息
    public reqUserLocation location=null;
    // 订单id
    public String orderid="";
    // 客户端imei
    public String imei="";
    // 客户端版本
    public String version="";
    /**
     * Travels under tag 4 and is required on read, so readFrom rejects a stream that lacks it.
     */
    public int shinei_collect_poi_count=0;
    /**
     * Travels under tag 8, the highest tag, and is optional on read. A message that stops at tag 7
     * still decodes, and this count keeps the default handed to the stream.
     */
    public int shinei_add_poi_count=0;
    /**
     * Tag 5. writeTo always writes it, but readFrom treats it as optional.
     */
    public int shinei_unedit_poi_count=0;
    // 任务不可用原因
    public shineiNotAvailableReason notAvailableReason=null;
    // 任务类型
    public int taskType=0;

    public shineireqFinish() {
    }

    /**
     * The last argument, add_count, fills shinei_add_poi_count even though that field is declared
     * between the collect and unedit counts. Callers must pass the counts in parameter order, not
     * field order. For example (loc, "o1", imei, ver, 5, 2, null, 1, 3) sets collect to 5, unedit
     * to 2, task type to 1 and add to 3.
     */
    public shineireqFinish(reqUserLocation location, String orderid, String imei, String version, int shinei_collect_poi_count, int shinei_unedit_poi_count, shineiNotAvailableReason notAvailableReason,int taskType,int add_count) {
        this.location = location;
        this.orderid = orderid;
        this.imei = imei;
        this.version = version;
        this.shinei_collect_poi_count = shinei_collect_poi_count;
        this.shinei_unedit_poi_count = shinei_unedit_poi_count;
        this.notAvailableReason = notAvailableReason;
        this.taskType = taskType;
        this.shinei_add_poi_count = add_count;
    }

    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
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

    public int getShinei_collect_poi_count() {
        return shinei_collect_poi_count;
    }

    public void setShinei_collect_poi_count(int shinei_collect_poi_count) {
        this.shinei_collect_poi_count = shinei_collect_poi_count;
    }

    public int getShinei_unedit_poi_count() {
        return shinei_unedit_poi_count;
    }

    public void setShinei_unedit_poi_count(int shinei_unedit_poi_count) {
        this.shinei_unedit_poi_count = shinei_unedit_poi_count;
    }

    public shineiNotAvailableReason getNotAvailableReason() {
        return notAvailableReason;
    }

    public void setNotAvailableReason(shineiNotAvailableReason notAvailableReason) {
        this.notAvailableReason = notAvailableReason;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getShinei_add_poi_count() { return shinei_add_poi_count;
    }

    public void setShinei_add_poi_count(int shinei_add_poi_count) {
        this.shinei_add_poi_count = shinei_add_poi_count;
    }

    /**
     * Returns false for null. Otherwise it treats the argument as this struct type and requires
     * all nine fields to match through JceUtil.equals, including the add count and the reason.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        shineireqFinish t = (shineireqFinish) o;
        return (JceUtil.equals(this.location, t.location))
                && (JceUtil.equals(this.orderid, t.orderid))
                && (JceUtil.equals(this.imei, t.imei))
                && (JceUtil.equals(this.version, t.version))
                && (JceUtil.equals(this.shinei_collect_poi_count, t.shinei_collect_poi_count))
                && (JceUtil.equals(this.shinei_unedit_poi_count, t.shinei_unedit_poi_count))
                && (JceUtil.equals(this.notAvailableReason, t.notAvailableReason))
                && (JceUtil.equals(this.taskType, t.taskType))
                && (JceUtil.equals(this.shinei_add_poi_count,t.shinei_add_poi_count));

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
     * Object.clone makes a shallow copy, so the copy shares the same location and
     * notAvailableReason objects with this one.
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
     * Writes the fields in ascending tag order 0 to 8. The reason at tag 6 is the only field
     * skipped when null; location and the strings go to the stream as they are.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.location, 0);
        _os.write(this.orderid, 1);
        _os.write(this.imei, 2);
        _os.write(this.version, 3);
        _os.write(this.shinei_collect_poi_count, 4);
        _os.write(this.shinei_unedit_poi_count, 5);
        // Leaving tag 6 out for a null reason matches readFrom, which reads tag 6 as optional.
        if (null != this.notAvailableReason) {
            _os.write(this.notAvailableReason, 6);
        }
        _os.write(this.taskType, 7);
        _os.write(this.shinei_add_poi_count,8);
    }

    /**
     * Static prototype instances tell the input stream which struct type to decode at tags 0 and
     * 6. Every read of every instance shares them.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static shineiNotAvailableReason cache_notAvailableReason = new shineiNotAvailableReason();

    /**
     * Tags 0 to 4 (location, order id, imei, version and the collect count) are required. Tags 5
     * to 8 are optional, so shorter messages still decode.
     */
    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.orderid = _is.readString(1, true);
        this.imei = _is.readString(2, true);
        this.version = _is.readString(3, true);
        this.shinei_collect_poi_count = _is.read(this.shinei_collect_poi_count, 4, true);
        // The int reads pass the field's current value as the default. On a freshly built object,
        // an absent optional count or task type therefore stays 0.
        this.shinei_unedit_poi_count = _is.read(this.shinei_unedit_poi_count, 5, false);
        this.notAvailableReason = (shineiNotAvailableReason) _is.read(cache_notAvailableReason, 6, false);
        this.taskType = _is.read(this.taskType, 7, false);
        this.shinei_add_poi_count = _is.read(this.shinei_add_poi_count,8,false);
    }

    /**
     * Labels each value with its field name at the given indent level, in the same order as the
     * tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.location, "location");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.imei, "imei");
        _ds.display(this.version, "version");
        _ds.display(this.shinei_collect_poi_count, "shinei_collect_poi_count");
        _ds.display(this.shinei_unedit_poi_count, "shinei_unedit_poi_count");
        _ds.display(this.notAvailableReason, "notAvailableReason");
        _ds.display(this.taskType, "taskType");
        _ds.display(this.shinei_add_poi_count,"shinei_add_poi_count");
    }

    /**
     * Writes values only, without names. The true flag adds a separator after each value; the
     * false on the last field leaves none trailing.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.shinei_collect_poi_count, true);
        _ds.displaySimple(this.shinei_unedit_poi_count, true);
        _ds.displaySimple(this.notAvailableReason, true);
        _ds.displaySimple(this.taskType, true);
        _ds.displaySimple(this.shinei_add_poi_count,false);
    }

    public String className() {
        return "ralsaRix.shineireqFinish";
    }

    public String fullClassName() {
        return "ralsaRix.shineireqFinish";
    }

}
