/*
 * Holds a request made of a CommonInfo block, a string region id, an order id and a p_id, and
 * converts it to and from the JCE tagged binary format. writeTo emits the four fields under tags 0
 * to 3. readFrom reads tags 0 to 2 as required and tag 3 as optional, so a sender may leave p_id
 * out. display and displaySimple list the same four fields, in the same order, as text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class resume_record_region_req extends JceStruct implements Cloneable
{
    /**
     * Template CommonInfo passed to the stream when tag 0 is read. The static block at the end
     * builds it once, and all instances share it.
     */
    static CommonInfo cache_common;
    public CommonInfo common;
    public long orderid;
    public String region_id;
    public long p_id;

    /**
     * Defaults are a null common, an empty region id, and 0 for both numbers.
     */
    public resume_record_region_req()
    {
        this.common = null;
        this.region_id = "";
        this.orderid = 0L;
        this.p_id = 0L;
    }

    /**
     * Assigns the arguments directly, overwriting the defaults set just before. No null checks are
     * made.
     */
    public resume_record_region_req(CommonInfo common, String region_id, long orderid, long p_id)
    {
        this.common = null;
        this.region_id = "";
        this.orderid = 0L;
        this.p_id = 0L;
        this.common = common;
        this.region_id = region_id;
        this.orderid = orderid;
        this.p_id = p_id;
    }

    public CommonInfo getCommon()
    {
        return this.common;
    }

    public void setCommon(CommonInfo common)
    {
        this.common = common;
    }

    public String getRegion_id()
    {
        return this.region_id;
    }

    public void setRegion_id(String region_id)
    {
        this.region_id = region_id;
    }

    public long getOrderid()
    {
        return this.orderid;
    }

    public void setOrderid(long orderid)
    {
        this.orderid = orderid;
    }

    public long getP_id()
    {
        return this.p_id;
    }

    public void setP_id(long p_id)
    {
        this.p_id = p_id;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        resume_record_region_req other = (resume_record_region_req)o;

        // Compares all four fields with JceUtil.equals and stops at the first mismatch.
        return
            JceUtil.equals(this.common, other.common) &&
            JceUtil.equals(this.region_id, other.region_id) &&
            JceUtil.equals(this.orderid, other.orderid) &&
            JceUtil.equals(this.p_id, other.p_id);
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
     * Object.clone makes a shallow copy, so the copy keeps the same CommonInfo reference.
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

    /**
     * Tags 0 to 3 must match readFrom below and the peer's definition of this struct.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.common, 0);
        _os.write(this.region_id, 1);
        _os.write(this.orderid, 2);
        _os.write(this.p_id, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        this.common = ((CommonInfo)_is.read(cache_common, 0, true));

        this.region_id = _is.readString(1, true);

        this.orderid = _is.read(this.orderid, 2, true);

        // p_id is the only optional field. The current p_id, 0 on a fresh object, is passed in as
        // the value to use when tag 3 is absent.
        this.p_id = _is.read(this.p_id, 3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.region_id, "region_id");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.p_id, "p_id");
    }

    /**
     * The second argument is true for every field except p_id, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.region_id, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.p_id, false);
    }

    /**
     * Returns the package-qualified name as a literal, so it must be edited along with any rename.
     */
    public String className()
    {
        return "iShare.resume_record_region_req";
    }

    public String fullClassName()
    {
        return "iShare.resume_record_region_req";
    }

    static
    {
        cache_common = new CommonInfo();
    }
}
