/*
 * Holds a VIP flag and three text fields and moves them through the JCE tagged encoding at tags 0
 * to 3. Only the flag at tag 0 is required: writeTo always writes it and skips any null string,
 * and readFrom requires tag 0 while reading the strings as optional. No nested structs appear, so
 * there are no static prototypes, and strings are decoded directly with readString.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class vipUserInfo extends JceStruct implements Cloneable
{

    public boolean isVip = false;
    /**
     * Strings start empty rather than null, so a default object writes all four tags.
     */
    public String privilege = "";
    public String unreach_reason = "";
    public String privilege_duration = "";
    public vipUserInfo()
    {
        this.isVip = false;
        this.privilege = "";
        this.unreach_reason = "";
        this.privilege_duration = "";
    }

    /**
     * Stores the arguments as given; a null string here leaves that tag out of writeTo's output.
     */
    public vipUserInfo(boolean isVip, String privilege, String unreach_reason, String privilege_duration)
    {
        this.isVip = isVip;
        this.privilege = privilege;
        this.unreach_reason = unreach_reason;
        this.privilege_duration = privilege_duration;
    }

    public boolean getIsVip()
    {
        return this.isVip;
    }

    public void setIsVip(boolean isVip)
    {
        this.isVip = isVip;
    }

    public String getPrivilege()
    {
        return this.privilege;
    }

    public void setPrivilege(String privilege)
    {
        this.privilege = privilege;
    }

    public String getUnreach_reason()
    {
        return this.unreach_reason;
    }

    public void setUnreach_reason(String unreach_reason)
    {
        this.unreach_reason = unreach_reason;
    }

    public String getPrivilege_duration()
    {
        return this.privilege_duration;
    }

    public void setPrivilege_duration(String privilege_duration)
    {
        this.privilege_duration = privilege_duration;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }
        vipUserInfo t = (vipUserInfo) o;
        // Equal only when the flag and all three strings match.
        return JceUtil.equals(this.isVip, t.isVip) && JceUtil.equals(this.privilege, t.privilege) && JceUtil.equals(this.unreach_reason, t.unreach_reason) && JceUtil.equals(this.privilege_duration, t.privilege_duration);
    }

    public int hashCode()
    {
        try
        {
            // Each call prints a stack trace and then returns 0, so every instance hashes alike.
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A boolean cannot be null, so the flag is written with no check.
        _os.write(this.isVip, 0);
        // Null strings are skipped; for example, privilege = null emits only tags 0, 2 and 3.
        if(this.privilege != null)
        {
            _os.write(this.privilege, 1);
        }
        if(this.unreach_reason != null)
        {
            _os.write(this.unreach_reason, 2);
        }
        if(this.privilege_duration != null)
        {
            _os.write(this.privilege_duration, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // The current flag is passed as the default for a missing tag 0, although the field is
        // also marked required.
        this.isVip = _is.read(this.isVip, 0, true);
        // Strings take no default from the current value; the field is set to whatever readString
        // returns for the tag.
        this.privilege = _is.readString(1, false);
        this.unreach_reason = _is.readString(2, false);
        this.privilege_duration = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.isVip, "isVip");
        _ds.display(this.privilege, "privilege");
        _ds.display(this.unreach_reason, "unreach_reason");
        _ds.display(this.privilege_duration, "privilege_duration");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // True on the first three fields and false on the last, so separators fall only between
        // fields.
        _ds.displaySimple(this.isVip, true);
        _ds.displaySimple(this.privilege, true);
        _ds.displaySimple(this.unreach_reason, true);
        _ds.displaySimple(this.privilege_duration, false);
    }

    public String className()
    {
        return "ralsaRix.vipUserInfo";
    }

    public String fullClassName()
    {
        return "ralsaRix.vipUserInfo";
    }
}
