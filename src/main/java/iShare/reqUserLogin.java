/*
 * Carries the fields of a login request in Jce tagged form under tags 0 to 5: a user struct,
 * version and channel strings, an int type, and imei and ticket strings. writeTo emits the tags in
 * ascending order and readFrom reads the same tags back. Tags 0 to 2 are flagged required and tags
 * 3 to 5 optional. A null imei or ticket is left out of the output entirely.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserLogin extends JceStruct implements Cloneable
{
    public iShare.reqUser user = null;
    public String version = "";
    public String channel = "";
    /**
     * type defaults to 0 and keeps its current value on read when tag 3 is absent.
     */
    public int type = 0;
    public String imei = "";
    public String ticket = "";

    public reqUserLogin()
    {
    }

    public reqUserLogin(reqUser _user, String _version, String _channel, int _type, String _imei, String _ticket)
    {
        this.user = _user;
        this.version = _version;
        this.channel = _channel;
        this.type = _type;
        this.imei = _imei;
        this.ticket = _ticket;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser _user)
    {
        this.user = _user;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String _version)
    {
        this.version = _version;
    }

    public String getChannel()
    {
        return channel;
    }

    public void setChannel(String _channel)
    {
        this.channel = _channel;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int _type)
    {
        this.type = _type;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String _imei)
    {
        this.imei = _imei;
    }

    public String getTicket()
    {
        return ticket;
    }

    public void setTicket(String _ticket)
    {
        this.ticket = _ticket;
    }

    /**
     * All six fields are compared pairwise with JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        reqUserLogin t = (reqUserLogin) o;
        return (JceUtil.equals(user, t.user))
                && (JceUtil.equals(version, t.version))
                && (JceUtil.equals(channel, t.channel))
                && (JceUtil.equals(type, t.type))
                && (JceUtil.equals(imei, t.imei))
                && (JceUtil.equals(ticket, t.ticket));
    }

    /**
     * Returns the constant 0 after printing a stack trace, so equal objects always share a hash.
     */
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
     * Shallow copy via Object.clone; the nested user is not duplicated.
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

    /**
     * version and channel are written without null checks, matching readFrom, which treats tags 1
     * and 2 as required.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(user, 0);
        _os.write(version, 1);
        _os.write(channel, 2);
        _os.write(type, 3);
        // Only imei and ticket are guarded. A null value drops its tag, which readFrom tolerates
        // because tags 4 and 5 are optional.
        if (null != imei)
        {
            _os.write(imei, 4);
        }
        if (null != ticket)
        {
            _os.write(ticket, 5);
        }
    }
    /**
     * Static template naming the struct type read under tag 0.
     */
    static reqUser cache_user = new reqUser();

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser) _is.read(cache_user, 0, true);
        version = _is.readString(1, true);
        channel = _is.readString(2, true);
        type = (int) _is.read(type, 3, false);
        imei = _is.readString(4, false);
        ticket = _is.readString(5, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(version, "version");
        _ds.display(channel, "channel");
        _ds.display(type, "type");
        _ds.display(imei, "imei");
        _ds.display(ticket, "ticket");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        _ds.displaySimple(version, true);
        _ds.displaySimple(channel, true);
        _ds.displaySimple(type, true);
        _ds.displaySimple(imei, true);
        _ds.displaySimple(ticket, false);
    }

    /**
     * These literal names must be kept in step with the class name and package by hand.
     */
    public String className() {
        return "iShare.reqUserLogin";
    }

    public String fullClassName() {
        return "iShare.reqUserLogin";
    }
}
