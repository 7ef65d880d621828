/*
 * Describes an appeal against an order (user, order id, place name, free-text content, a list of
 * integer appeal types and a device string) as a JCE struct for a tagged binary stream. writeTo
 * emits tags 0 to 5, and readFrom reads them back with tags 0 to 4 required and tag 5 optional.
 * Decoding the list relies on cache_vappeal_type, which the static block at the end of the class
 * fills when the class loads, before any readFrom can run. display and displaySimple render the
 * six fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poireqOrderAppeal extends JceStruct implements Cloneable
{
    /**
     * Static template for decoding tag 0 as a reqUser, shared by every instance.
     */
    static reqUser cache_user = new reqUser();
    /**
     * Declared without a value here and filled in the static block at the end of the class.
     */
    static ArrayList<Integer> cache_vappeal_type;

    public reqUser user = null;

    public long orderid = 0L;

    public String poi_name = "";

    public String content = "";

    /**
     * Defaults to null, but writeTo writes it under tag 4 without a null check and readFrom
     * requires it.
     */
    public ArrayList<Integer> vappeal_type = null;

    public String imei = "";

    public poireqOrderAppeal()
    {
    }

    /**
     * Stores the arguments as given, with no validation or copying of the list.
     */
    public poireqOrderAppeal(reqUser user, long orderid, String poi_name, String content, ArrayList<Integer> vappeal_type, String imei)
    {
        this.user = user;
        this.orderid = orderid;
        this.poi_name = poi_name;
        this.content = content;
        this.vappeal_type = vappeal_type;
        this.imei = imei;
    }

    /**
     * Compares the six fields with JceUtil.equals in declaration order, returning false at the
     * first mismatch.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        poireqOrderAppeal other = (poireqOrderAppeal)obj;
        return (JceUtil.equals(this.user, other.user)) && (JceUtil.equals(this.orderid, other.orderid)) && (JceUtil.equals(this.poi_name, other.poi_name)) && (JceUtil.equals(this.content, other.content)) && (JceUtil.equals(this.vappeal_type, other.vappeal_type)) && (JceUtil.equals(this.imei, other.imei));
    }

    /**
     * Prints a stack trace for a locally thrown exception and returns 0 for every instance.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object result = null;
        try
        {
            result = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // not reached, the class is Cloneable
        }
        return result;
    }

    /**
     * Only imei is guarded against null; poi_name, content and vappeal_type are written
     * unconditionally, matching their required status in readFrom.
     */
    public void writeTo(JceOutputStream out)
    {
        out.write(this.user, 0);
        out.write(this.orderid, 1);
        out.write(this.poi_name, 2);
        out.write(this.content, 3);
        out.write(this.vappeal_type, 4);
        if (this.imei != null)
            out.write(this.imei, 5);
    }

    /**
     * Tags 0 to 4 must all be present; only tag 5 may be missing.
     */
    public void readFrom(JceInputStream in)
    {
        this.user = ((reqUser)in.read(cache_user, 0, true));
        this.orderid = in.read(this.orderid, 1, true);
        this.poi_name = in.readString(2, true);
        this.content = in.readString(3, true);
        // The raw ArrayList cast is needed because the stream returns the list as an untyped
        // object; the Integer element type comes from the template, not from the cast.
        this.vappeal_type = ((ArrayList)in.read(cache_vappeal_type, 4, true));
        this.imei = in.readString(5, false);
    }

    /**
     * Labels each field by name, in tag order, at the given indentation level.
     */
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.user, "user");
        displayer.display(this.orderid, "orderid");
        displayer.display(this.poi_name, "poi_name");
        displayer.display(this.content, "content");
        displayer.display(this.vappeal_type, "vappeal_type");
        displayer.display(this.imei, "imei");
    }

    /**
     * Values only; the last call, for imei, passes false while the others pass true.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.user, true);
        displayer.displaySimple(this.orderid, true);
        displayer.displaySimple(this.poi_name, true);
        displayer.displaySimple(this.content, true);
        displayer.displaySimple(this.vappeal_type, true);
        displayer.displaySimple(this.imei, false);
    }

    public String className()
    {
        return "ralsaRix.poireqOrderAppeal";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqOrderAppeal";
    }

    public reqUser getUser()
    {
        return this.user;
    }

    public void setUser(reqUser user)
    {
        this.user = user;
    }

    public long getOrderid()
    {
        return this.orderid;
    }

    public void setOrderid(long orderid)
    {
        this.orderid = orderid;
    }

    public String getPoi_name()
    {
        return this.poi_name;
    }

    public void setPoi_name(String poi_name)
    {
        this.poi_name = poi_name;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this struct.
     */
    public ArrayList<Integer> getVappeal_type()
    {
        return this.vappeal_type;
    }

    public void setVappeal_type(ArrayList<Integer> vappeal_type)
    {
        this.vappeal_type = vappeal_type;
    }

    public String getImei()
    {
        return this.imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    static
    {
        // element type template for reading the list
        cache_vappeal_type = new ArrayList<Integer>();
        // One entry is enough; its value 0 is not used for anything else.
        Integer element = Integer.valueOf(0);
        cache_vappeal_type.add(element);
    }
}
