/*
 * A JCE struct holding an int at tag 0 and a string at tag 1. Encoding, decoding, equality and
 * both display forms all walk these two fields in tag order. The tags must match the peer's schema
 * for the values to round-trip.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One price condition of the task filter (value and its label), as kept by ConfigDao.
 */
public final class SearchCond extends JceStruct implements Cloneable {
    public int value = 0;

    public String desc = "";

    public SearchCond() {
    }

    public SearchCond(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SearchCond t = (SearchCond) o;
        // Two conditions are equal only when both the value and the label match through
        // JceUtil.equals.
        return JceUtil.equals(this.value, t.value)
                && JceUtil.equals(this.desc, t.desc);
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
        // If cloning throws, the catch leaves o null and null is returned.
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
        // The int goes out at tag 0 and the label at tag 1. Changing either number breaks decoding
        // by the other side.
        _os.write(value, 0);
        _os.write(desc, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are required. The int read is given the current value as its default, while
        // the string uses readString.
        this.value = _is.read(value, 0, true);
        this.desc = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(value, "value");
        _ds.display(desc, "desc");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field except the last passes true, and desc, being last, passes false.
        _ds.displaySimple(value, true);
        _ds.displaySimple(desc, false);
    }

    @Override
    public String className() {
        return "iShare.SearchCond";
    }

    @Override
    public String fullClassName() {
        return "iShare.SearchCond";
    }
}
