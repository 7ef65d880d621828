/*
 * Holds a request made of a CommonInfo, a string pkg_id and a long pkg_orderid, and converts it to
 * and from JCE tagged form. writeTo emits the fields as tags 0, 1 and 2 in declaration order, and
 * readFrom reads the same three tags, each marked required. display writes each value with its
 * field name, while displaySimple writes only the values. Changing a tag in one of writeTo or
 * readFrom without the other breaks the round trip.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class complete_pkg_req extends JceStruct
    implements Cloneable
{
    public CommonInfo common;
    public String pkg_id;
    public long pkg_orderid;

    public complete_pkg_req()
    {
        common = null;
        pkg_id = "";
        pkg_orderid = 0L;
    }

    /**
     * Fields are first reset to the defaults and then overwritten by the arguments, which are
     * stored without checks.
     */
    public complete_pkg_req(CommonInfo common, String pkg_id, long pkg_orderid)
    {
        this.common = null;
        this.pkg_id = "";
        this.pkg_orderid = 0L;
        this.common = common;
        this.pkg_id = pkg_id;
        this.pkg_orderid = pkg_orderid;
    }

    public CommonInfo getCommon()
    {
        return common;
    }

    public void setCommon(CommonInfo common)
    {
        this.common = common;
    }

    public String getPkg_id()
    {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id)
    {
        this.pkg_id = pkg_id;
    }

    public long getPkg_orderid()
    {
        return pkg_orderid;
    }

    public void setPkg_orderid(long pkg_orderid)
    {
        this.pkg_orderid = pkg_orderid;
    }

    /**
     * Two requests are equal when common, pkg_id and pkg_orderid all match through JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        } else
        {
            complete_pkg_req complete_pkg_req1 = (complete_pkg_req)o;
            return JceUtil.equals(common, complete_pkg_req1.common) && JceUtil.equals(pkg_id, complete_pkg_req1.pkg_id) && JceUtil.equals(pkg_orderid, complete_pkg_req1.pkg_orderid);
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

    /**
     * Delegates to the superclass clone, and returns null if that throws
     * CloneNotSupportedException.
     */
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
        jceoutputstream.write(pkg_id, 1);
        jceoutputstream.write(pkg_orderid, 2);
    }

    /**
     * Static template shared by all instances, passed to read so that tag 0 is decoded as a
     * CommonInfo.
     */
    static CommonInfo cache_common = new CommonInfo();

    public void readFrom(JceInputStream jceinputstream)
    {
        common = (CommonInfo)jceinputstream.read(cache_common, 0, true);
        pkg_id = jceinputstream.readString(1, true);
        // The current pkg_orderid is passed in, which selects the long overload of read for tag 2.
        pkg_orderid = jceinputstream.read(pkg_orderid, 2, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(common, "common");
        jcedisplayer.display(pkg_id, "pkg_id");
        jcedisplayer.display(pkg_orderid, "pkg_orderid");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The trailing flag is true for every field except pkg_orderid, the last, so separators
        // appear only between values.
        jcedisplayer.displaySimple(common, true);
        jcedisplayer.displaySimple(pkg_id, true);
        jcedisplayer.displaySimple(pkg_orderid, false);
    }

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className()
    {
        return "iShare.complete_pkg_req";
    }

    public String fullClassName()
    {
        return "iShare.complete_pkg_req";
    }
}
