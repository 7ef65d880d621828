/*
 * JCE request message with a CommonInfo, a region id, a Point and a long p_id. writeTo writes them
 * under tags 0 to 3, and readFrom reads them back from the same tags. The first three tags are
 * required, while tag 3 is optional, so a stream that lacks it still decodes. Static cache_
 * objects give the stream the types of the two nested structs, and the display methods print
 * fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
* 众包播报的接收接口
*/
public final class accept_region_req extends JceStruct
        implements Cloneable
{
    public CommonInfo common = null;

    public String region_id = "";

    public Point user_location = null;

    /**
     * Starts at 0; when tag 3 is absent, readFrom leaves whatever value the field already held,
     * which is 0 for a new instance.
     */
    public long p_id = 0L;

    public accept_region_req()
    {
    }

    public accept_region_req(CommonInfo common, String region_id, Point user_location, long p_id)
    {
        this.common = common;
        this.region_id = region_id;
        this.user_location = user_location;
        this.p_id = p_id;
    }

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public String getRegion_id() {
        return this.region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public Point getUser_location() {
        return this.user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    public long getP_id() {
        return this.p_id;
    }

    public void setP_id(long p_id) {
        this.p_id = p_id;
    }

    /**
     * Compares all four fields, p_id included, so two requests that differ only in the optional
     * field are unequal.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        accept_region_req other = (accept_region_req)o;
        return (JceUtil.equals(this.common, other.common)) && (JceUtil.equals(this.region_id, other.region_id)) && (JceUtil.equals(this.user_location, other.user_location)) && (JceUtil.equals(this.p_id, other.p_id));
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
     * Writes tags 0 to 3 in order; readFrom reads the same numbers and treats only tag 3 as
     * optional.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.common, 0);

        stream.write(this.region_id, 1);

        stream.write(this.user_location, 2);

        stream.write(this.p_id, 3);
    }

    /**
     * Templates telling the stream which struct types to build for tags 0 and 2; shared by every
     * instance.
     */
    static CommonInfo cache_common = new CommonInfo();
    static Point cache_user_location = new Point();

    public void readFrom(JceInputStream stream) {
        this.common = ((CommonInfo)stream.read(cache_common, 0, true));

        this.region_id = stream.readString(1, true);

        this.user_location = ((Point)stream.read(cache_user_location, 2, true));

        // Passing false makes tag 3 optional: when it is missing, read returns the value passed
        // in, the current p_id, instead of failing.
        this.p_id = stream.read(this.p_id, 3, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.common, "common");
        displayer.display(this.region_id, "region_id");
        displayer.display(this.user_location, "user_location");
        displayer.display(this.p_id, "p_id");
    }

    /**
     * p_id, the last field, passes false so no separator trails the compact record.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.common, true);
        displayer.displaySimple(this.region_id, true);
        displayer.displaySimple(this.user_location, true);
        displayer.displaySimple(this.p_id, false);
    }

    public String className() {
        return "iShare.accept_region_req";
    }

    public String fullClassName() {
        return "iShare.accept_region_req";
    }
}
