/*
 * Holds a reply made of a list of picture entries for submitted street orders, a response info
 * object and a message, and encodes and decodes it as tagged JCE data. writeTo emits tags 0 to 2,
 * and readFrom expects the same numbering, with the list and rspMsg required and the message
 * optional. The static cache fields give readFrom the types it needs to rebuild the list and the
 * nested struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 已提交街道订单的所有图片
 */
public final class packetrspSubmitedOrderDetail extends JceStruct implements Cloneable
{

    /**
     * Null by default and written without a null check, as is rspMsg.
     */
    public ArrayList<roadOrderDetailPic> piclist = null;

    public rspInfo rspMsg = null;

    public String toast = "";

    public packetrspSubmitedOrderDetail()
    {

    }

    /**
     * Keeps the passed list reference; no copy is made.
     */
    public packetrspSubmitedOrderDetail(ArrayList<roadOrderDetailPic> piclist, rspInfo rspMsg, String toast)
    {
        this.piclist = piclist;
        this.rspMsg = rspMsg;
        this.toast = toast;
    }

    public ArrayList<roadOrderDetailPic> getPiclist()
    {
        return piclist;
    }

    public void setPiclist(ArrayList<roadOrderDetailPic> piclist)
    {
        this.piclist = piclist;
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
        if (o == null)
        {
            return false;
        }
        // Compares piclist, rspMsg and toast with JceUtil.equals; all three must match.
        packetrspSubmitedOrderDetail t = (packetrspSubmitedOrderDetail) o;
        return (JceUtil.equals(this.piclist, t.piclist) && JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.toast,
                t.toast));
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
     * Shallow copy through Object.clone; piclist and rspMsg stay shared with the original.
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

        _os.write(piclist, 0);
        _os.write(rspMsg, 1);
        // Only a non-null toast is written; skipping it is allowed because tag 2 is optional on
        // read.
        if (null != toast)
        {
            _os.write(toast, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // cache_piclist holds one sample roadOrderDetailPic so the reader knows what type to build
        // for each element.
        piclist = (ArrayList<roadOrderDetailPic>) _is.read(cache_piclist, 0, true);

        rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);

        toast = _is.readString(2, false);

    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(piclist, "piclist");
        _ds.display(rspMsg, "rspMsg");
        _ds.display(toast, "toast");
    }

    /**
     * Passes true for piclist and rspMsg and false for toast, the last field.
     */
    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(piclist, true);
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(toast, false);
    }

    /**
     * Built once in a static block and used only as a type sample when decoding.
     */
    static ArrayList<roadOrderDetailPic> cache_piclist;
    static
    {
        cache_piclist = new ArrayList<roadOrderDetailPic>();
        roadOrderDetailPic tmp0 = new roadOrderDetailPic();
        cache_piclist.add(tmp0);
    }

    static rspInfo cache_rspMsg;
    static
    {
        cache_rspMsg = new rspInfo();
    }

    public String className()
    {
        return "ralsaRix.packetrspSubmitedOrderDetail";
    }

    public String fullClassName()
    {
        return "ralsaRix.packetrspSubmitedOrderDetail";
    }

}
