/*
 * Carries a list of taskGetListByUser_OrderBriefInfo entries together with a rspInfo, and converts
 * itself to and from a JCE tagged stream. writeTo puts the list under tag 0 and the rspInfo under
 * tag 1. readFrom reads the same two tags back, using static cache objects as type templates, so
 * the tag numbers in the two methods must stay identical. display and displaySimple render the
 * same two fields, in the same order, into a StringBuilder.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByUser_Rsp extends JceStruct implements Cloneable {

    /**
     * Starts as null, as does rspMsg, until a constructor, setter or readFrom supplies a value.
     */
    public java.util.ArrayList<taskGetListByUser_OrderBriefInfo> tasklist = null;

    public ralsaRix.rspInfo rspMsg = null;

    public taskGetListByUser_Rsp() {
    }

    public taskGetListByUser_Rsp(java.util.ArrayList<taskGetListByUser_OrderBriefInfo> tasklist,
            ralsaRix.rspInfo rspMsg) {
        this.tasklist = tasklist;
        this.rspMsg = rspMsg;
    }

    public java.util.ArrayList<taskGetListByUser_OrderBriefInfo> getTasklist() {
        return tasklist;
    }

    public void setTasklist(java.util.ArrayList<taskGetListByUser_OrderBriefInfo> tasklist) {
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
        taskGetListByUser_Rsp t = (taskGetListByUser_Rsp) o;
        // Both the list and rspMsg must match under JceUtil.equals for the result to be true.
        return (JceUtil.equals(this.tasklist, t.tasklist)) && (JceUtil.equals(this.rspMsg, t.rspMsg));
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
            // Object.clone makes a shallow copy, so the clone shares the same list and rspInfo
            // objects with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 and 1 here form the wire contract and must match the tags used in readFrom.
        _os.write(tasklist, 0);
        _os.write(rspMsg, 1);
    }
    /**
     * Holds one default element so readFrom can hand the stream a list whose element type is
     * known; it is static and shared by every instance.
     */
    static java.util.ArrayList<taskGetListByUser_OrderBriefInfo> cache_tasklist = new java.util.ArrayList<taskGetListByUser_OrderBriefInfo>();
    static {
        cache_tasklist.add(new taskGetListByUser_OrderBriefInfo());
    }

    static ralsaRix.rspInfo cache_rspMsg = new ralsaRix.rspInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        // The true argument marks each tag as required.
        tasklist = (java.util.ArrayList<taskGetListByUser_OrderBriefInfo>) _is.read(cache_tasklist, 0, true);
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
        // Values are written without field names; the flag is true for every field but the last,
        // so no separator follows the final value.
        _ds.displaySimple(tasklist, true);
        _ds.displaySimple(rspMsg, false);
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className() {
        return "ralsaRix.taskGetListByUser_Rsp";
    }

    public String fullClassName() {
        return "ralsaRix.taskGetListByUser_Rsp";
    }
}
