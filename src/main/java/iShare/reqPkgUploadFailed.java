/*
 * Reports a failed package upload with common info, a package id string and a long order id,
 * encoded as JCE tags 0 to 2 in the same layout as the upload-begin request. readFrom requires
 * every tag, and writeTo emits them in matching order. cache_common exists only as the prototype
 * the input stream uses to decode the nested common-info struct.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqPkgUploadFailed extends JceStruct implements Cloneable {

    /**
     * Prototype telling the input stream to decode tag 0 as a CommonInfo.
     */
    static CommonInfo cache_common = new CommonInfo();

    public CommonInfo common = null;

    public String pkg_id = "";

    /**
     * A long, so the long overloads of write and read are chosen for tag 2; it is 0 until set or
     * decoded.
     */
    public long pkg_orderid = 0L;


    public reqPkgUploadFailed() {
    }

    public reqPkgUploadFailed(
            CommonInfo common,
            String pkg_id,
            long pkg_orderid
    ) {
        this.common = common;
        this.pkg_id = pkg_id;
        this.pkg_orderid = pkg_orderid;
    }

    public CommonInfo getCommon() {
        return common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public long getPkg_orderid() {
        return pkg_orderid;
    }

    public void setPkg_orderid(long pkg_orderid) {
        this.pkg_orderid = pkg_orderid;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        reqPkgUploadFailed t = (reqPkgUploadFailed) o;
        return (
                JceUtil.equals(this.common, t.common) &&
                        JceUtil.equals(this.pkg_id, t.pkg_id) &&
                        JceUtil.equals(this.pkg_orderid, t.pkg_orderid)
        );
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
        _os.write(this.common, 0);
        // Tags 0 to 2 must match readFrom exactly, or a decoded report would carry misplaced
        // values.
        _os.write(this.pkg_id, 1);
        _os.write(this.pkg_orderid, 2);
    }


    public void readFrom(JceInputStream _is) {
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.pkg_id = _is.readString(1, true);
        // The current value only picks the long overload; the required flag makes a missing tag 2
        // an error instead of keeping that value.
        this.pkg_orderid = _is.read(this.pkg_orderid, 2, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.pkg_id, "pkg_id");
        _ds.display(this.pkg_orderid, "pkg_orderid");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        // True adds a separator after each field except the last, pkg_orderid.
        _ds.displaySimple(this.pkg_id, true);
        _ds.displaySimple(this.pkg_orderid, false);
    }

    public String className() {
        return "iShare.reqPkgUploadFailed";
    }

    public String fullClassName() {
        return "iShare.reqPkgUploadFailed";
    }
}
