/*
 * Wraps a single user struct as a JCE request, encoded at tag 0 by writeTo and decoded as a
 * required field by readFrom. The static prototype built in the static block tells the stream
 * which type to decode, and both display methods print the one field.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class userVerifiedSatusRequest extends JceStruct implements Cloneable
{
    static reqUser cache_user = null;

    public reqUser user = null;
    public userVerifiedSatusRequest()
    {
        this.user = null;
    }

    public userVerifiedSatusRequest(reqUser user)
    {
        this.user = user;
    }

    public reqUser getUser()
    {
        return this.user;
    }

    public void setUser(reqUser user)
    {
        this.user = user;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }
        userVerifiedSatusRequest t = (userVerifiedSatusRequest) o;
        return JceUtil.equals(this.user, t.user);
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
        // Writes the user with no null check, so a successful encoding always carries tag 0.
        _os.write(this.user, 0);
    }

    /**
     * Replaces the null from the field initializer, which runs first because static initializers
     * execute in textual order.
     */
    static 
    {
        cache_user = new reqUser();
    }

    public void readFrom(JceInputStream _is)
    {
        // Marked required, so decoding depends on tag 0 being present in the input.
        this.user = (reqUser)_is.read(cache_user, 0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // False because user is the only field, so no trailing separator is added.
        _ds.displaySimple(this.user, false);
    }

    public String className()
    {
        return "ralsaRix.userVerifiedSatusRequest";
    }

    public String fullClassName()
    {
        return "ralsaRix.userVerifiedSatusRequest";
    }
}
