/*
 * Holds a user's order reply for the Jce protocol: an order count, three amounts, a list of
 * userOrder entries and an rspInfo status. writeTo and readFrom move the six fields through Jce
 * streams in tag order 0 to 5. Both methods must give each field the same tag, or encoded data
 * lands in the wrong field. The static cache objects are shared by every instance and are used
 * only as samples handed to the reader. equals, display and displaySimple walk the same six fields
 * in the same order.
 */
package ralsaRix;

/**
 * 返回用户订单数及各项金额
 */
public final class rsqUserOrderInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

    public  rsqUserOrderInfo()
    {
    }

    /**
     * Stores each argument as given. The list is kept by reference, so later changes to the
     * caller's list show up in this struct.
     */
    public  rsqUserOrderInfo(int total, double bonus, double verify, double newly, java.util.ArrayList<userOrder> list, rspInfo rspMsg)
    {
        this.total = total;
        this.bonus = bonus;
        this.verify = verify;
        this.newly = newly;
        this.list = list;
        this.rspMsg = rspMsg;
    }

    /**
     * 总订单数
     */
    public int total = 0;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
    /**
     * 奖励金额
     */
    public double bonus = 0;

    public double getBonus()
    {
        return bonus;
    }

    public void setBonus(double bonus)
    {
        this.bonus = bonus;
    }
    /**
     * 已经确认的金额
     */
    public double verify = 0;

    public double getVerify()
    {
        return verify;
    }

    public void setVerify(double verify)
    {
        this.verify = verify;
    }
    /**
     * 待确认的金额
     */
    public double newly = 0;

    public double getNewly()
    {
        return newly;
    }

    public void setNewly(double newly)
    {
        this.newly = newly;
    }
    /**
     * 订单详情信息
     */
    public java.util.ArrayList<userOrder> list = null;

    public java.util.ArrayList<userOrder> getList()
    {
        return list;
    }

    public void setList(java.util.ArrayList<userOrder> list)
    {
        this.list = list;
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
        // A null argument compares unequal.
        if (o == null)
        {
            return false;
        }

        rsqUserOrderInfo t = (rsqUserOrderInfo) o;
        // Each field is compared through JceUtil.equals, and the first mismatch ends the chain
        // with false.
        return (com.qq.taf.jce.JceUtil.equals(this.total, t.total))
                && (com.qq.taf.jce.JceUtil.equals(this.bonus, t.bonus))
                && (com.qq.taf.jce.JceUtil.equals(this.verify, t.verify))
                && (com.qq.taf.jce.JceUtil.equals(this.newly, t.newly))
                && (com.qq.taf.jce.JceUtil.equals(this.list, t.list))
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
        // Stays null, and null is returned, if the superclass clone throws
        // CloneNotSupportedException.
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
        // Tags 0 to 5 here must match the tags used in readFrom. Reordering or renumbering them
        // changes the encoded layout.
        _os.write(total, 0);
        _os.write(bonus, 1);
        _os.write(verify, 2);
        _os.write(newly, 3);
        _os.write(list, 4);
        _os.write(rspMsg, 5);
    }

    /**
     * Shared sample list passed to the reader for tag 4. The static block gives it one userOrder
     * element, so the reader has an element to model entries on.
     */
    static java.util.ArrayList<userOrder> cache_list = new java.util.ArrayList<userOrder> ();

    static
    {
        cache_list.add(new userOrder());
    }
    static rspInfo cache_rspMsg = new rspInfo();
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // Each field is read with the required flag set to true, in the same tag order writeTo
        // uses. The current field value passed in serves as the type sample for primitives.
        this.total = (int) _is.read(total, 0, true);
        this.bonus = _is.read(bonus, 1, true);
        this.verify = _is.read(verify, 2, true);
        this.newly = _is.read(newly, 3, true);
        // The cast is needed because the reader returns a value typed by the sample object. The
        // result replaces whatever list this struct held before.
        this.list = (java.util.ArrayList<userOrder>) _is.read(cache_list, 4, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 5, true);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(total, "total");
        _ds.display(bonus, "bonus");
        _ds.display(verify, "verify");
        _ds.display(newly, "newly");
        _ds.display(list, "list");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // Every field except the last passes true. If a field is added after rspMsg, it should
        // take false and rspMsg should switch to true, keeping this pattern.
        _ds.displaySimple(total, true);
        _ds.displaySimple(bonus, true);
        _ds.displaySimple(verify, true);
        _ds.displaySimple(newly, true);
        _ds.displaySimple(list, true);
        _ds.displaySimple(rspMsg, false);
    }
    public String className()
    {
        // Both name methods return the same package-qualified literal, which has to be edited by
        // hand if the class is renamed or moved.
        return "ralsaRix.rsqUserOrderInfo";
    }
    public String fullClassName()
    {
        return "ralsaRix.rsqUserOrderInfo";
    }

}
