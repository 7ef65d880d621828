/*
 * Request struct with a single CommonInfo field, written and read as required JCE tag 0; equality
 * and both display methods cover only that field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getForcedReleaseTaskNumReq extends JceStruct implements Cloneable {
    /**
     * Type sample readFrom passes so the stream knows to decode a CommonInfo at tag 0.
     */
    static CommonInfo cache_common = new CommonInfo();
    public CommonInfo common = null;

    public getForcedReleaseTaskNumReq() {
    }

    public getForcedReleaseTaskNumReq(CommonInfo common) {
        this.common = common;
    }

    public String className() {
        return "iShare.getForcedReleaseTaskNumReq";
    }

    public String fullClassName() {
        return "iShare.getForcedReleaseTaskNumReq";
    }

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The single field decides equality; JceUtil.equals does the comparison.
        if (JceUtil.equals(this.common, ((getForcedReleaseTaskNumReq) o).common)) {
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.common, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Required read: a message without tag 0 makes decoding fail.
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.common, "common");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // false because common is the only field, so no separator follows it.
        new JceDisplayer(_os, _level).displaySimple(this.common, false);
    }
}
