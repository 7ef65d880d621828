/*
 * Pairs an activity ID with a completion status and carries them as a two-field Jce struct, with
 * tid at tag 0 and status at tag 1. writeTo and readFrom use the same two tags, and both fields
 * are read as required. display and displaySimple print the fields in that same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 当前广告或任务的状态
 */
public final class poiUserActivityStatus extends JceStruct implements Cloneable {
    /**
     * 活动ID
     */
    public int tid = 0;
    /**
     * 完成状态
     */
    public int status = 0;

    public poiUserActivityStatus() {
    }

    /**
     * Stores both values as given; no range is enforced on status.
     */
    public poiUserActivityStatus(int tid, int status) {
        this.tid = tid;
        this.status = status;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Equal when both tid and status match under JceUtil.equals; a null argument returns false.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        poiUserActivityStatus other = (poiUserActivityStatus) o;

        return JceUtil.equals(tid, other.tid) && JceUtil.equals(status, other.status);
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
     * Tag 0 is tid and tag 1 is status; readFrom depends on this exact numbering.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(tid, 0);
        _os.write(status, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.tid = _is.read(tid, 0, true);
        this.status = _is.read(status, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tid, "tid");
        _ds.display(status, "status");
    }

    /**
     * Prints both bare values; passing false on status marks it as the last field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(tid, true);
        _ds.displaySimple(status, false);
    }

    /**
     * Returns the same qualified name as fullClassName.
     */
    public String className() {
        return "iShare.poiUserActivityStatus";
    }

    public String fullClassName() {
        return "iShare.poiUserActivityStatus";
    }

}
