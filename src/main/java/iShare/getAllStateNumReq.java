/*
 * Wraps a single CommonInfo in a JCE struct. writeTo puts it under tag 0, and readFrom requires
 * tag 0 back, using the static cache_common as the template for the nested type. equals compares
 * only that field, and both display methods write just that one value into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getAllStateNumReq extends JceStruct
    implements Cloneable
{

    /**
     * common starts null and is only filled by the other constructor, setCommon or readFrom.
     */
    public getAllStateNumReq()
    {
        common = null;
    }

    public getAllStateNumReq(CommonInfo commoninfo)
    {
        common = null;
        common = commoninfo;
    }

    public CommonInfo getCommon()
    {
        return common;
    }

    public void setCommon(CommonInfo commoninfo)
    {
        common = commoninfo;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            getAllStateNumReq getallstatenumreq = (getAllStateNumReq)obj;
            return JceUtil.equals(common, getallstatenumreq.common);
        }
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
        jceoutputstream.write(common, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tag 0 is required, so a message without it fails to decode rather than leaving common
        // null.
        common = (CommonInfo)jceinputstream.read(cache_common, 0, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(common, "common");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // The only field is also the last, so its separator flag is off.
        jcedisplayer.displaySimple(common, false);
    }

    public String className()
    {
        return "iShare.getAllStateNumReq";
    }

    public String fullClassName()
    {
        return "iShare.getAllStateNumReq";
    }

    /**
     * One static template shared by every readFrom call on this class.
     */
    static CommonInfo cache_common = new CommonInfo();
    public CommonInfo common;

}
