/*
 * Carries one report of eleven fields through the JCE wire format: a CommonInfo, an order number,
 * a package id, a list of link ids, a URL, an error type and five doubles. writeTo encodes the
 * fields under tags 0 to 10, and readFrom decodes them from the same tags, each marked required.
 * The static cache_ objects act as type templates for the nested struct and the string list.
 * equals compares all eleven fields, and display and displaySimple print them in tag order as
 * text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
* 上报数据错误接口
*/
public final class UploadRealTimeErrorInfo extends JceStruct
        implements Cloneable
{
    public CommonInfo common = null;

    public long order_id = 0L;

    public String package_id = "";

    /**
     * Starts as null rather than an empty list; readFrom replaces it with the list decoded from
     * tag 3.
     */
    public ArrayList<String> link_ids = null;

    public String url = "";

    public int err_type = 0;

    public double direct_angle = 0.0D;

    public double err_lng = 0.0D;

    public double err_lat = 0.0D;

    public double video_lng = 0.0D;

    public double video_lat = 0.0D;

    public UploadRealTimeErrorInfo()
    {
    }

    /**
     * Stores each argument as given; link_ids and common are kept by reference, so later changes
     * made through the caller's objects show up here.
     */
    public UploadRealTimeErrorInfo(CommonInfo common, long order_id, String package_id, ArrayList<String> link_ids, String url, int err_type, double direct_angle, double err_lng, double err_lat, double video_lng, double video_lat)
    {
        this.common = common;
        this.order_id = order_id;
        this.package_id = package_id;
        this.link_ids = link_ids;
        this.url = url;
        this.err_type = err_type;
        this.direct_angle = direct_angle;
        this.err_lng = err_lng;
        this.err_lat = err_lat;
        this.video_lng = video_lng;
        this.video_lat = video_lat;
    }

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public long getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getPackage_id() {
        return this.package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public ArrayList<String> getLink_ids() {
        return this.link_ids;
    }

    public void setLink_ids(ArrayList<String> link_ids) {
        this.link_ids = link_ids;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getErr_type() {
        return this.err_type;
    }

    public void setErr_type(int err_type) {
        this.err_type = err_type;
    }

    public double getDirect_angle() {
        return this.direct_angle;
    }

    public void setDirect_angle(double direct_angle) {
        this.direct_angle = direct_angle;
    }

    public double getErr_lng() {
        return this.err_lng;
    }

    public void setErr_lng(double err_lng) {
        this.err_lng = err_lng;
    }

    public double getErr_lat() {
        return this.err_lat;
    }

    public void setErr_lat(double err_lat) {
        this.err_lat = err_lat;
    }

    public double getVideo_lng() {
        return this.video_lng;
    }

    public void setVideo_lng(double video_lng) {
        this.video_lng = video_lng;
    }

    public double getVideo_lat() {
        return this.video_lat;
    }

    public void setVideo_lat(double video_lat) {
        this.video_lat = video_lat;
    }

    /**
     * Joins eleven JceUtil.equals checks with &&, so evaluation stops at the first field that
     * differs, comparing common first and video_lat last.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        UploadRealTimeErrorInfo other = (UploadRealTimeErrorInfo)o;
        return (JceUtil.equals(this.common, other.common)) && (JceUtil.equals(this.order_id, other.order_id)) && (JceUtil.equals(this.package_id, other.package_id)) && (JceUtil.equals(this.link_ids, other.link_ids)) && (JceUtil.equals(this.url, other.url)) && (JceUtil.equals(this.err_type, other.err_type)) && (JceUtil.equals(this.direct_angle, other.direct_angle)) && (JceUtil.equals(this.err_lng, other.err_lng)) && (JceUtil.equals(this.err_lat, other.err_lat)) && (JceUtil.equals(this.video_lng, other.video_lng)) && (JceUtil.equals(this.video_lat, other.video_lat));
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
     * Tag numbers 0 to 10 follow the field order, and each must match the tag readFrom uses for
     * that field; otherwise values land in the wrong field or fail to decode.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.common, 0);

        stream.write(this.order_id, 1);

        stream.write(this.package_id, 2);

        stream.write(this.link_ids, 3);

        stream.write(this.url, 4);

        stream.write(this.err_type, 5);

        stream.write(this.direct_angle, 6);

        stream.write(this.err_lng, 7);

        stream.write(this.err_lat, 8);

        stream.write(this.video_lng, 9);

        stream.write(this.video_lat, 10);
    }

    /**
     * Instance handed to the stream when reading tag 0 so it knows to build a CommonInfo; shared
     * by all instances of this class.
     */
    static CommonInfo cache_common = new CommonInfo();

    /**
     * Template for tag 3. Generic types are erased at runtime, so the one empty-string element
     * added below is what tells the decoder the list holds strings.
     */
    static ArrayList<String> cache_link_ids = new ArrayList<String>();

    static {
        cache_link_ids.add("");
    }

    /**
     * Mirrors writeTo tag by tag, all required; primitive reads pass the current field value only
     * to pick the matching read overload for int, long or double.
     */
    public void readFrom(JceInputStream stream) {
        this.common = ((CommonInfo)stream.read(cache_common, 0, true));

        this.order_id = stream.read(this.order_id, 1, true);

        this.package_id = stream.readString(2, true);

        // The raw ArrayList result is assigned unchecked; its elements are strings because the
        // template's sample element is one.
        this.link_ids = ((ArrayList)stream.read(cache_link_ids, 3, true));

        this.url = stream.readString(4, true);

        this.err_type = stream.read(this.err_type, 5, true);

        this.direct_angle = stream.read(this.direct_angle, 6, true);

        this.err_lng = stream.read(this.err_lng, 7, true);

        this.err_lat = stream.read(this.err_lat, 8, true);

        this.video_lng = stream.read(this.video_lng, 9, true);

        this.video_lat = stream.read(this.video_lat, 10, true);
    }

    /**
     * Writes one labelled entry per field, in tag order, through a JceDisplayer built at the given
     * nesting level.
     */
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.common, "common");
        displayer.display(this.order_id, "order_id");
        displayer.display(this.package_id, "package_id");
        displayer.display(this.link_ids, "link_ids");
        displayer.display(this.url, "url");
        displayer.display(this.err_type, "err_type");
        displayer.display(this.direct_angle, "direct_angle");
        displayer.display(this.err_lng, "err_lng");
        displayer.display(this.err_lat, "err_lat");
        displayer.display(this.video_lng, "video_lng");
        displayer.display(this.video_lat, "video_lat");
    }

    /**
     * Unlabelled compact form; each field but video_lat passes true so a separator follows it, and
     * video_lat passes false to end the record.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.common, true);
        displayer.displaySimple(this.order_id, true);
        displayer.displaySimple(this.package_id, true);
        displayer.displaySimple(this.link_ids, true);
        displayer.displaySimple(this.url, true);
        displayer.displaySimple(this.err_type, true);
        displayer.displaySimple(this.direct_angle, true);
        displayer.displaySimple(this.err_lng, true);
        displayer.displaySimple(this.err_lat, true);
        displayer.displaySimple(this.video_lng, true);
        displayer.displaySimple(this.video_lat, false);
    }

    /**
     * className and fullClassName return the same package-qualified name.
     */
    public String className() {
        return "iShare.UploadRealTimeErrorInfo";
    }

    public String fullClassName() {
        return "iShare.UploadRealTimeErrorInfo";
    }
}
