/*
 * JCE response message carrying a package id, a long order number and a nested rspInfo. writeTo
 * encodes them under tags 0 to 2, and readFrom decodes them from the same tags, all required.
 * cache_rspMsg supplies the type template for the nested struct, and display and displaySimple
 * print the three fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class accept_pkg_rsp extends JceStruct
        implements Cloneable
{
    public String pkg_id = "";

    public long pkg_orderid = 0L;

    public rspInfo rspMsg = null;

    public accept_pkg_rsp()
    {
    }

    /**
     * Assigns fields directly; the rspInfo reference is stored, not copied.
     */
    public accept_pkg_rsp(String pkg_id, long pkg_orderid, rspInfo rspMsg)
    {
        this.pkg_id = pkg_id;
        this.pkg_orderid = pkg_orderid;
        this.rspMsg = rspMsg;
    }

    public String getPkg_id() {
        return this.pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public long getPkg_orderid() {
        return this.pkg_orderid;
    }

    public void setPkg_orderid(long pkg_orderid) {
        this.pkg_orderid = pkg_orderid;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    /**
     * Equal only when pkg_id, pkg_orderid and rspMsg all match under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        accept_pkg_rsp other = (accept_pkg_rsp)o;
        return (JceUtil.equals(this.pkg_id, other.pkg_id)) && (JceUtil.equals(this.pkg_orderid, other.pkg_orderid)) && (JceUtil.equals(this.rspMsg, other.rspMsg));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace(); }
        return 0;
    }

    public Object clone()
    {
        Object cloned = null;
        try {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    /**
     * pkg_id leads at tag 0 here, unlike the request, where tag 0 is CommonInfo; readFrom follows
     * this same numbering.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.pkg_id, 0);

        stream.write(this.pkg_orderid, 1);

        stream.write(this.rspMsg, 2);
    }

    /**
     * Template instance the stream reads from to know that tag 2 holds an rspInfo struct.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    /**
     * pkg_orderid passes its current value only to select the long overload of read.
     */
    public void readFrom(JceInputStream stream) {
        this.pkg_id = stream.readString(0, true);

        this.pkg_orderid = stream.read(this.pkg_orderid, 1, true);

        this.rspMsg = ((rspInfo)stream.read(cache_rspMsg, 2, true));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.pkg_id, "pkg_id");
        displayer.display(this.pkg_orderid, "pkg_orderid");
        displayer.display(this.rspMsg, "rspMsg");
    }

    /**
     * rspMsg is last and so passes false, closing the compact record without a separator.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.pkg_id, true);
        displayer.displaySimple(this.pkg_orderid, true);
        displayer.displaySimple(this.rspMsg, false);
    }

    public String className() {
        return "iShare.accept_pkg_rsp";
    }

    public String fullClassName() {
        return "iShare.accept_pkg_rsp";
    }
}
