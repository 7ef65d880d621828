/*
 * Holds six fields (a nested CommonInfo, region_id, orderid, cos_url, isDataLost and p_id) and
 * converts them to and from the JCE tagged binary format. writeTo encodes each field under a fixed
 * numeric tag, and readFrom decodes the same tags back into the public fields, so each field's tag
 * must agree between the two methods and with whoever reads or writes the bytes on the other side.
 * display and displaySimple write the same fields, in the same order, as text into a
 * StringBuilder. The static cache_common instance is passed to the decoder as the type template
 * for the nested CommonInfo.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// Referenced classes of package iShare:
//            CommonInfo

public final class finish_upload_region_req extends JceStruct
    implements Cloneable
{

    /**
     * isDataLost starts as true, not false, and that default matters: readFrom treats tag 5 as
     * optional, so an object built here keeps true when the incoming message has no tag 5.
     */
    public finish_upload_region_req()
    {
        common = null;
        region_id = "";
        orderid = 0L;
        cos_url = "";
        isDataLost = true;
        p_id = 0L;
    }

    /**
     * Every field is first set to the same defaults as the no-arg constructor and then overwritten
     * by its argument, so the arguments alone decide the final state.
     */
    public finish_upload_region_req(CommonInfo commoninfo, String regionId, long orderId, String cosUrl, boolean dataLost, long pId)
    {
        common = null;
        region_id = "";
        orderid = 0L;
        cos_url = "";
        isDataLost = true;
        p_id = 0L;
        common = commoninfo;
        region_id = regionId;
        orderid = orderId;
        cos_url = cosUrl;
        isDataLost = dataLost;
        p_id = pId;
    }

    public CommonInfo getCommon()
    {
        return common;
    }

    public void setCommon(CommonInfo commoninfo)
    {
        common = commoninfo;
    }

    public String getRegion_id()
    {
        return region_id;
    }

    public void setRegion_id(String regionId)
    {
        region_id = regionId;
    }

    public long getOrderid()
    {
        return orderid;
    }

    public void setOrderid(long orderId)
    {
        orderid = orderId;
    }

    public String getCos_url()
    {
        return cos_url;
    }

    public void setCos_url(String cosUrl)
    {
        cos_url = cosUrl;
    }

    public boolean getIsDataLost()
    {
        return isDataLost;
    }

    public void setIsDataLost(boolean dataLost)
    {
        isDataLost = dataLost;
    }

    public long getP_id()
    {
        return p_id;
    }

    public void setP_id(long pId)
    {
        p_id = pId;
    }

    /**
     * Two requests are equal only when all six fields match through JceUtil.equals, including the
     * optional isDataLost and p_id.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        finish_upload_region_req other = (finish_upload_region_req)obj;
        return JceUtil.equals(common, other.common) && JceUtil.equals(region_id, other.region_id) && JceUtil.equals(orderid, other.orderid) && JceUtil.equals(cos_url, other.cos_url) && JceUtil.equals(isDataLost, other.isDataLost) && JceUtil.equals(p_id, other.p_id);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The tags run 0, 1, 2, 4, 5, 6 with 3 unused, and readFrom uses the same numbers; an
        // added field needs a free tag that both methods agree on.
        jceoutputstream.write(common, 0);
        jceoutputstream.write(region_id, 1);
        jceoutputstream.write(orderid, 2);
        jceoutputstream.write(cos_url, 4);
        jceoutputstream.write(isDataLost, 5);
        jceoutputstream.write(p_id, 6);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 through 4 are read as required, so a message missing any of them fails to decode;
        // cache_common only tells the stream which struct type to build for tag 0.
        common = (CommonInfo)jceinputstream.read(cache_common, 0, true);
        region_id = jceinputstream.readString(1, true);
        orderid = jceinputstream.read(orderid, 2, true);
        cos_url = jceinputstream.readString(4, true);
        // Tags 5 and 6 are optional: when absent, read returns the value passed in, so isDataLost
        // keeps its current value (true on a new object) and p_id stays 0.
        isDataLost = jceinputstream.read(isDataLost, 5, false);
        p_id = jceinputstream.read(p_id, 6, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(common, "common");
        jcedisplayer.display(region_id, "region_id");
        jcedisplayer.display(orderid, "orderid");
        jcedisplayer.display(cos_url, "cos_url");
        jcedisplayer.display(isDataLost, "isDataLost");
        jcedisplayer.display(p_id, "p_id");
    }

    /**
     * The separator flag is true for every field except p_id, the last one, so no separator
     * follows the final value.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(common, true);
        jcedisplayer.displaySimple(region_id, true);
        jcedisplayer.displaySimple(orderid, true);
        jcedisplayer.displaySimple(cos_url, true);
        jcedisplayer.displaySimple(isDataLost, true);
        jcedisplayer.displaySimple(p_id, false);
    }

    public String className()
    {
        return "iShare.finish_upload_region_req";
    }

    public String fullClassName()
    {
        return "iShare.finish_upload_region_req";
    }

    /**
     * Static, so one template instance serves every readFrom call on this class.
     */
    static CommonInfo cache_common = new CommonInfo();
    public CommonInfo common;
    public String region_id;
    public long orderid;
    public String cos_url;
    public boolean isDataLost;
    public long p_id;

}
