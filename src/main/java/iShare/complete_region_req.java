/*
 * Holds a request made of a CommonInfo, a string region_id and two longs, orderid and p_id, and
 * converts it to and from JCE tagged form. writeTo emits the four fields as tags 0 to 3 in
 * declaration order, and readFrom reads them back with the same numbers. Tags 0 to 2 are required
 * on read, while tag 3 is optional, so a stream that carries no p_id still decodes.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;

public final class complete_region_req extends com.qq.taf.jce.JceStruct
    implements java.lang.Cloneable
{

    public complete_region_req()
    {
        common = null;
        region_id = "";
        orderid = 0L;
        p_id = 0L;
    }

    /**
     * Fields are first reset to the defaults and then overwritten by the arguments, which are
     * stored without checks.
     */
    public complete_region_req(CommonInfo common, String region_id, long orderid, long p_id)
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
        return common;
    }

    public void setCommon(CommonInfo common)
    {
        this.common = common;
    }

    public String getRegion_id()
    {
        return region_id;
    }

    public void setRegion_id(String region_id)
    {
        this.region_id = region_id;
    }

    public long getOrderid()
    {
        return orderid;
    }

    public void setOrderid(long orderid)
    {
        this.orderid = orderid;
    }

    public long getP_id()
    {
        return p_id;
    }

    public void setP_id(long p_id)
    {
        this.p_id = p_id;
    }

    /**
     * Two requests are equal when all four fields match through JceUtil.equals.
     */
    public boolean equals(java.lang.Object o)
    {
        if(o == null)
            return false;
        complete_region_req complete_region_req1 = (complete_region_req)o;
        return com.qq.taf.jce.JceUtil.equals(common, complete_region_req1.common) && com.qq.taf.jce.JceUtil.equals(region_id, complete_region_req1.region_id) && com.qq.taf.jce.JceUtil.equals(orderid, complete_region_req1.orderid) && com.qq.taf.jce.JceUtil.equals(p_id, complete_region_req1.p_id);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(java.lang.Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to the superclass clone, and returns null if that throws
     * CloneNotSupportedException.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(java.lang.CloneNotSupportedException ex) { }
        return o;
    }

    /**
     * Tag numbers must match those in readFrom; p_id is always written even though reading it is
     * optional.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(common, 0);
        _os.write(region_id, 1);
        _os.write(orderid, 2);
        _os.write(p_id, 3);
    }

    /**
     * Static template shared by all instances, passed to read so that tag 0 is decoded as a
     * CommonInfo.
     */
    static CommonInfo cache_common = new CommonInfo();

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        common = (CommonInfo)_is.read(cache_common, 0, true);
        region_id = _is.readString(1, true);
        orderid = _is.read(orderid, 2, true);
        // Tag 3 is optional: the current p_id is passed as the fallback, so when the tag is absent
        // a fresh instance keeps p_id at 0.
        p_id = _is.read(p_id, 3, false);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(common, "common");
        _ds.display(region_id, "region_id");
        _ds.display(orderid, "orderid");
        _ds.display(p_id, "p_id");
    }

    /**
     * The trailing flag is true for every field except p_id, the last, so separators appear only
     * between values.
     */
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(common, true);
        _ds.displaySimple(region_id, true);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(p_id, false);
    }

    /**
     * Declared after the methods but are ordinary instance fields, encoded as tags 0 to 3 in this
     * order.
     */
    public CommonInfo common;
    public String region_id;
    public long orderid;
    public long p_id;

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className()
    {
        return "iShare.complete_region_req";
    }

    public String fullClassName()
    {
        return "iShare.complete_region_req";
    }
}
