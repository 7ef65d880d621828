/*
 * Response struct with two int counts and a response header, serialized under JCE tags 0 to 2, all
 * required on read. Unlike the other responses here, the header sits last at tag 2, with
 * releasePkgNum at tag 0 and releaseRegionNum at tag 1. The constructor, writeTo, readFrom, equals
 * and both display methods all follow that order, and readFrom takes the header's type from the
 * static cache field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getForcedReleaseTaskNumRsp extends JceStruct implements Cloneable {
    /**
     * Type sample for the header that readFrom decodes at tag 2.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;
    public int releasePkgNum = 0;
    public int releaseRegionNum = 0;

    public getForcedReleaseTaskNumRsp() {
    }

    /**
     * Parameter order is tag order: the two counts first, the header last.
     */
    public getForcedReleaseTaskNumRsp(int releasePkgNum, int releaseRegionNum, rspInfo rspMsg) {
        this.releasePkgNum = releasePkgNum;
        this.releaseRegionNum = releaseRegionNum;
        this.rspMsg = rspMsg;
    }

    public String className() {
        return "iShare.getForcedReleaseTaskNumRsp";
    }

    public String fullClassName() {
        return "iShare.getForcedReleaseTaskNumRsp";
    }

    public int getReleasePkgNum() {
        return this.releasePkgNum;
    }

    public void setReleasePkgNum(int releasePkgNum) {
        this.releasePkgNum = releasePkgNum;
    }

    public int getReleaseRegionNum() {
        return this.releaseRegionNum;
    }

    public void setReleaseRegionNum(int releaseRegionNum) {
        this.releaseRegionNum = releaseRegionNum;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    /**
     * Equal only when both counts and the header match under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getForcedReleaseTaskNumRsp t = (getForcedReleaseTaskNumRsp) o;
        if (JceUtil.equals(this.releasePkgNum, t.releasePkgNum) && JceUtil.equals(this.releaseRegionNum, t.releaseRegionNum) && JceUtil.equals(this.rspMsg, t.rspMsg)) {
            return true;
        }
        return false;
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
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tags 0, 1 and 2 must stay paired with the same fields in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.releasePkgNum, 0);
        _os.write(this.releaseRegionNum, 1);
        _os.write(this.rspMsg, 2);
    }

    public void readFrom(JceInputStream _is) {
        // The current value picks the int overload; as a required tag, its absence makes the read
        // fail.
        this.releasePkgNum = _is.read(this.releasePkgNum, 0, true);
        this.releaseRegionNum = _is.read(this.releaseRegionNum, 1, true);
        // Decodes a new header from the stream using the cached sample's type.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.releasePkgNum, "releasePkgNum");
        _ds.display(this.releaseRegionNum, "releaseRegionNum");
        _ds.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.releasePkgNum, true);
        _ds.displaySimple(this.releaseRegionNum, true);
        // false on the last field only, so no separator follows rspMsg.
        _ds.displaySimple(this.rspMsg, false);
    }
}
