/*
 * Carries a key name and a list of string values as one JCE struct. writeTo puts keyname under tag
 * 0 and values under tag 1, and readFrom takes them back by the same tags, so the two methods must
 * keep their tag numbers in step. The static cache_values list is built once when the class loads
 * and is shared by every readFrom call as the decoding pattern for tag 1.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * One selection tab of a contest's point list: its name and values.
 */
public final class contestSelect extends JceStruct implements Cloneable {
    /**
     * Written and read under tag 0; starts as an empty string.
     */
    public String keyname = "";

    /**
     * Written and read under tag 1; null until set or decoded, and the constructor and setter keep
     * the caller's list itself rather than a copy.
     */
    public ArrayList<String> values = null;

    public contestSelect() {
    }

    public contestSelect(String keyname, ArrayList<String> values) {
        this.keyname = keyname;
        this.values = values;
    }

    public String getKeyname() {
        return keyname;
    }

    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        contestSelect t = (contestSelect) o;
        return JceUtil.equals(this.keyname, t.keyname)
                && JceUtil.equals(this.values, t.values);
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

    /**
     * Tag order here must match readFrom: keyname at tag 0, values at tag 1.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(keyname, 0);
        _os.write(values, 1);
    }

    /**
     * Pattern object handed to the reader for tag 1, shared by all instances; its one string
     * element tells the reader what the list holds.
     */
    static ArrayList<String> cache_values;

    static {
        // The reader takes the element type from the list's first entry, so the pattern list needs
        // one entry.
        ArrayList<String> __t_values = new ArrayList<String>();
        String __e1 = "";
        __t_values.add(__e1);
        cache_values = __t_values;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes tag 0 required, so decoding fails if the stream lacks it.
        this.keyname = _is.readString(0, true);
        // Also required; the result is cast back to ArrayList<String> because read returns the
        // pattern's general type.
        this.values = (ArrayList<String>) _is.read(cache_values, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(keyname, "keyname");
        _ds.display(values, "values");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true asks for a separator after keyname; false on values adds none after the last field.
        _ds.displaySimple(keyname, true);
        _ds.displaySimple(values, false);
    }

    /**
     * className and fullClassName return the same package-qualified name.
     */
    @Override
    public String className() {
        return "ralsaRix.contestSelect";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.contestSelect";
    }
}
