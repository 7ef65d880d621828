/*
 * Carries a boolean isPopup flag and an rspInfo result, and serializes both through the JCE tagged
 * format by extending JceStruct. Both tags, 0 and 1, are always written and both are required when
 * reading. rspMsg is decoded through a static rspInfo template made once at class load. A new
 * instance starts with isPopup true and rspMsg null.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class shineiOrderRetreatResp extends JceStruct implements Cloneable
{

    public shineiOrderRetreatResp()
    {
        isPopup = true;
        rspMsg = null;
    }

    /**
     * The defaults assigned first are replaced by the arguments, so isPopup ends up as passed
     * rather than true.
     */
    public shineiOrderRetreatResp(boolean isPopup, rspInfo rspMsg)
    {
        this.isPopup = true;
        this.rspMsg = null;
        this.isPopup = isPopup;
        this.rspMsg = rspMsg;
    }

    public boolean getIsPopup()
    {
        return isPopup;
    }

    public void setIsPopup(boolean isPopup)
    {
        this.isPopup = isPopup;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        ralsaRix.shineiOrderRetreatResp shineiorderretreatresp = (ralsaRix.shineiOrderRetreatResp)obj;
        // Both fields take part, isPopup first; a null argument returns false.
        return JceUtil.equals(isPopup, shineiorderretreatresp.isPopup) && JceUtil.equals(rspMsg, shineiorderretreatresp.rspMsg);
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
        jceoutputstream.write(isPopup, 0);
        // Unlike shineiOrderDetail, which treats its rspMsg as optional tag 2, this class puts
        // rspMsg at tag 1 and writes it with no null check.
        jceoutputstream.write(rspMsg, 1);
    }

    static 
    {
        cache_rspMsg = new rspInfo();
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The current isPopup is handed in as the fallback, but the required flag means a missing
        // tag 0 fails the read rather than keeping true.
        isPopup = jceinputstream.read(isPopup, 0, true);
        rspMsg = (ralsaRix.rspInfo)jceinputstream.read(cache_rspMsg, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(isPopup, "isPopup");
        jcedisplayer.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // isPopup is followed by a separator; rspMsg, the last value, is not.
        jcedisplayer.displaySimple(isPopup, true);
        jcedisplayer.displaySimple(rspMsg, false);
    }

    public String className()
    {
        return "ralsaRix.shineiOrderRetreatResp";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineiOrderRetreatResp";
    }

    public boolean isPopup;
    public rspInfo rspMsg;
    /**
     * Shared template for all instances; only readFrom uses it.
     */
    static rspInfo cache_rspMsg;
}
