/*
 * Describes one medium with an int type, a string name and an int duration at tags 0, 1 and 2.
 * writeTo and readFrom move the three fields in the same tag order, and all three are required on
 * read. The display methods print them in that same order. No static prototypes are needed,
 * because every field is a primitive or a string.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One medium (picture or video) of a bus stop check: its type, file name (joined to the reply's
 * url_prefix) and duration.
 */
public final class mediumInfo extends JceStruct implements Cloneable {
    /**
     * Encoded at tag 0. Defaults to 0.
     */
    public int type = 0;

    /**
     * Starts empty rather than null.
     */
    public String name = "";

    /**
     * Encoded at tag 2. Stays 0 until set or decoded.
     */
    public int duration = 0;

    public mediumInfo() {
    }

    public mediumInfo(int type, String name, int duration) {
        this.type = type;
        this.name = name;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        mediumInfo t = (mediumInfo) o;
        // All three fields must be equal, compared in tag order.
        return JceUtil.equals(this.type, t.type)
                && JceUtil.equals(this.name, t.name)
                && JceUtil.equals(this.duration, t.duration);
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
        // Tags 0, 1 and 2 here must match the tags used in readFrom.
        _os.write(type, 0);
        _os.write(name, 1);
        _os.write(duration, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current value only picks the int overload of read. Because required is true,
        // a missing tag fails the decode instead of returning that value.
        this.type = _is.read(type, 0, true);
        // readString needs no sample value, because the method itself fixes the type.
        this.name = _is.readString(1, true);
        this.duration = _is.read(duration, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(name, "name");
        _ds.display(duration, "duration");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(type, true);
        _ds.displaySimple(name, true);
        // Only duration, the last field, passes false and so gets no separator.
        _ds.displaySimple(duration, false);
    }

    @Override
    public String className() {
        return "iShare.mediumInfo";
    }

    @Override
    public String fullClassName() {
        return "iShare.mediumInfo";
    }
}
