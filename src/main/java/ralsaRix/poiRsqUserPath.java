/*
 * Defines a response struct holding an int result code and a nested rspInfo message, and converts
 * it to and from JCE streams. writeTo and readFrom must keep the tags paired, with result at 0 and
 * rspMsg at 1, and both tags are required when reading. The static cache_rspMsg gives readFrom the
 * nested type for tag 1. equals, display and displaySimple cover the same two fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiRsqUserPath extends JceStruct implements Cloneable
{

    public poiRsqUserPath()
    {
        result = 0;
        rspMsg = null;
    }

    /**
     * The defaults are assigned and then replaced by the arguments. rspMsg may be passed as null
     * here, even though writeTo writes it without a check.
     */
    public poiRsqUserPath(int result, rspInfo rspMsg)
    {
        this.result = 0;
        this.rspMsg = null;
        this.result = result;
        this.rspMsg = rspMsg;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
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
        // Compares result first and then rspMsg through JceUtil, so nested messages are compared
        // by rspInfo's own equals.
        if(obj == null)
            return false;
        else
            return JceUtil.equals(result, ((poiRsqUserPath)obj).result) && JceUtil.equals(rspMsg, ((poiRsqUserPath)obj).rspMsg);
    }

    // no key fields are defined for this struct
    public int hashCode()
    {
        // Prints a stack trace on each call and then returns the constant 0 for every instance.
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
            // Gives a shallow copy, so the clone and the original share the same rspMsg object.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        // Unlike the optional strings in other structs, tag 1 has no null guard. Both tags are
        // written on every call.
        jceoutputstream.write(rspMsg, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Both tags are read as required. The current result value is passed in as the fallback
        // for tag 0.
        result = jceinputstream.read(result, 0, true);
        rspMsg = (rspInfo)jceinputstream.read(cache_rspMsg, 1, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(result, "result");
        jcedisplayer.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(result, true);
        // The flag is false only on the last field, so no separator follows rspMsg.
        jcedisplayer.displaySimple(rspMsg, false);
    }

    public String className()
    {
        return "ralsaRix.poiRsqUserPath";
    }

    public String fullClassName()
    {
        return "ralsaRix.poiRsqUserPath";
    }

    public int result;
    public rspInfo rspMsg;
    /**
     * Shared static template that tells the stream which struct type to decode tag 1 into.
     */
    static rspInfo cache_rspMsg = new rspInfo();

}
