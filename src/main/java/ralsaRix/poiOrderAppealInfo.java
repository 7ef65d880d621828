/*
 * Carries one appeal record for an order as a JCE struct of five fields with tags 0 to 4. writeTo
 * and readFrom use the same tags in the same order. Unlike poiOrder, every field here is written
 * without a null check and read as required. display and displaySimple render the fields in tag
 * order, equals compares all five, and hashCode returns a constant.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class poiOrderAppealInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

    public poiOrderAppealInfo() {
    }

    public poiOrderAppealInfo(
            long orderid,
            String poi_name,
            int status,
            String check_reason,
            String create_time) {
        this.orderid = orderid;
        this.poi_name = poi_name;
        this.status = status;
        this.check_reason = check_reason;
        this.create_time = create_time;
    }

    public long orderid = 0L;

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long value) {
        this.orderid = value;
    }

    public String poi_name = "";

    public String getPoi_name() {
        return poi_name;
    }

    public void setPoi_name(String value) {
        this.poi_name = value;
    }

    public int status = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public String check_reason = "";

    public String getCheck_reason() {
        return check_reason;
    }

    public void setCheck_reason(String value) {
        this.check_reason = value;
    }

    public String create_time = "";

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String value) {
        this.create_time = value;
    }

    /**
     * Returns false for null. Otherwise it treats o as a poiOrderAppealInfo and compares the five
     * fields in tag order, stopping at the first mismatch.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poiOrderAppealInfo other = (poiOrderAppealInfo) o;

        return (JceUtil.equals(this.orderid, other.orderid))
                && (JceUtil.equals(this.poi_name, other.poi_name))
                && (JceUtil.equals(this.status, other.status))
                && (JceUtil.equals(this.check_reason, other.check_reason))
                && (JceUtil.equals(this.create_time, other.create_time));
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances share one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Field-by-field copy through super.clone, with the strings shared between copy and original.
     * It returns null only if super.clone throws CloneNotSupportedException.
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
     * All five tags are written unconditionally, so each field must hold a value the stream
     * accepts.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(orderid, 0);
        _os.write(poi_name, 1);
        _os.write(status, 2);
        _os.write(check_reason, 3);
        _os.write(create_time, 4);
    }

    /**
     * All five reads pass true, so a stream lacking any tag from 0 to 4 fails to decode. A
     * successful read replaces every field.
     */
    public void readFrom(JceInputStream _is) {
        this.orderid = _is.read(orderid, 0, true);
        this.poi_name = _is.readString(1, true);
        this.status = _is.read(status, 2, true);
        this.check_reason = _is.readString(3, true);
        this.create_time = _is.readString(4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(orderid, "orderid");
        _ds.display(poi_name, "poi_name");
        _ds.display(status, "status");
        _ds.display(check_reason, "check_reason");
        _ds.display(create_time, "create_time");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(poi_name, true);
        _ds.displaySimple(status, true);
        _ds.displaySimple(check_reason, true);
        // Only the last field passes false, so no separator follows create_time.
        _ds.displaySimple(create_time, false);
    }

    public String className() {
        return "ralsaRix.poiOrderAppealInfo";
    }

    public String fullClassName() {
        return "ralsaRix.poiOrderAppealInfo";
    }
}
