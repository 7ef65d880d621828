/*
 * Request struct naming a failed upload by common info, region id, order id and p_id, under JCE
 * tags 0 to 3. writeTo sends all four in tag order. readFrom requires tags 0 to 2 but treats p_id
 * as optional, so input that omits tag 3 still decodes.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class upload_failed_req extends JceStruct
    implements Cloneable
{
    public CommonInfo common = null;

    /**
     * Static template passed to stream.read for tag 0, shared by every instance.
     */
    static CommonInfo cache_common = new CommonInfo();

    public String region_id = "";

    public long orderid = 0L;

    /**
     * Tag 3, the only optional field; when the tag is absent on decode it keeps its current value,
     * 0 for a new object.
     */
    public long p_id = 0L;

    public upload_failed_req()
    {
    }

    /**
     * Assigns the arguments directly; no copying or validation.
     */
    public upload_failed_req(CommonInfo common, String region_id, long orderid, long p_id)
    {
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

    /**
     * Null gives false; otherwise common, region_id, orderid and p_id must all match through
     * JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        upload_failed_req other = (upload_failed_req)o;
        return (JceUtil.equals(this.common, other.common)) && (JceUtil.equals(this.region_id, other.region_id)) && (JceUtil.equals(this.orderid, other.orderid)) && (JceUtil.equals(this.p_id, other.p_id));
    }

    /**
     * Every call prints the trace of a locally thrown and caught exception and returns 0.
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

    /**
     * Shallow copy from Object.clone, so common is shared with the original; null is returned only
     * if cloning is refused.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    /**
     * Tags must stay equal to those in readFrom; p_id is written every time even though it is
     * optional on read.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.common, 0);
        stream.write(this.region_id, 1);
        stream.write(this.orderid, 2);
        stream.write(this.p_id, 3);
    }

    public void readFrom(JceInputStream stream)
    {
        this.common = ((CommonInfo)stream.read(cache_common, 0, true));
        this.region_id = stream.readString(1, true);
        this.orderid = stream.read(this.orderid, 2, true);
        // Passing the current p_id as the value argument lets it stand when tag 3 is missing.
        this.p_id = stream.read(this.p_id, 3, false);
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.common, "common");
        displayer.display(this.region_id, "region_id");
        displayer.display(this.orderid, "orderid");
        displayer.display(this.p_id, "p_id");
    }

    /**
     * The flag is false only on p_id, the last field, so no separator follows it.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.common, true);
        displayer.displaySimple(this.region_id, true);
        displayer.displaySimple(this.orderid, true);
        displayer.displaySimple(this.p_id, false);
    }

    public String className()
    {
        return "iShare.upload_failed_req";
    }

    public String fullClassName()
    {
        return "iShare.upload_failed_req";
    }
}
