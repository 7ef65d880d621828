/*
 * Wraps one CommonInfo at tag 0 for a Jce stream. writeTo encodes it, readFrom decodes it with the
 * static cache_common as the type sample, and display and displaySimple print it as text. The read
 * marks tag 0 as required, so a stream without it fails to decode instead of leaving common null.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request of the get*NumByState calls: only the common parameters.
 */
public final class getTaskNumByStateReq extends JceStruct implements Cloneable {
    /**
     * Null until the constructor, the setter or readFrom assigns it.
     */
    public CommonInfo common = null;

    public getTaskNumByStateReq() {
    }

    public getTaskNumByStateReq(CommonInfo common) {
        this.common = common;
    }

    public CommonInfo getCommon() {
        return common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getTaskNumByStateReq t = (getTaskNumByStateReq) o;
        return JceUtil.equals(this.common, t.common);
    }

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
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(common, 0);
    }

    /**
     * Prototype handed to the stream so that tag 0 is decoded as a CommonInfo. One instance is
     * shared by every object of this class.
     */
    static CommonInfo cache_common;

    static {
        CommonInfo __t_common = new CommonInfo();
        cache_common = __t_common;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes tag 0 mandatory. The decoded value replaces whatever common held
        // before.
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(common, "common");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // false means no separator follows, because common is the only field.
        _ds.displaySimple(common, false);
    }

    @Override
    public String className() {
        return "iShare.getTaskNumByStateReq";
    }

    @Override
    public String fullClassName() {
        return "iShare.getTaskNumByStateReq";
    }
}
