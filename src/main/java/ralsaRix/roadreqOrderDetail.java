/*
 * Request struct of a reqUser, an order id string and an int islock, serialized with JCE tags 0, 1
 * and 2. Every tag is written unconditionally and read as required, so a stream missing any of
 * them fails to decode, and each writeTo output carries all three. cache_user, set once in the
 * static block, is the template that readFrom decodes tag 0 into.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadreqOrderDetail extends JceStruct
    implements Cloneable
{

    /**
     * Defaults are a null user, an empty order id and islock 0; writeTo writes tag 0 with no null
     * check, so set user first.
     */
    public roadreqOrderDetail()
    {
        user = null;
        orderid = "";
        islock = 0;
    }

    public roadreqOrderDetail(reqUser requser, String orderid, int islock)
    {
        user = null;
        this.orderid = "";
        this.islock = 0;
        user = requser;
        this.orderid = orderid;
        this.islock = islock;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser requser)
    {
        user = requser;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public int getIslock()
    {
        return islock;
    }

    public void setIslock(int islock)
    {
        this.islock = islock;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            roadreqOrderDetail roadreqorderdetail = (roadreqOrderDetail)obj;
            // All three fields must match in order: user, then orderid, then islock through the
            // int overload of JceUtil.equals.
            return JceUtil.equals(user, roadreqorderdetail.user) && JceUtil.equals(orderid, roadreqorderdetail.orderid) && JceUtil.equals(islock, roadreqorderdetail.islock);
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
        jceoutputstream.write(user, 0);
        jceoutputstream.write(orderid, 1);
        jceoutputstream.write(islock, 2);
    }

    static reqUser cache_user;

    public void readFrom(JceInputStream jceinputstream)
    {
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        orderid = jceinputstream.readString(1, true);
        // The current islock is passed as the fallback, but the required flag makes a missing tag
        // 2 fail rather than fall back.
        islock = jceinputstream.read(islock, 2, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(orderid, "orderid");
        jcedisplayer.display(islock, "islock");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(user, true);
        jcedisplayer.displaySimple(orderid, true);
        // The separator flag is false only on islock, the last field.
        jcedisplayer.displaySimple(islock, false);
    }

    public String className()
    {
        return "ralsaRix.roadreqOrderDetail";
    }

    public String fullClassName()
    {
        return "ralsaRix.roadreqOrderDetail";
    }

    public reqUser user;
    public String orderid;
    public int islock;

    /**
     * Runs once at class load, before any readFrom call can use cache_user.
     */
    static 
    {
        cache_user = new reqUser();
    }
}
