/*
 * Maps two string fields to a JCE struct. writeTo emits id at tag 0 and name at tag 1, and
 * readFrom reads both back as required strings in the same order. equals compares both strings
 * through JceUtil, and the display methods print them in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One transfer line of a subway station: its id and name.
 */
public final class transfersDetail extends JceStruct implements Cloneable {
    /**
     * Both strings start empty rather than null, so a default instance has a value for each tag.
     */
    public String id = "";

    public String name = "";

    public transfersDetail() {
    }

    public transfersDetail(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Two details are equal only when both id and name match.
        transfersDetail t = (transfersDetail) o;
        return JceUtil.equals(this.id, t.id)
                && JceUtil.equals(this.name, t.name);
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
        // Tags 0 and 1 must match the ones readFrom uses, since decoding goes by tag.
        _os.write(id, 0);
        _os.write(name, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required reads throw when a tag is absent instead of keeping the current value.
        this.id = _is.readString(0, true);
        this.name = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(name, "name");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // id is followed by a separator, and name, as the last field, is not.
        _ds.displaySimple(id, true);
        _ds.displaySimple(name, false);
    }

    @Override
    public String className() {
        return "iShare.transfersDetail";
    }

    @Override
    public String fullClassName() {
        return "iShare.transfersDetail";
    }
}
