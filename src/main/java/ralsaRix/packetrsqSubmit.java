/*
 * Holds the reply to a street information submit, which carries only a response info object under
 * tag 0. writeTo writes that struct and readFrom reads it back as a required tag, using the static
 * cache_rspMsg as the type sample.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 提交街道信息的返回结果
 */
public final class packetrsqSubmit extends JceStruct implements Cloneable
{

    public rspInfo rspMsg = null;

    public packetrsqSubmit()
    {

    }

    /**
     * Stores the given rspInfo reference as is.
     */
    public packetrsqSubmit(rspInfo rspMsg)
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

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        // Equality depends only on rspMsg, compared through JceUtil.equals.
        packetrsqSubmit t = (packetrsqSubmit) o;
        return (JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy; the clone and the original share one rspInfo.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {

        // Written without a null check, unlike the optional strings in the other structs here.
        _os.write(rspMsg, 0);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {

        // The true flag marks tag 0 as one the stream must contain.
        rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);

    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(rspMsg, false);
    }

    /**
     * Created once in the static block and only used as a sample type by readFrom.
     */
    static rspInfo cache_rspMsg;
    static
    {
        cache_rspMsg = new rspInfo();
    }

    public String className()
    {
        return "ralsaRix.packetrsqSubmit";
    }

    public String fullClassName()
    {
        return "ralsaRix.packetrsqSubmit";
    }

}
