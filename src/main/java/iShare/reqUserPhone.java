/*
 * Carries a user struct, a phone string and an optional invite_code string in Jce tagged form
 * under tags 0, 1 and 2. user and phone are written unconditionally and read as required.
 * invite_code is skipped on write when null and read as optional.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserPhone extends JceStruct implements Cloneable
{
    public iShare.reqUser user = null;
    public String phone = "";
    public String invite_code = "";

    public reqUserPhone()
    {
    }

    public reqUserPhone(reqUser _user, String _phone, String _invite_code)
    {
        this.user = _user;
        this.phone = _phone;
        this.invite_code = _invite_code;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser _user)
    {
        this.user = _user;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String _phone)
    {
        this.phone = _phone;
    }

    public String getInvite_code()
    {
        return invite_code;
    }

    public void setInvite_code(String _invite_code)
    {
        this.invite_code = _invite_code;
    }

    /**
     * Compares the three fields with JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        reqUserPhone t = (reqUserPhone) o;
        return (JceUtil.equals(user, t.user))
                && (JceUtil.equals(phone, t.phone))
                && (JceUtil.equals(invite_code, t.invite_code));
    }

    /**
     * Always returns 0 after printing a stack trace, so it never disagrees with equals.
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
     * Object.clone shallow copy, which shares the user struct with the original.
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
        _os.write(user, 0);
        _os.write(phone, 1);
        // The null guard keeps a null invite_code out of the output; readFrom's optional flag on
        // tag 2 accepts its absence.
        if (null != invite_code)
        {
            _os.write(invite_code, 2);
        }
    }
    /**
     * Static template naming the struct type read under tag 0.
     */
    static reqUser cache_user = new reqUser();

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser) _is.read(cache_user, 0, true);
        phone = _is.readString(1, true);
        invite_code = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(phone, "phone");
        _ds.display(invite_code, "invite_code");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The separator flag is false only on the final field.
        _ds.displaySimple(user, true);
        _ds.displaySimple(phone, true);
        _ds.displaySimple(invite_code, false);
    }

    /**
     * className and fullClassName return the same literal, which must be updated by hand if the
     * class moves.
     */
    public String className() {
        return "iShare.reqUserPhone";
    }

    public String fullClassName() {
        return "iShare.reqUserPhone";
    }
}
