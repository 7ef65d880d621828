/*
 * Wraps a single nested rspInfo as a JCE struct under tag 0. writeTo emits it, and readFrom reads
 * it back as required, using the static cache_rspMsg as the type template. The display methods
 * print that one field.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class apartPacketSubmitResp extends JceStruct implements Cloneable
{
    /**
     * Static template shared by all instances and passed to the stream by readFrom. The decoded
     * result goes into rspMsg, not into this object.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;

    public apartPacketSubmitResp()
    {
    }

    public apartPacketSubmitResp(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    /**
     * Equal when rspMsg matches via JceUtil.equals. A null argument gives false, and other
     * arguments are cast directly to this type.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        apartPacketSubmitResp t = (apartPacketSubmitResp) o;
        return (
                JceUtil.equals(rspMsg, t.rspMsg)
        );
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
     * Makes a shallow copy, so the clone shares the same rspMsg object. Returns null if cloning is
     * refused.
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
        _os.write(rspMsg, 0);
    }

    /**
     * Tag 0 is required, so a stream without it fails to decode.
     */
    public void readFrom(JceInputStream _is)
    {
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
    }
    public void displaySimple(StringBuilder _os, int _level){
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(rspMsg, false);
    }
    public String className()
    {
        return "ralsaRix.apartPacketSubmitResp";
    }
    public String fullClassName()
    {
        return "ralsaRix.apartPacketSubmitResp";
    }
}
