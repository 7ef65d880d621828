/*
 * Carries one entry of an activity list: an int message id, a picture URL, detail text, a short
 * top, a tag and a short read. It is serialized with JCE tags 0–5 in field order. Unlike the
 * optional fields in the request structs, every field here is written without any condition and
 * read with the required flag. Equality and both display methods cover all six fields in the same
 * order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 活动列表结构体
 */
public final class ActivityInfo extends JceStruct implements Cloneable {

    /**
     * Strings start empty and numbers start at zero, so a default instance has a value for every
     * field that writeTo emits.
     */
    public ActivityInfo()
    {
        msg_id = 0;
        pic_url = "";
        detail = "";
        top = 0;
        tag = "";
        read = 0;
    }

    /**
     * top and read are shorts, so int arguments need a cast, for example (short) 1.
     */
    public ActivityInfo(int msg_id, String pic_url, String detail, short top, String tag, short read)
    {
        this.msg_id = msg_id;
        this.pic_url = pic_url;
        this.detail = detail;
        this.top = top;
        this.tag = tag;
        this.read = read;
    }

    public int getMsg_id()
    {
        return msg_id;
    }

    public void setMsg_id(int msg_id)
    {
        this.msg_id = msg_id;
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

    public short getTop()
    {
        return top;
    }

    public void setTop(short top)
    {
        this.top = top;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public short getRead()
    {
        return read;
    }

    public void setRead(short read)
    {
        this.read = read;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        ActivityInfo t = (ActivityInfo)o;
        // Equality covers all six fields in declaration order.
        return (
            JceUtil.equals(this.msg_id, t.msg_id)
            && JceUtil.equals(this.pic_url, t.pic_url)
            && JceUtil.equals(this.detail, t.detail)
            && JceUtil.equals(this.top, t.top)
            && JceUtil.equals(this.tag, t.tag)
            && JceUtil.equals(this.read, t.read)
        );
    }

    @Override
    public int hashCode()
    {
        // Returns 0 for any instance, after printing a stack trace.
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
            // Returns null rather than throwing if cloning raises CloneNotSupportedException.
            o = (ActivityInfo) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // All six fields are written with no null check, under tags 0–5 in declaration order;
        // readFrom expects the same tags.
        _os.write(msg_id, 0);
        _os.write(pic_url, 1);
        _os.write(detail, 2);
        _os.write(top, 3);
        _os.write(tag, 4);
        _os.write(read, 5);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Every tag is read with the required flag set to true, matching the writes that have no
        // condition.
        msg_id = _is.read(msg_id, 0, true);
        pic_url = _is.readString(1, true);
        detail = _is.readString(2, true);
        // Passing the current short value selects the short overload of read, so top keeps the
        // same wire type that writeTo uses.
        top = _is.read(top, 3, true);
        tag = _is.readString(4, true);
        read = _is.read(read, 5, true);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msg_id, "msg_id");
        _ds.display(pic_url, "pic_url");
        _ds.display(detail, "detail");
        _ds.display(top, "top");
        _ds.display(tag, "tag");
        _ds.display(read, "read");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields appear in writeTo order, and only the final one passes false.
        _ds.displaySimple(msg_id, true);
        _ds.displaySimple(pic_url, true);
        _ds.displaySimple(detail, true);
        _ds.displaySimple(top, true);
        _ds.displaySimple(tag, true);
        _ds.displaySimple(read, false);
    }

    /**
     * 消息id
     */
    public int msg_id;

    /**
     * 图片url
     */
    public String pic_url;

    /**
     * 详情
     */
    public String detail;

    /**
     * 是否置顶
     */
    public short top;

    /**
     * 标签
     */
    public String tag;

    /**
     * 是否已读
     */
    public short read;

    /**
     * Returns the package-qualified struct name; both methods return the same text.
     */
    public String className()
    {
        return "iShare.ActivityInfo";
    }

    public String fullClassName()
    {
        return "iShare.ActivityInfo";
    }
}
