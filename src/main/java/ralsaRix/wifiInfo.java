/*
 * Empty JCE struct: writeTo and readFrom move no tags, and display and displaySimple hand nothing
 * to their displayer, so an instance carries no data on the wire or in logs.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Element of wifiInfoWrap.wifiInfoList and poiPicture's Wi-Fi list; no caller reads or writes a
 * field, so it has none.
 */
public final class wifiInfo extends JceStruct implements Cloneable {
    public wifiInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        wifiInfo t = (wifiInfo) o;
        // With no fields to compare, any non-null wifiInfo equals any other.
        return true;
    }

    @Override
    public int hashCode() {
        try {
            // Every instance hashes to 0, and each call prints the stack trace of the exception
            // thrown and caught just above.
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
            // The class implements Cloneable, so super.clone() succeeds and the catch branch is
            // not reached.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
    }

    @Override
    public void readFrom(JceInputStream _is) {
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
    }

    @Override
    public String className() {
        return "ralsaRix.wifiInfo";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.wifiInfo";
    }
}
