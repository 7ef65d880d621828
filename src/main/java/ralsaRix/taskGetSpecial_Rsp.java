/*
 * Carries a list of taskGetSpecial_OrderBriefInfo entries and a rspInfo, and converts itself to
 * and from a JCE tagged stream. writeTo sends the list as tag 0 and the rspInfo as tag 1. readFrom
 * decodes both as required tags, passing static cache objects as templates, so the two methods
 * must agree on tag numbers. display and displaySimple print the same two fields in the same
 * order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetSpecial_Rsp extends JceStruct implements Cloneable {

    /**
     * Null until set by a constructor, setter or readFrom; rspMsg starts out the same way.
     */
    public java.util.ArrayList<taskGetSpecial_OrderBriefInfo> tasklist = null;

    public ralsaRix.rspInfo rspMsg = null;

    public taskGetSpecial_Rsp() {
    }

    public taskGetSpecial_Rsp(
            java.util.ArrayList<taskGetSpecial_OrderBriefInfo> tasklist,
            ralsaRix.rspInfo rspMsg) {
        this.tasklist = tasklist;
        this.rspMsg = rspMsg;
    }

    public java.util.ArrayList<taskGetSpecial_OrderBriefInfo> getTasklist() {
        return tasklist;
    }

    public void setTasklist(
            java.util.ArrayList<taskGetSpecial_OrderBriefInfo> tasklist) {
        this.tasklist = tasklist;
    }

    public ralsaRix.rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(ralsaRix.rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        taskGetSpecial_Rsp t = (taskGetSpecial_Rsp) o;
        // The result is true only when both the list, compared element by element through
        // JceUtil.equals, and rspMsg match.
        return (JceUtil.equals(this.tasklist, t.tasklist))
                && (JceUtil.equals(this.rspMsg, t.rspMsg));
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
            // Shallow copy: the clone refers to the same ArrayList and rspInfo, so changes to the
            // list are visible through both objects.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags here must mirror the tags read in readFrom.
        _os.write(tasklist, 0);
        _os.write(rspMsg, 1);
    }
    /**
     * A static one-element list of a default entry, used only as the template argument for tag 0
     * so the element type is available while decoding.
     */
    static java.util.ArrayList<taskGetSpecial_OrderBriefInfo> cache_tasklist = new java.util.ArrayList<taskGetSpecial_OrderBriefInfo>();
    static {
        cache_tasklist.add(new taskGetSpecial_OrderBriefInfo());
    }

    static ralsaRix.rspInfo cache_rspMsg = new ralsaRix.rspInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads pass true, marking the tags as required.
        tasklist = (java.util.ArrayList<taskGetSpecial_OrderBriefInfo>) _is.read(cache_tasklist, 0, true);
        rspMsg = (ralsaRix.rspInfo) _is.read(cache_rspMsg, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tasklist, "tasklist");
        _ds.display(rspMsg, "rspMsg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The separator flag is true for the list and false for rspMsg, the last value written.
        _ds.displaySimple(tasklist, true);
        _ds.displaySimple(rspMsg, false);
    }

    /**
     * className and fullClassName return the same package-qualified string.
     */
    public String className() {
        return "ralsaRix.taskGetSpecial_Rsp";
    }

    public String fullClassName() {
        return "ralsaRix.taskGetSpecial_Rsp";
    }
}
