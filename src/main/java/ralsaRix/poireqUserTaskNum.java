/*
 * Packs an openid, an imei and a version string into a JCE struct with tags 0, 1 and 2. It has no
 * nested struct, so it needs no static type sample. writeTo and readFrom treat every tag as
 * present: each string is written unconditionally and read as required. display and displaySimple
 * print the three strings in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqUserTaskNum extends JceStruct implements Cloneable
{

    public poireqUserTaskNum()
    {
        openid = "";
        imei = "";
        version = "";
    }

    /**
     * Sets the empty-string defaults first, then replaces them with the three arguments.
     */
    public poireqUserTaskNum(String newOpenid, String newImei, String newVersion)
    {
        openid = "";
        imei = "";
        version = "";
        openid = newOpenid;
        imei = newImei;
        version = newVersion;
    }

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String newOpenid)
    {
        openid = newOpenid;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String newImei)
    {
        imei = newImei;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String newVersion)
    {
        version = newVersion;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqUserTaskNum other = (poireqUserTaskNum)obj;
        return JceUtil.equals(openid, other.openid) && JceUtil.equals(imei, other.imei) && JceUtil.equals(version, other.version);
    }

    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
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
        // These tag numbers must match readFrom and the peer's schema; renumbering a field makes
        // existing messages decode into the wrong field or fail.
        jceoutputstream.write(openid, 0);
        jceoutputstream.write(imei, 1);
        jceoutputstream.write(version, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each readString is required, so the stream rejects a message missing any of tags 0 to 2.
        openid = jceinputstream.readString(0, true);
        imei = jceinputstream.readString(1, true);
        version = jceinputstream.readString(2, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(openid, "openid");
        jcedisplayer.display(imei, "imei");
        jcedisplayer.display(version, "version");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(openid, true);
        jcedisplayer.displaySimple(imei, true);
        // The false on version keeps a separator from trailing the last field.
        jcedisplayer.displaySimple(version, false);
    }

    public String openid;
    public String imei;
    public String version;

    public String className()
    {
        return "ralsaRix.poireqUserTaskNum";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqUserTaskNum";
    }
}
