/*
 * Request struct for a region group upload with common info, region_id, orderid, cos_url, line_id,
 * line_name, collect_type and description, tagged 0 to 7. The first four tags are required when
 * decoding and the last four are optional. writeTo skips line_id, line_name and description when
 * null but always writes collect_type. A decoded object may therefore lack those string fields yet
 * still carry collect_type.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class upload_region_group_req extends JceStruct
        implements Cloneable {
    /**
     * Static template passed to stream.read for tag 0; shared by every instance.
     */
    static CommonInfo cache_common = new CommonInfo();
    public CommonInfo common = null;
    public String region_id = "";
    public long orderid = 0L;
    public String cos_url = "";
    public String line_id = "";
    /**
     * Tag 5; written unconditionally, yet read as optional, so a fresh object keeps 0 when the tag
     * is absent.
     */
    public int collect_type = 0;
    public String line_name = "";
    public String description = "";

    public upload_region_group_req() {
    }

    /**
     * Assigns all eight arguments directly; nothing is copied or checked.
     */
    public upload_region_group_req(CommonInfo common, String region_id, long orderid, String cos_url, String line_id, int collect_type, String line_name, String description) {
        this.common = common;
        this.region_id = region_id;
        this.orderid = orderid;
        this.cos_url = cos_url;
        this.line_id = line_id;
        this.collect_type = collect_type;
        this.line_name = line_name;
        this.description = description;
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

    public long getOrderid() {
        return this.orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public String getCos_url() {
        return this.cos_url;
    }

    public void setCos_url(String cos_url) {
        this.cos_url = cos_url;
    }

    public String getLine_id() {
        return this.line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public int getCollect_type() {
        return this.collect_type;
    }

    public void setCollect_type(int collect_type) {
        this.collect_type = collect_type;
    }

    public String getLine_name() {
        return this.line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Null gives false; otherwise all eight fields must match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        upload_region_group_req other = (upload_region_group_req) o;
        return (JceUtil.equals(this.common, other.common)) && (JceUtil.equals(this.region_id, other.region_id)) && (JceUtil.equals(this.orderid, other.orderid)) && (JceUtil.equals(this.cos_url, other.cos_url)) && (JceUtil.equals(this.line_id, other.line_id)) && (JceUtil.equals(this.collect_type, other.collect_type)) && (JceUtil.equals(this.line_name, other.line_name)) && (JceUtil.equals(this.description, other.description));
    }

    /**
     * Every call prints the trace of a locally thrown and caught exception and returns 0, so all
     * instances hash alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy from Object.clone, so common is shared with the original; null comes back only
     * if cloning is refused.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags 0 to 3 are written without checks.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.common, 0);
        stream.write(this.region_id, 1);
        stream.write(this.orderid, 2);
        stream.write(this.cos_url, 3);
        // Each of the three optional strings is written only when non-null. For example, an object
        // whose line_name is null, with the other strings at their defaults, emits tags 0, 1, 2,
        // 3, 4, 5 and 7, skipping 6.
        if (this.line_id != null) {
            stream.write(this.line_id, 4);
        }
        stream.write(this.collect_type, 5);
        if (this.line_name != null) {
            stream.write(this.line_name, 6);
        }
        if (this.description != null) {
            stream.write(this.description, 7);
        }
    }

    /**
     * Tags 0 to 3 are required and 4 to 7 optional; the numbers must stay matched with writeTo.
     */
    public void readFrom(JceInputStream stream) {
        this.common = ((CommonInfo) stream.read(cache_common, 0, true));
        this.region_id = stream.readString(1, true);
        this.orderid = stream.read(this.orderid, 2, true);
        this.cos_url = stream.readString(3, true);
        this.line_id = stream.readString(4, false);
        // Passing the current collect_type lets it stand when tag 5 is missing.
        this.collect_type = stream.read(this.collect_type, 5, false);
        this.line_name = stream.readString(6, false);
        this.description = stream.readString(7, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.common, "common");
        displayer.display(this.region_id, "region_id");
        displayer.display(this.orderid, "orderid");
        displayer.display(this.cos_url, "cos_url");
        displayer.display(this.line_id, "line_id");
        displayer.display(this.collect_type, "collect_type");
        displayer.display(this.line_name, "line_name");
        displayer.display(this.description, "description");
    }

    /**
     * The flag is true for every field except description, the last, so no separator follows it.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.common, true);
        displayer.displaySimple(this.region_id, true);
        displayer.displaySimple(this.orderid, true);
        displayer.displaySimple(this.cos_url, true);
        displayer.displaySimple(this.line_id, true);
        displayer.displaySimple(this.collect_type, true);
        displayer.displaySimple(this.line_name, true);
        displayer.displaySimple(this.description, false);
    }

    public String className() {
        return "iShare.upload_region_group_req";
    }

    public String fullClassName() {
        return "iShare.upload_region_group_req";
    }
}
