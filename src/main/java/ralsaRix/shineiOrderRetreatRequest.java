/*
 * Wraps a single reqUser under JCE tag 0 and serializes it by extending JceStruct. writeTo emits
 * that tag, and readFrom requires it and decodes it through a static reqUser template built once
 * when the class loads. The remaining methods compare, display and name this one field.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class shineiOrderRetreatRequest extends JceStruct implements Cloneable
{

    public shineiOrderRetreatRequest()
    {
        user = null;
    }

    public shineiOrderRetreatRequest(reqUser requser)
    {
        user = null;
        user = requser;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser requser)
    {
        user = requser;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            ralsaRix.shineiOrderRetreatRequest shineiorderretreatrequest = (ralsaRix.shineiOrderRetreatRequest)obj;
            // Equality depends only on user, compared through JceUtil.equals; a null argument
            // returned false above.
            return JceUtil.equals(user, shineiorderretreatrequest.user);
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
        // No null guard here. Tag 0 is required on read, so a message without it cannot be
        // decoded.
        jceoutputstream.write(user, 0);
    }

    static 
    {
        // Runs at class load, so the template exists before any readFrom.
        cache_user = new reqUser();
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        user = (ralsaRix.reqUser)jceinputstream.read(cache_user, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(user, "user");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // user is the only value, so it is passed with the separator flag off.
        jcedisplayer.displaySimple(user, false);
    }

    public String className()
    {
        return "ralsaRix.shineiOrderRetreatRequest";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineiOrderRetreatRequest";
    }

    public reqUser user;
    static reqUser cache_user;
}
