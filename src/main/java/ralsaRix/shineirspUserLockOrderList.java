/*
 * Carries a reply listing a user's locked orders: a list of poiOrder and a nested rspInfo, encoded
 * at JCE tags 0 and 1, both required on read. Both static samples are created in the static block
 * at the end of the class. That block runs when the class is initialized, before any instance
 * exists to call readFrom. writeTo, readFrom and the display methods all walk the two fields in
 * tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//返回协议
public final class shineirspUserLockOrderList  extends JceStruct implements Cloneable
{
    /**
     * Left unassigned in this declaration; the static block supplies a one-element sample list so
     * the stream decodes each element as a poiOrder.
     */
    static ArrayList<poiOrder> cache_vorderlist;
    public ArrayList<poiOrder> vorderlist = null;

    static rspInfo cache_rspMsg;
    public rspInfo rspMsg = null;

    public shineirspUserLockOrderList()
    {
    }

    public shineirspUserLockOrderList(ArrayList<poiOrder> vorderlist, rspInfo rspMsg)
    {
        this.vorderlist = vorderlist;
        this.rspMsg = rspMsg;
    }

    public ArrayList<poiOrder> getVorderlist()
    {
        return vorderlist;
    }

    public void setVorderlist(ArrayList<poiOrder> vorderlist)
    {
        this.vorderlist = vorderlist;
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
        shineirspUserLockOrderList t = (shineirspUserLockOrderList) o;
        return (JceUtil.equals(this.vorderlist, t.vorderlist) && JceUtil.equals(this.rspMsg, t.rspMsg));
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
        _os.write(this.vorderlist, 0);
        _os.write(this.rspMsg, 1);
    }



    @Override
    public void readFrom(JceInputStream _is)
    {
        // Both tags are marked required; the cast restores the list's generic type after the
        // stream's Object-typed read.
        this.vorderlist = ((ArrayList<poiOrder>) _is.read(cache_vorderlist, 0, true));

        this.rspMsg = ((rspInfo) _is.read(cache_rspMsg, 1, true));
    }


    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vorderlist, "vorderlist");
        _ds.display(this.rspMsg, "rspMsg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // vorderlist passes true because rspMsg follows it, and the last field passes false.
        _ds.displaySimple(this.vorderlist, true);
        _ds.displaySimple(this.rspMsg, false);
    }

    public String className()
    {
        return "ralsaRix.shineirspUserLockOrderList";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineirspUserLockOrderList";
    }

    // samples that tell the input stream which types to read
    static
    {
        // A single poiOrder is enough, because the decoder models every element on the first one
        // in the sample.
        cache_vorderlist = new ArrayList<poiOrder>();
        poiOrder order = new poiOrder();
        cache_vorderlist.add(order);

        cache_rspMsg = new rspInfo();
    }
}
