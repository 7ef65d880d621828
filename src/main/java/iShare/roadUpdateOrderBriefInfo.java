/*
 * Holds a brief order record made of an order id, a package id, a name, an upload time kept as a
 * string, and a price. The record is converted to and from the JCE tagged binary format. writeTo
 * writes the five fields under tags 0 to 4. readFrom reads them back under the same tags, all
 * required. The class has no nested struct, so it needs no static template object. display and
 * displaySimple print the fields in the same tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadUpdateOrderBriefInfo extends JceStruct implements Cloneable
{
    public long orderid;
    public String pkg_id;
    public String name;
    public String upload_time;
    public double price;

    /**
     * Defaults are 0 for the order id, empty strings for the three text fields, and 0.0 for the
     * price.
     */
    public roadUpdateOrderBriefInfo()
    {
        this.orderid = 0L;
        this.pkg_id = "";
        this.name = "";
        this.upload_time = "";
        this.price = 0.0D;
    }

    /**
     * Copies the five arguments over the defaults without any checks. A null string argument stays
     * null.
     */
    public roadUpdateOrderBriefInfo(long orderid, String pkg_id, String name, String upload_time, double price)
    {
        this.orderid = 0L;
        this.pkg_id = "";
        this.name = "";
        this.upload_time = "";
        this.price = 0.0D;
        this.orderid = orderid;
        this.pkg_id = pkg_id;
        this.name = name;
        this.upload_time = upload_time;
        this.price = price;
    }

    public long getOrderid()
    {
        return this.orderid;
    }

    public void setOrderid(long orderid)
    {
        this.orderid = orderid;
    }

    public String getPkg_id()
    {
        return this.pkg_id;
    }

    public void setPkg_id(String pkg_id)
    {
        this.pkg_id = pkg_id;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUpload_time()
    {
        return this.upload_time;
    }

    public void setUpload_time(String upload_time)
    {
        this.upload_time = upload_time;
    }

    public double getPrice()
    {
        return this.price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        roadUpdateOrderBriefInfo other = (roadUpdateOrderBriefInfo)o;

        // Each field goes through JceUtil.equals, including the double price, and evaluation stops
        // at the first field that differs.
        return
            JceUtil.equals(this.orderid, other.orderid) &&
            JceUtil.equals(this.pkg_id, other.pkg_id) &&
            JceUtil.equals(this.name, other.name) &&
            JceUtil.equals(this.upload_time, other.upload_time) &&
            JceUtil.equals(this.price, other.price);
    }

    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }return 0;
    }

    /**
     * Every field is a primitive or an immutable String, so the shallow copy from Object.clone
     * does not share any mutable state.
     */
    @Override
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
     * Tag order 0 to 4 follows field declaration order and must match readFrom.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.orderid, 0);
        _os.write(this.pkg_id, 1);
        _os.write(this.name, 2);
        _os.write(this.upload_time, 3);
        _os.write(this.price, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        // For the numeric fields the current value is passed in alongside the tag. Because the
        // flag is true, each of the five tags must be present.
        this.orderid = _is.read(this.orderid, 0, true);

        this.pkg_id = _is.readString(1, true);

        this.name = _is.readString(2, true);

        this.upload_time = _is.readString(3, true);

        this.price = _is.read(this.price, 4, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.orderid, "orderid");
        _ds.display(this.pkg_id, "pkg_id");
        _ds.display(this.name, "name");
        _ds.display(this.upload_time, "upload_time");
        _ds.display(this.price, "price");
    }

    /**
     * Every field but price, the last one, passes true as the second argument.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.pkg_id, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.upload_time, true);
        _ds.displaySimple(this.price, false);
    }

    /**
     * Both name methods return this literal. It must follow any package or class rename.
     */
    public String className()
    {
        return "iShare.roadUpdateOrderBriefInfo";
    }

    public String fullClassName()
    {
        return "iShare.roadUpdateOrderBriefInfo";
    }
}
