/*
 * Carries a single-field reply, a nested rspInfo, at JCE tag 0. writeTo and readFrom both use only
 * that tag, and the read marks it required. The display methods and equals cover just that one
 * field.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class shineirsqSubmit  extends JceStruct implements Cloneable
{
    /**
     * Shared type sample that tells the stream to decode tag 0 as an rspInfo.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;

    public shineirsqSubmit()
    {
    }

    public shineirsqSubmit(rspInfo rspMsg)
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
        if (o == null) {
            return false;
        }
        shineirsqSubmit t = (shineirsqSubmit) o;
        return (JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    @Override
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

    @Override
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



    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.rspMsg, 0);
   }


    @Override
    public void readFrom(JceInputStream _is)
    {
        // Marked required, so a payload without tag 0 is reported as a decode error rather than
        // leaving rspMsg null.
        this.rspMsg = ((rspInfo) _is.read(cache_rspMsg, 0, true));
    }


    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rspMsg, "rspMsg");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Passes false because this is the only field and therefore also the last one.
        _ds.displaySimple(this.rspMsg, false);
    }

    public String className()
    {
        return "ralsaRix.shineirsqSubmit";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineirsqSubmit";
    }
}
