/*
 * Response struct with a single rspInfo field under JCE tag 0. writeTo writes it and readFrom
 * reads it back as required, decoding into the static cache_rspMsg template. display and
 * displaySimple print it.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadToMachineEditResp extends JceStruct
    implements Cloneable
{

    public roadToMachineEditResp()
    {
        rspMsg = null;
    }

    /**
     * Keeps the given rspInfo reference. Null is accepted here, though writeTo writes tag 0 with
     * no null check.
     */
    public roadToMachineEditResp(rspInfo rspinfo)
    {
        rspMsg = null;
        rspMsg = rspinfo;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspinfo)
    {
        rspMsg = rspinfo;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            roadToMachineEditResp roadtomachineeditresp = (roadToMachineEditResp)obj;
            return JceUtil.equals(rspMsg, roadtomachineeditresp.rspMsg);
        }
    }

    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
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
        jceoutputstream.write(rspMsg, 0);
    }

    /**
     * Template that tells the stream which struct type to decode for tag 0.
     */
    static rspInfo cache_rspMsg;

    public void readFrom(JceInputStream jceinputstream)
    {
        // Required read: a stream without tag 0 fails instead of yielding a response with a null
        // rspMsg.
        rspMsg = (rspInfo)jceinputstream.read(cache_rspMsg, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // With only one field, the separator flag is false.
        jcedisplayer.displaySimple(rspMsg, false);
    }

    public String className()
    {
        return "ralsaRix.roadToMachineEditResp";
    }

    public String fullClassName()
    {
        return "ralsaRix.roadToMachineEditResp";
    }

    public rspInfo rspMsg;

    static 
    {
        cache_rspMsg = new rspInfo();
    }
}
