/*
 * Request struct holding common info, a user location Point, an order id, a region id, a cos_url
 * string and a source type, each bound to a JCE tag from 0 to 5. writeTo emits the fields in tag
 * order and readFrom decodes the same tags, all marked required, so both methods must keep the
 * numbering in step when a field is added or moved. display and displaySimple render the same six
 * fields, one labelled and one compact.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class uploadPoiTaskReq extends JceStruct
    implements Cloneable
{
    /**
     * Tag 0; stays null after the no-argument constructor until set.
     */
    public CommonInfo common = null;

    /**
     * Static template passed to stream.read for tag 0, as cache_user_location is for tag 1; both
     * are shared by every instance of this class.
     */
    static CommonInfo cache_common = new CommonInfo();

    public Point user_location = null;

    static Point cache_user_location = new Point();

    public long order_id = 0L;

    public String region_id = "";

    public String cos_url = "";

    public int source_type = 0;

    public uploadPoiTaskReq()
    {
    }

    /**
     * Stores each argument as given, with no copying and no null checks.
     */
    public uploadPoiTaskReq(CommonInfo common, Point user_location, long order_id, String region_id, String cos_url, int source_type)
    {
        this.common = common;
        this.user_location = user_location;
        this.order_id = order_id;
        this.region_id = region_id;
        this.cos_url = cos_url;
        this.source_type = source_type;
    }

    public CommonInfo getCommon()
    {
        return this.common;
    }

    public void setCommon(CommonInfo common)
    {
        this.common = common;
    }

    public Point getUser_location()
    {
        return this.user_location;
    }

    public void setUser_location(Point user_location)
    {
        this.user_location = user_location;
    }

    public long getOrder_id()
    {
        return this.order_id;
    }

    public void setOrder_id(long order_id)
    {
        this.order_id = order_id;
    }

    public String getRegion_id()
    {
        return this.region_id;
    }

    public void setRegion_id(String region_id)
    {
        this.region_id = region_id;
    }

    public String getCos_url()
    {
        return this.cos_url;
    }

    public void setCos_url(String cos_url)
    {
        this.cos_url = cos_url;
    }

    public int getSource_type()
    {
        return this.source_type;
    }

    public void setSource_type(int source_type)
    {
        this.source_type = source_type;
    }

    /**
     * Null gives false; otherwise all six fields must match through JceUtil.equals, nested structs
     * included.
     */
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        uploadPoiTaskReq other = (uploadPoiTaskReq)o;
        return (JceUtil.equals(this.common, other.common)) && (JceUtil.equals(this.user_location, other.user_location)) && (JceUtil.equals(this.order_id, other.order_id)) && (JceUtil.equals(this.region_id, other.region_id)) && (JceUtil.equals(this.cos_url, other.cos_url)) && (JceUtil.equals(this.source_type, other.source_type));
    }

    /**
     * Every call prints the trace of a locally thrown and caught exception and returns 0, so every
     * instance has the same hash.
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
     * Shallow copy from Object.clone: common and user_location are shared with the original, not
     * duplicated. Null is returned only if cloning is refused.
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
     * Fields go out in ascending tag order 0 to 5, the same numbers readFrom expects.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.common, 0);
        stream.write(this.user_location, 1);
        stream.write(this.order_id, 2);
        stream.write(this.region_id, 3);
        stream.write(this.cos_url, 4);
        stream.write(this.source_type, 5);
    }

    public void readFrom(JceInputStream stream)
    {
        // Every tag is read as required; order_id and source_type pass their current values so the
        // stream knows which primitive type to decode.
        this.common = ((CommonInfo)stream.read(cache_common, 0, true));
        this.user_location = ((Point)stream.read(cache_user_location, 1, true));
        this.order_id = stream.read(this.order_id, 2, true);
        this.region_id = stream.readString(3, true);
        this.cos_url = stream.readString(4, true);
        this.source_type = stream.read(this.source_type, 5, true);
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.common, "common");
        displayer.display(this.user_location, "user_location");
        displayer.display(this.order_id, "order_id");
        displayer.display(this.region_id, "region_id");
        displayer.display(this.cos_url, "cos_url");
        displayer.display(this.source_type, "source_type");
    }

    /**
     * The flag is true for every field but the last, so no separator follows source_type.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.common, true);
        displayer.displaySimple(this.user_location, true);
        displayer.displaySimple(this.order_id, true);
        displayer.displaySimple(this.region_id, true);
        displayer.displaySimple(this.cos_url, true);
        displayer.displaySimple(this.source_type, false);
    }

    public String className()
    {
        return "iShare.uploadPoiTaskReq";
    }

    public String fullClassName()
    {
        return "iShare.uploadPoiTaskReq";
    }
}
