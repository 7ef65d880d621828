/*
 * Holds the request sent when a user reports not entering a scenic area, for the Jce protocol: a
 * reqUserLocation plus three string identifiers. writeTo puts location at tag 0 and orderid,
 * version and rawid at tags 1 to 3. readFrom reads the same tags back, using a static
 * reqUserLocation sample for the nested struct. equals and the display methods follow that field
 * order.
 */
package ralsaRix;

/**
 * 用户上报未进景区接口请求内容
 */
public final class scenicreqUnexists extends com.qq.taf.jce.JceStruct implements Cloneable {

    public  scenicreqUnexists()
    {
    }

    /**
     * Stores the arguments as given. The location object is shared with the caller, not copied.
     */
    public  scenicreqUnexists(reqUserLocation location, String orderid, String version, String rawid)
    {
        this.location = location;
        this.orderid = orderid;
        this.version = version;
        this.rawid = rawid;
    }

    /**
     * 定位信息
     */
    public reqUserLocation location = null;

    public reqUserLocation getLocation()
    {
        return location;
    }

    public void setLocation(reqUserLocation location)
    {
        this.location = location;
    }
    /**
     * 任务ID标识
     */
    public String orderid = "";

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }
    /**
     * 版本号
     */
    public String version = "";

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
    /**
     * 协议ID
     */
    public String rawid = "";

    public String getRawid()
    {
        return rawid;
    }

    public void setRawid(String rawid)
    {
        this.rawid = rawid;
    }

    public  boolean equals(Object o)
    {
        // Null is unequal. The result is true only if location and all three strings match through
        // JceUtil.equals.
        if (o == null)
        {
            return false;
        }

        scenicreqUnexists t = (scenicreqUnexists) o;
        return (com.qq.taf.jce.JceUtil.equals(this.location, t.location))
                && (com.qq.taf.jce.JceUtil.equals(this.orderid, t.orderid))
                && (com.qq.taf.jce.JceUtil.equals(this.version, t.version))
                && (com.qq.taf.jce.JceUtil.equals(this.rawid, t.rawid));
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
        }
        return 0;
    }

    public Object clone()
    {
        // Null is returned if the superclass clone throws CloneNotSupportedException.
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

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        // Tag order here, 0 to 3, must stay aligned with readFrom.
        _os.write(location, 0);
        _os.write(orderid, 1);
        _os.write(version, 2);
        _os.write(rawid, 3);
    }

    /**
     * Class-wide sample that tells the reader to decode tag 0 as a reqUserLocation.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        // The three string tags go through readString, and all four reads are marked required.
        this.orderid = _is.readString(1, true);
        this.version = _is.readString(2, true);
        this.rawid = _is.readString(3, true);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(orderid, "orderid");
        _ds.display(version, "version");
        _ds.display(rawid, "rawid");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(location, true);
        _ds.displaySimple(orderid, true);
        _ds.displaySimple(version, true);
        // Only rawid, the last field, passes false, so a new trailing field should take that role.
        _ds.displaySimple(rawid, false);
    }
    public String className()
    {
        // Must be kept equal to the class's actual qualified name, as must fullClassName.
        return "ralsaRix.scenicreqUnexists";
    }
    public String fullClassName()
    {
        return "ralsaRix.scenicreqUnexists";
    }

}
