/*
 * Carries a status response through the JCE tagged encoding: a response header at tag 0 and two
 * info structs at tags 1 and 2. writeTo omits null info structs, and readFrom requires only tag 0.
 * readFrom decodes each tag into the type of the matching static prototype, which the static block
 * creates. display and displaySimple render the three fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class userVerifiedSatusResp extends JceStruct implements Cloneable
{
    /**
     * Prototype instances passed to readFrom only to select the struct type decoded at each tag.
     */
    static rspInfo cache_rspMsg = null;
    static userVerifiedInfo cache_v_info = null;
    static userDetailInfo cache_d_info = null;

    public rspInfo rspMsg = null;
    public userVerifiedInfo v_info = null;
    public userDetailInfo d_info = null;
    public userVerifiedSatusResp()
    {
        this.rspMsg = null;
        this.v_info = null;
        this.d_info = null;
    }

    public userVerifiedSatusResp(rspInfo rspMsg, userVerifiedInfo v_info, userDetailInfo d_info)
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
        userVerifiedSatusResp t = (userVerifiedSatusResp) o;
        // Equal only when header and both info structs all match.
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
        // The header is written unconditionally, while tags 1 and 2 appear only when their fields
        // are non-null.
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
     * Static initializers run in textual order, so these assignments follow the null field
     * initializers and are the values readFrom uses.
     */
    static 
    {
        cache_rspMsg = new rspInfo();
        cache_v_info = new userVerifiedInfo();
        cache_d_info = new userDetailInfo();
    }

    public void readFrom(JceInputStream _is)
    {
        // Required header first, then the two optional structs that writeTo may have skipped.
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
        // True on all but the last field, so separators fall only between fields.
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.v_info, true);
        _ds.displaySimple(this.d_info, false);
    }

    public String className()
    {
        return "ralsaRix.userVerifiedSatusResp";
    }

    /**
     * Returns the same qualified name as className.
     */
    public String fullClassName()
    {
        return "ralsaRix.userVerifiedSatusResp";
    }
}
