/*
 * Holds a request made of a CommonInfo block, a string package id and a numeric order id, and
 * converts it to and from the JCE tagged binary format. writeTo emits the three fields under tags
 * 0, 1 and 2. readFrom reads them back under the same tags, with every field marked required, so
 * both ends must agree on that numbering. display and displaySimple render the same fields, in the
 * same order, as text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class resume_record_pkg_req extends JceStruct implements Cloneable
{
    /**
     * Template CommonInfo handed to the input stream when tag 0 is read. The static block at the
     * end of the class builds it once, and every instance shares it.
     */
    static CommonInfo cache_common;
    public CommonInfo common;
    public long pkg_orderid;
    public String pkg_id;

    /**
     * Defaults are a null common, an empty id and order id 0. common stays null until a caller
     * sets it.
     */
    public resume_record_pkg_req()
    {
        this.common = null;
        this.pkg_id = "";
        this.pkg_orderid = 0L;
    }

    /**
     * Stores the arguments as given, with no null checks. The defaults assigned first are
     * overwritten straight away.
     */
    public resume_record_pkg_req(CommonInfo common, String pkg_id, long pkg_orderid)
    {
        this.common = null;
        this.pkg_id = "";
        this.pkg_orderid = 0L;
        this.common = common;
        this.pkg_id = pkg_id;
        this.pkg_orderid = pkg_orderid;
    }

    public CommonInfo getCommon()
    {
        return this.common;
    }

    public void setCommon(CommonInfo common)
    {
        this.common = common;
    }

    public String getPkg_id()
    {
        return this.pkg_id;
    }

    public void setPkg_id(String pkg_id)
    {
        this.pkg_id = pkg_id;
    }

    public long getPkg_orderid()
    {
        return this.pkg_orderid;
    }

    public void setPkg_orderid(long pkg_orderid)
    {
        this.pkg_orderid = pkg_orderid;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        resume_record_pkg_req other = (resume_record_pkg_req)o;

        // Compares the fields with JceUtil.equals in declaration order and stops at the first one
        // that differs.
        return
            JceUtil.equals(this.common, other.common) &&
            JceUtil.equals(this.pkg_id, other.pkg_id) &&
            JceUtil.equals(this.pkg_orderid, other.pkg_orderid);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the copy and this object share one CommonInfo
     * instance.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // These tag numbers must stay in step with readFrom and with the peer's schema. Changing
        // one side alone breaks decoding.
        _os.write(this.common, 0);
        _os.write(this.pkg_id, 1);
        _os.write(this.pkg_orderid, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // The cast is needed because read returns the general struct type. The template argument
        // fixes which class is decoded.
        this.common = ((CommonInfo)_is.read(cache_common, 0, true));

        this.pkg_id = _is.readString(1, true);

        this.pkg_orderid = _is.read(this.pkg_orderid, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.pkg_id, "pkg_id");
        _ds.display(this.pkg_orderid, "pkg_orderid");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.pkg_id, true);
        // Every field but the last passes true as the second argument. Keep that pattern if fields
        // are added.
        _ds.displaySimple(this.pkg_orderid, false);
    }

    /**
     * Both names return the same literal, which must change along with the package or the class
     * name.
     */
    public String className()
    {
        return "iShare.resume_record_pkg_req";
    }

    public String fullClassName()
    {
        return "iShare.resume_record_pkg_req";
    }

    static
    {
        cache_common = new CommonInfo();
    }
}
