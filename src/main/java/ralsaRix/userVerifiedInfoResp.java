/*
 * Carries a three-field response through the JCE tagged encoding: a response header at tag 0 and
 * two info structs at tags 1 and 2. writeTo and readFrom must agree on these tag numbers. readFrom
 * passes the static prototypes built in the static block so the stream knows which struct type
 * each tag decodes into. display and displaySimple render the same fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class userVerifiedInfoResp extends JceStruct implements Cloneable
{
    /**
     * Shared prototypes handed to readFrom so the stream knows which struct type to decode at each
     * tag.
     */
    static rspInfo cache_rspMsg = null;
    static userVerifiedInfo cache_v_info = null;
    static userDetailInfo cache_d_info = null;

    public rspInfo rspMsg = null;
    public userVerifiedInfo v_info = null;
    public userDetailInfo d_info = null;
    public userVerifiedInfoResp()
    {
        this.rspMsg = null;
        this.v_info = null;
        this.d_info = null;
    }

    public userVerifiedInfoResp(rspInfo rspMsg, userVerifiedInfo v_info, userDetailInfo d_info)
    {
        this.rspMsg = rspMsg;
        this.v_info = v_info;
        this.d_info = d_info;
    }

    public rspInfo getRspMsg()
    {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public userVerifiedInfo getV_info()
    {
        return this.v_info;
    }

    public void setV_info(userVerifiedInfo v_info)
    {
        this.v_info = v_info;
    }

    public userDetailInfo getD_info()
    {
        return this.d_info;
    }

    public void setD_info(userDetailInfo d_info)
    {
        this.d_info = d_info;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }
        userVerifiedInfoResp t = (userVerifiedInfoResp) o;
        // Two responses are equal only when all three fields match in turn.
        return JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.v_info, t.v_info) && JceUtil.equals(this.d_info, t.d_info);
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
        // Tag 0 is written with no null check, while tags 1 and 2 are omitted when null; readFrom
        // mirrors this by requiring only tag 0.
        _os.write(this.rspMsg, 0);
        if(this.v_info != null)
        {
            _os.write(this.v_info, 1);
        }
        if(this.d_info != null)
        {
            _os.write(this.d_info, 2);
        }
    }

    /**
     * Static initializers run in textual order, so this block runs after the field initializers
     * above set the prototypes to null, and these assignments are what readFrom sees.
     */
    static 
    {
        cache_rspMsg = new rspInfo();
        cache_v_info = new userVerifiedInfo();
        cache_d_info = new userDetailInfo();
    }

    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is read as required and the other two as optional, matching what writeTo may leave
        // out.
        this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 0, true);
        this.v_info = (userVerifiedInfo)_is.read(cache_v_info, 1, false);
        this.d_info = (userDetailInfo)_is.read(cache_d_info, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.v_info, "v_info");
        _ds.display(this.d_info, "d_info");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true on all but the last field, so a separator goes only between fields.
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.v_info, true);
        _ds.displaySimple(this.d_info, false);
    }

    public String className()
    {
        return "ralsaRix.userVerifiedInfoResp";
    }

    /**
     * Returns the same qualified name as className.
     */
    public String fullClassName()
    {
        return "ralsaRix.userVerifiedInfoResp";
    }
}
