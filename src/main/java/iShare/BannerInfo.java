/*
 * Serializes a banner entry, made of an int id, a picture URL and detail text, under JCE tags 0, 1
 * and 2. All three tags are written every time and read as required fields. Equality compares the
 * three fields, and the display output lists them in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 广告轮播条
 */
public final class BannerInfo extends JceStruct implements Cloneable {

    /**
     * Empty strings instead of null give a default banner a value for each tag.
     */
    public BannerInfo()
    {
        banner_id = 0;
        pic_url = "";
        detail = "";
    }

    /**
     * Stores the arguments as given; the URL and text are not checked.
     */
    public BannerInfo(int banner_id, String pic_url, String detail)
    {
        this.banner_id = banner_id;
        this.pic_url = pic_url;
        this.detail = detail;
    }

    public int getBanner_id()
    {
        return banner_id;
    }

    public void setBanner_id(int banner_id)
    {
        this.banner_id = banner_id;
    }

    public String getPic_url()
    {
        return pic_url;
    }

    public void setPic_url(String pic_url)
    {
        this.pic_url = pic_url;
    }

    public String getDetail()
    {
        return detail;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        BannerInfo t = (BannerInfo)o;
        // True only when the id, URL and detail all match through JceUtil.equals.
        return (
            JceUtil.equals(this.banner_id, t.banner_id)
            && JceUtil.equals(this.pic_url, t.pic_url)
            && JceUtil.equals(this.detail, t.detail)
        );
    }

    @Override
    public int hashCode()
    {
        // Always returns 0, printing a stack trace on each call.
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

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // Returns null instead of throwing when cloning is refused.
            o = (BannerInfo) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Tags 0–2 must stay aligned with readFrom; a new field would need tag 3 in both methods.
        _os.write(banner_id, 0);
        _os.write(pic_url, 1);
        _os.write(detail, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each read passes true, so all three tags are treated as required.
        banner_id = _is.read(banner_id, 0, true);
        pic_url = _is.readString(1, true);
        detail = _is.readString(2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(banner_id, "banner_id");
        _ds.display(pic_url, "pic_url");
        _ds.display(detail, "detail");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only detail, the last field, passes false.
        _ds.displaySimple(banner_id, true);
        _ds.displaySimple(pic_url, true);
        _ds.displaySimple(detail, false);
    }

    /**
     * banner id
     */
    public int banner_id;

    /**
     * 图片 url
     */
    public String pic_url;

    /**
     * 内容
     */
    public String detail;

    /**
     * Returns the same package-qualified name as fullClassName.
     */
    public String className()
    {
        return "iShare.BannerInfo";
    }

    public String fullClassName()
    {
        return "iShare.BannerInfo";
    }
}
