/*
 * Carries a CommonInfo block, a package id string, a long order id and an int cancel_s, and
 * converts them to and from the JCE tagged format using tags 0 to 3. Tags 0 to 2 are required on
 * read while tag 3 is optional, so a stream without cancel_s still decodes.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class cancel_pkg_req extends JceStruct implements Cloneable {

    /**
     * Type template for decoding tag 0 as a CommonInfo, shared by all instances.
     */
    static CommonInfo cache_common;

    static {
        cache_common = new CommonInfo();
    }

    public cancel_pkg_req() {
        this.common = null;
        this.pkg_id  = "";
        this.pkg_orderid  = 0l;
        this.cancel_s  = 0;
    }

    public cancel_pkg_req(CommonInfo common, String pkg_id, long pkg_orderid, int cancel_s) {
        this.common = common;
        this.pkg_id  = pkg_id;
        this.pkg_orderid  = pkg_orderid;
        this.cancel_s  = cancel_s;
    }

    public CommonInfo common;

    public CommonInfo getCommon() {
        return this.common;
    }
    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public String pkg_id;

    public String getPkg_id() {
        return this.pkg_id;
    }
    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public long pkg_orderid;

    public long getPkg_orderid() {
        return this.pkg_orderid;
    }
    public void setPkg_orderid(long pkg_orderid) {
        this.pkg_orderid = pkg_orderid;
    }

    public int cancel_s;

    public int getCancel_s() {
        return this.cancel_s;
    }
    public void setCancel_s(int cancel_s) {
        this.cancel_s = cancel_s;
    }

    /**
     * All four fields must match under JceUtil.equals; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        cancel_pkg_req other = (cancel_pkg_req)o;
        return (JceUtil.equals(this.common, other.common))
            && (JceUtil.equals(this.pkg_id, other.pkg_id))
            && (JceUtil.equals(this.pkg_orderid, other.pkg_orderid))
            && (JceUtil.equals(this.cancel_s, other.cancel_s));
    }

    /**
     * Returns 0 for every instance after printing a stack trace from a locally caught exception.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {

        }
        return o;
    }

    /**
     * Writes all four fields without null checks; the tags must match readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.common, 0);
        _os.write(this.pkg_id, 1);
        _os.write(this.pkg_orderid, 2);
        _os.write(this.cancel_s, 3);
    }

    /**
     * Reads tags 0 to 2 as required, so decoding fails if any of them is absent; tag 3 is
     * optional.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.pkg_id = _is.readString(1, true);
        this.pkg_orderid = _is.read(pkg_orderid, 2, true);
        // When tag 3 is absent, the current cancel_s is passed back unchanged. A fresh object
        // keeps 0, and a reused one keeps its old value.
        this.cancel_s = _is.read(cancel_s, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.pkg_id, "pkg_id");
        _ds.display(this.pkg_orderid, "pkg_orderid");
        _ds.display(this.cancel_s, "cancel_s");
    }

    /**
     * cancel_s, the last field, passes false so that no separator trails the output.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.pkg_id, true);
        _ds.displaySimple(this.pkg_orderid, true);
        _ds.displaySimple(this.cancel_s, false);
    }

    /**
     * Literal qualified name; it must change if the class is renamed.
     */
    public String className() {
    	return "iShare.cancel_pkg_req";
    }

    public String fullClassName() {
    	return "iShare.cancel_pkg_req";
    }

}
