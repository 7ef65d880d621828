/*
 * Holds three strings, openid, imei and version, and encodes them in JCE under tags 0, 1 and 2.
 * writeTo and readFrom use the same tag order, and display and displaySimple print the same three
 * fields as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadreqUserTaskNum extends JceStruct implements Cloneable
{
    /**
     * Strings start empty rather than null, so a default instance has a value for each of the
     * three tags writeTo emits.
     */
    public roadreqUserTaskNum()
    {
        this.openid = "";
        this.imei = "";
        this.version = "";
    }

    public roadreqUserTaskNum(String openid, String imei, String version)
    {
        this.openid = openid;
        this.imei = imei;
        this.version = version;
    }

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }
    public String openid = "";

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }
    public String imei = "";

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
    public String version = "";

    /**
     * Returns false for null, otherwise true only when openid, imei and version each match under
     * JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        roadreqUserTaskNum other = (roadreqUserTaskNum) obj;
        return (
                   JceUtil.equals(this.openid, other.openid)&&
                   JceUtil.equals(this.imei, other.imei)&&
                   JceUtil.equals(this.version, other.version));
    }

    public int hashCode()
    {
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

    /**
     * All fields are immutable Strings, so the shallow copy from Object.clone shares nothing that
     * can change.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.openid, 0);
        _os.write(this.imei, 1);
        _os.write(this.version, 2);
    }

    /**
     * All three tags are required, so unlike roadreqUserOrderList, where version is optional, a
     * stream lacking tag 2 fails to decode with an exception.
     */
    public void readFrom(JceInputStream _is)
    {
        this.openid = _is.readString(0, true);
        this.imei = _is.readString(1, true);
        this.version = _is.readString(2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.openid, "openid");
        _ds.display(this.imei, "imei");
        _ds.display(this.version, "version");
    }

    /**
     * Each value is followed by a separator except version, which passes false as the last field.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.openid, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, false);
    }

    public String className()
    {
        return "ralsaRix.roadreqUserTaskNum";
    }

    public String fullClassName()
    {
        return "ralsaRix.roadreqUserTaskNum";
    }
}
