/*
 * Bundles the context of one client: openid, version and vcode strings, an int module id, two
 * double coordinates, an imei and a token. It is serialized with JCE tags 0–7 in field order. Only
 * the first three strings are required on read. The module id and coordinates are always written
 * but read as optional, while imei and token are written only when non-null and read as optional.
 * Equality compares all eight fields, and the display methods list them in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * common info
 */
public final class CommonInfo extends JceStruct implements Cloneable {

    /**
     * Defaults to empty strings and zeros, so a fresh instance writes all eight tags.
     */
    public CommonInfo()
    {
        openid = "";
        version = "";
        vcode = "";
        module_id = 0;
        loc_x = 0.0D;
        loc_y = 0.0D;
        imei = "";
        token = "";
    }

    /**
     * Passing null for imei or token makes writeTo skip tag 6 or tag 7.
     */
    public CommonInfo(String openid, String version, String vcode, int module_id, double loc_x, double loc_y, String imei, String token)
    {
        this.openid = openid;
        this.version = version;
        this.vcode = vcode;
        this.module_id = module_id;
        this.loc_x = loc_x;
        this.loc_y = loc_y;
        this.imei = imei;
        this.token = token;
    }

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getVcode()
    {
        return vcode;
    }

    public void setVcode(String vcode)
    {
        this.vcode = vcode;
    }

    public int getModule_id()
    {
        return module_id;
    }

    public void setModule_id(int module_id)
    {
        this.module_id = module_id;
    }

    public double getLoc_x()
    {
        return loc_x;
    }

    public void setLoc_x(double loc_x)
    {
        this.loc_x = loc_x;
    }

    public double getLoc_y()
    {
        return loc_y;
    }

    public void setLoc_y(double loc_y)
    {
        this.loc_y = loc_y;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        CommonInfo t = (CommonInfo)o;
        // Equal only if all eight fields match pair by pair.
        return (
            JceUtil.equals(this.openid, t.openid)
            && JceUtil.equals(this.version, t.version)
            && JceUtil.equals(this.vcode, t.vcode)
            && JceUtil.equals(this.module_id, t.module_id)
            && JceUtil.equals(this.loc_x, t.loc_x)
            && JceUtil.equals(this.loc_y, t.loc_y)
            && JceUtil.equals(this.imei, t.imei)
            && JceUtil.equals(this.token, t.token)
        );
    }

    @Override
    public int hashCode()
    {
        // Returns 0 for every instance and prints a stack trace on each call.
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
            o = (CommonInfo) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // openid, version, vcode, module_id and both coordinates are written under tags 0–5 with
        // no condition.
        _os.write(openid, 0);
        _os.write(version, 1);
        _os.write(vcode, 2);
        _os.write(module_id, 3);
        _os.write(loc_x, 4);
        _os.write(loc_y, 5);
        // Tags 6 and 7 are optional, so a null imei or token is left out of the stream.
        if (null != imei)
        {
            _os.write(imei, 6);
        }
        if (null != token)
        {
            _os.write(token, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Only tags 0–2 are required. Tags 3–5 are read as optional, passing the current field
        // value so the matching int or double overload is chosen.
        openid = _is.readString(0, true);
        version = _is.readString(1, true);
        vcode = _is.readString(2, true);
        module_id = _is.read(module_id, 3, false);
        loc_x = _is.read(loc_x, 4, false);
        loc_y = _is.read(loc_y, 5, false);
        // imei and token are read as optional, matching their conditional writes.
        imei = _is.readString(6, false);
        token = _is.readString(7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(version, "version");
        _ds.display(vcode, "vcode");
        _ds.display(module_id, "module_id");
        _ds.display(loc_x, "loc_x");
        _ds.display(loc_y, "loc_y");
        _ds.display(imei, "imei");
        _ds.display(token, "token");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field but token passes true; token comes last and passes false.
        _ds.displaySimple(openid, true);
        _ds.displaySimple(version, true);
        _ds.displaySimple(vcode, true);
        _ds.displaySimple(module_id, true);
        _ds.displaySimple(loc_x, true);
        _ds.displaySimple(loc_y, true);
        _ds.displaySimple(imei, true);
        _ds.displaySimple(token, false);
    }

    /**
     * openID
     */
    public String openid;

    /**
     * 版本号
     */
    public String version;

    /**
     * Serialized under tag 2 and required on read, between version and module_id.
     */
    public String vcode;

    /**
     * 模块ID
     */
    public int module_id;

    /**
     * 经度
     */
    public double loc_x;

    /**
     * 纬度
     */
    public double loc_y;

    /**
     * IMEI号
     */
    public String imei;

    /**
     * Serialized under tag 7 only when non-null, and read as optional.
     */
    public String token;

    /**
     * Returns the package-qualified name, identical to fullClassName.
     */
    public String className()
    {
        return "iShare.CommonInfo";
    }

    public String fullClassName()
    {
        return "iShare.CommonInfo";
    }
}
