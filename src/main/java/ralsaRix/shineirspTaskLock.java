/*
 * Carries a task lock reply made of an order id string, a nested rspInfo and a toast string,
 * encoded at JCE tags 0, 1 and 2. writeTo always emits the id and the message and emits toast only
 * when it is non-null. readFrom requires tags 0 and 1 and treats tag 2 as optional. Display and
 * equality work over the same three fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//返回协议
public final class shineirspTaskLock  extends JceStruct implements Cloneable
{
    public String orderid = "";
    /**
     * Type sample for tag 1, shared by all instances and used only to tell the stream which struct
     * to decode.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;
    public String toast = "";

    public shineirspTaskLock()
    {
    }

    public shineirspTaskLock(String orderid, rspInfo rspMsg, String toast)
    {
        this.orderid = orderid;
        this.rspMsg = rspMsg;
        this.toast = toast;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public String getToast()
    {
        return toast;
    }

    public void setToast(String toast)
    {
        this.toast = toast;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        shineirspTaskLock t = (shineirspTaskLock) o;
        return (JceUtil.equals(this.orderid, t.orderid) && JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.toast, t.toast));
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
        _os.write(this.orderid, 0);
        _os.write(this.rspMsg, 1);
        // The null guard pairs with the optional read of tag 2, so a null toast simply drops out
        // of the payload instead of being encoded.
        if (null != this.toast) {
            _os.write(this.toast, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Strings are read directly with readString, since their type needs no sample object.
        this.orderid = _is.readString(0, true);

        this.rspMsg = ((rspInfo) _is.read(cache_rspMsg, 1, true));
        this.toast = _is.readString(2, false);
    }


    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.orderid, "orderid");
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.toast, "toast");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The first two fields pass true to mark that more fields follow; only toast, the last
        // one, passes false.
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.toast, false);
    }

    public String className()
    {
        return "ralsaRix.shineirspTaskLock";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineirspTaskLock";
    }
}
