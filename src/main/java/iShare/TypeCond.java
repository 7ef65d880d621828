/*
 * A JCE struct pairing an int id at tag 0 with a string label at tag 1. Encoding, decoding,
 * equality and both display forms walk the two fields in tag order. Tags must match the peer's
 * schema for the values to survive a round trip.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One task attribute type of the task filter (id and its label), as kept by ConfigDao.
 */
public final class TypeCond extends JceStruct implements Cloneable {
    public int id = 0;

    public String desc = "";

    public TypeCond() {
    }

    public TypeCond(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
        TypeCond t = (TypeCond) o;
        // Equal only when both the id and the label match through JceUtil.equals.
        return JceUtil.equals(this.id, t.id)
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
        // id goes out at tag 0 and desc at tag 1. These numbers are the wire contract with the
        // other side.
        _os.write(id, 0);
        _os.write(desc, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are required. The int read receives the current id as its default argument.
        this.id = _is.read(id, 0, true);
        this.desc = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(desc, "desc");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field except the last passes true, and desc, the last, passes false.
        _ds.displaySimple(id, true);
        _ds.displaySimple(desc, false);
    }

    @Override
    public String className() {
        return "iShare.TypeCond";
    }

    @Override
    public String fullClassName() {
        return "iShare.TypeCond";
    }
}
