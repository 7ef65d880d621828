/*
 * Pairs a contestant name with a POI string as a JCE struct. writeTo emits name at tag 0 and POI
 * at tag 1, and readFrom reads the same tags back as required strings, so any new field needs a
 * new tag in both methods. Both fields start as empty strings, so an instance made with the
 * no-argument constructor holds non-null values.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One contestant of a contest: the name and the POI submitted.
 */
public final class contestant extends JceStruct implements Cloneable {
    public String name = "";

    public String POI = "";

    public contestant() {
    }

    public contestant(String name, String POI) {
        this.name = name;
        this.POI = POI;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPOI() {
        return POI;
    }

    public void setPOI(String POI) {
        this.POI = POI;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        contestant t = (contestant) o;
        // Equal only when both name and POI match through JceUtil.equals.
        return JceUtil.equals(this.name, t.name)
                && JceUtil.equals(this.POI, t.POI);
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
        // Tags 0 and 1 here must stay identical to those in readFrom.
        _os.write(name, 0);
        _os.write(POI, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads pass true, so a stream missing either tag fails to decode rather than leaving
        // the default.
        this.name = _is.readString(0, true);
        this.POI = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(name, "name");
        _ds.display(POI, "POI");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separator flag is true after name and false after POI as the last field.
        _ds.displaySimple(name, true);
        _ds.displaySimple(POI, false);
    }

    @Override
    public String className() {
        return "ralsaRix.contestant";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.contestant";
    }
}
