/*
 * Carries a request made of a user struct, an int id and an optional device string, serialized
 * over JCE under tags 0 to 2. writeTo and readFrom must keep matching tags. Tags 0 and 1 are
 * required on read, and tag 2 is optional and skipped on write when null. cache_user is the
 * template readFrom decodes the nested user against.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqUserActivityTid extends JceStruct implements Cloneable {

    public reqUser user = null;
    /**
     * Tag 1, written unconditionally and required on read.
     */
    public int tid = 0;
    public String imei = "";

    public poireqUserActivityTid() {
    }

    public poireqUserActivityTid(reqUser user, int tid, String imei) {
        this.user = user;
        this.tid = tid;
        this.imei = imei;
    }

    public String className() {
        return "ralsaRix.poireqUserActivityTid";
    }

    public String fullClassName() {
        return "ralsaRix.poireqUserActivityTid";
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poireqUserActivityTid t = (poireqUserActivityTid) o;
        // Compares user, tid and imei through JceUtil.equals, stopping at the first mismatch; a
        // null argument gives false.
        return (JceUtil.equals(this.user, t.user) && JceUtil.equals(this.tid, t.tid) && JceUtil.equals(this.imei, t.imei));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone and returns null if that throws CloneNotSupportedException.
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
     * Tag numbers here must match readFrom; imei alone is left off the stream when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        _os.write(this.tid, 1);
        if (null != this.imei) {
            _os.write(this.imei, 2);
        }
    }

    static reqUser cache_user = new reqUser();

    /**
     * Tags 0 and 1 must be present, while tag 2 may be absent from the stream.
     */
    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.tid = _is.read(this.tid, 1, true);
        this.imei = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.tid, "tid");
        _ds.display(this.imei, "imei");

    }

    /**
     * Values are appended without names, and the last call passes false so no separator trails
     * imei.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.tid, true);
        _ds.displaySimple(this.imei, false);

    }

}
