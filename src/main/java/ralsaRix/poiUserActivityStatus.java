/*
 * Carries a tid, a status and an imei string, and converts them to and from the JCE tagged binary
 * format. tid and status are always written and are required on read as tags 0 and 1. imei under
 * tag 2 is optional on both sides, so a stream carrying only the two integers still decodes.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiUserActivityStatus extends JceStruct implements Cloneable {
    public int tid = 0;
    public int status = 0;
    /**
     * Starts as the empty string, so a fresh instance writes tag 2; only a null stored through the
     * constructor, setImei or readFrom drops it.
     */
    public String imei = "";

    public poiUserActivityStatus() {
    }

    public poiUserActivityStatus(int tid, int status, String imei) {
        this.tid = tid;
        this.status = status;
        this.imei = imei;
    }

    public int getTid() {
        return this.tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Equal when tid, status and imei all match under JceUtil.equals.
        poiUserActivityStatus other = (poiUserActivityStatus) o;
        return JceUtil.equals(this.tid, other.tid) && JceUtil.equals(this.status, other.status) && JceUtil.equals(this.imei, other.imei);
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
            // Shallow copy via super.clone; the imei string is shared.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.tid, 0);
        _os.write(this.status, 1);
        // optional field, only written when set
        String imeiValue = this.imei;
        if (imeiValue != null) {
            _os.write(imeiValue, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.tid = _is.read(this.tid, 0, true);
        this.status = _is.read(this.status, 1, true);
        // false makes tag 2 optional to match writeTo's null check; when the tag is absent, imei
        // becomes null rather than the empty-string default.
        this.imei = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tid, "tid");
        _ds.display(this.status, "status");
        _ds.display(this.imei, "imei");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is false only for imei, the last value, so no separator trails it.
        _ds.displaySimple(this.tid, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.imei, false);
    }

    public String className() {
        return "ralsaRix.poiUserActivityStatus";
    }

    public String fullClassName() {
        return "ralsaRix.poiUserActivityStatus";
    }
}
