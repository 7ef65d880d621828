/*
 * Holds a user's withdrawal-history reply for the Jce protocol: openid, a list of userWithdraw
 * records, a withdrawal count and an rspInfo status. writeTo and readFrom share the tag mapping 0
 * to 3 in field order. The static samples for the list and the status are class-wide and only
 * guide the reader. equals and both display methods go through the four fields in that same order.
 */
package ralsaRix;

public final class rsqUserWithdrawInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

    public  rsqUserWithdrawInfo()
    {
    }

    /**
     * Stores arguments as passed. The list stays shared with the caller.
     */
    public  rsqUserWithdrawInfo(String openid, java.util.ArrayList<userWithdraw> list, int count, rspInfo rspMsg)
    {
        this.openid = openid;
        this.list = list;
        this.count = count;
        this.rspMsg = rspMsg;
    }

    /**
     * 用户openid
     */
    public String openid = "";

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }
    /**
     * 提取历史简单记录
     */
    public java.util.ArrayList<userWithdraw> list = null;

    public java.util.ArrayList<userWithdraw> getList()
    {
        return list;
    }

    public void setList(java.util.ArrayList<userWithdraw> list)
    {
        this.list = list;
    }
    /**
     * 账户总提取次数
     */
    public int count = 0;

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
    /**
     * 返回码及其描述
     */
    public rspInfo rspMsg = null;

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public  boolean equals(Object o)
    {
        // Null gives false. Otherwise openid, list, count and rspMsg must each match via
        // JceUtil.equals.
        if (o == null)
        {
            return false;
        }

        rsqUserWithdrawInfo t = (rsqUserWithdrawInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.openid, t.openid))
                && (com.qq.taf.jce.JceUtil.equals(this.list, t.list))
                && (com.qq.taf.jce.JceUtil.equals(this.count, t.count))
                && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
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

    public Object clone()
    {
        // If super.clone throws CloneNotSupportedException, the exception is swallowed and null
        // comes back.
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

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        // openid 0, list 1, count 2, rspMsg 3. These tags must match readFrom.
        _os.write(openid, 0);
        _os.write(list, 1);
        _os.write(count, 2);
        _os.write(rspMsg, 3);
    }

    /**
     * Sample list for tag 1. The one userWithdraw added below gives the reader an element to model
     * entries on.
     */
    static java.util.ArrayList<userWithdraw> cache_list = new java.util.ArrayList<userWithdraw> ();

    static
    {
        cache_list.add(new userWithdraw());
    }
    static rspInfo cache_rspMsg = new rspInfo();
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // Reads in the same tag order writeTo uses, with every tag marked required.
        this.openid = _is.readString(0, true);
        this.list = (java.util.ArrayList<userWithdraw>) _is.read(cache_list, 1, true);
        this.count = (int) _is.read(count, 2, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 3, true);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(list, "list");
        _ds.display(count, "count");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // Last field, rspMsg, passes false. Any appended field should take over that false.
        _ds.displaySimple(openid, true);
        _ds.displaySimple(list, true);
        _ds.displaySimple(count, true);
        _ds.displaySimple(rspMsg, false);
    }
    public String className()
    {
        // Literal qualified name, also returned by fullClassName. Update both on rename.
        return "ralsaRix.rsqUserWithdrawInfo";
    }
    public String fullClassName()
    {
        return "ralsaRix.rsqUserWithdrawInfo";
    }

}
