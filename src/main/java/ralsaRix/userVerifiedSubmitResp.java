/*
 * Wraps a single response header as a JCE struct at tag 0. writeTo always writes it, and readFrom
 * reads it back as required, using the static prototype to select the type. Both display methods
 * print that one field.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class userVerifiedSubmitResp extends JceStruct implements Cloneable
{
    static rspInfo cache_rspMsg = null;

    public rspInfo rspMsg = null;
    public userVerifiedSubmitResp()
    {
        this.rspMsg = null;
    }

    public userVerifiedSubmitResp(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public rspInfo getRspMsg()
    {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }
        userVerifiedSubmitResp t = (userVerifiedSubmitResp) o;
        return JceUtil.equals(this.rspMsg, t.rspMsg);
    }

    public int hashCode()
    {
        try
        {
            // Each call prints a stack trace and then returns 0, so all instances share one hash
            // value.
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
        // No null check, so the header is always part of a successful encoding.
        _os.write(this.rspMsg, 0);
    }

    /**
     * Follows the null field initializer in textual order, so this prototype is what readFrom
     * receives.
     */
    static 
    {
        cache_rspMsg = new rspInfo();
    }

    public void readFrom(JceInputStream _is)
    {
        // Required, so decoding depends on tag 0 being in the input.
        this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // False because there is no later field needing a separator.
        _ds.displaySimple(this.rspMsg, false);
    }

    public String className()
    {
        return "ralsaRix.userVerifiedSubmitResp";
    }

    public String fullClassName()
    {
        return "ralsaRix.userVerifiedSubmitResp";
    }
}
