/*
 * Request struct for a group upload: common info, pkg_id and pkg_orderid, group_url, upload_rate,
 * app_id and upload_len, tagged 0 to 6. Tags 0 to 4 are required on decode, while app_id and
 * upload_len are optional, and writeTo omits app_id entirely when it is null. readFrom and writeTo
 * therefore must agree both on tag numbers and on which fields may be absent.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class upload_group_req extends JceStruct
    implements Cloneable
{
    public CommonInfo common = null;

    /**
     * Static template passed to stream.read for tag 0, shared by every instance.
     */
    static CommonInfo cache_common = new CommonInfo();

    public String pkg_id = "";

    public long pkg_orderid = 0L;

    public String group_url = "";

    /**
     * Tag 4, required on decode and written every time.
     */
    public double upload_rate = 0.0D;

    /**
     * Tag 5, optional: writeTo skips it when null, and readFrom accepts its absence.
     */
    public String app_id = "";

    /**
     * Tag 6, optional on decode; a new object starts at 0.0, which is kept if the tag is missing.
     */
    public double upload_len = 0.0D;

    public upload_group_req()
    {
    }

    /**
     * Assigns all seven arguments directly, with no copying or checks.
     */
    public upload_group_req(CommonInfo common, String pkg_id, long pkg_orderid, String group_url, double upload_rate, String app_id, double upload_len)
    {
        this.common = common;
        this.pkg_id = pkg_id;
        this.pkg_orderid = pkg_orderid;
        this.group_url = group_url;
        this.upload_rate = upload_rate;
        this.app_id = app_id;
        this.upload_len = upload_len;
    }

    public CommonInfo getCommon()
    {
        return this.common;
    }

    public void setCommon(CommonInfo common)
    {
        this.common = common;
    }

    public String getPkg_id()
    {
        return this.pkg_id;
    }

    public void setPkg_id(String pkg_id)
    {
        this.pkg_id = pkg_id;
    }

    public long getPkg_orderid()
    {
        return this.pkg_orderid;
    }

    public void setPkg_orderid(long pkg_orderid)
    {
        this.pkg_orderid = pkg_orderid;
    }

    public String getGroup_url()
    {
        return this.group_url;
    }

    public void setGroup_url(String group_url)
    {
        this.group_url = group_url;
    }

    public double getUpload_rate()
    {
        return this.upload_rate;
    }

    public void setUpload_rate(double upload_rate)
    {
        this.upload_rate = upload_rate;
    }

    public String getApp_id()
    {
        return this.app_id;
    }

    public void setApp_id(String app_id)
    {
        this.app_id = app_id;
    }

    public double getUpload_len()
    {
        return this.upload_len;
    }

    public void setUpload_len(double upload_len)
    {
        this.upload_len = upload_len;
    }

    /**
     * Null gives false; otherwise all seven fields, the two doubles included, must match through
     * JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        upload_group_req other = (upload_group_req)o;
        return (JceUtil.equals(this.common, other.common)) && (JceUtil.equals(this.pkg_id, other.pkg_id)) && (JceUtil.equals(this.pkg_orderid, other.pkg_orderid)) && (JceUtil.equals(this.group_url, other.group_url)) && (JceUtil.equals(this.upload_rate, other.upload_rate)) && (JceUtil.equals(this.app_id, other.app_id)) && (JceUtil.equals(this.upload_len, other.upload_len));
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
     * Shallow copy from Object.clone, so the common struct is shared; null is returned only if
     * cloning is refused.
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

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.common, 0);
        stream.write(this.pkg_id, 1);
        stream.write(this.pkg_orderid, 2);
        stream.write(this.group_url, 3);
        stream.write(this.upload_rate, 4);
        // A null app_id leaves tag 5 out of the stream; readFrom reads tag 5 as optional, so the
        // gap is accepted.
        if (this.app_id != null) {
            stream.write(this.app_id, 5);
        }
        // upload_len is written every time, although readFrom treats it as optional.
        stream.write(this.upload_len, 6);
    }

    public void readFrom(JceInputStream stream)
    {
        this.common = ((CommonInfo)stream.read(cache_common, 0, true));
        this.pkg_id = stream.readString(1, true);
        this.pkg_orderid = stream.read(this.pkg_orderid, 2, true);
        this.group_url = stream.readString(3, true);
        this.upload_rate = stream.read(this.upload_rate, 4, true);
        this.app_id = stream.readString(5, false);
        // Passing the current upload_len lets it stand when tag 6 is missing.
        this.upload_len = stream.read(this.upload_len, 6, false);
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.common, "common");
        displayer.display(this.pkg_id, "pkg_id");
        displayer.display(this.pkg_orderid, "pkg_orderid");
        displayer.display(this.group_url, "group_url");
        displayer.display(this.upload_rate, "upload_rate");
        displayer.display(this.app_id, "app_id");
        displayer.display(this.upload_len, "upload_len");
    }

    /**
     * The flag is false only on upload_len, the final field, so no separator follows it.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.common, true);
        displayer.displaySimple(this.pkg_id, true);
        displayer.displaySimple(this.pkg_orderid, true);
        displayer.displaySimple(this.group_url, true);
        displayer.displaySimple(this.upload_rate, true);
        displayer.displaySimple(this.app_id, true);
        displayer.displaySimple(this.upload_len, false);
    }

    public String className()
    {
        return "iShare.upload_group_req";
    }

    public String fullClassName()
    {
        return "iShare.upload_group_req";
    }
}
