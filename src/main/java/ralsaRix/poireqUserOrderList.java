/*
 * Requests a page of a user's orders as a JCE struct holding user, order type, imei, task type,
 * page number, page size and version, tagged 0 to 6 in that order. writeTo emits each tag but
 * skips imei and version when they are null. readFrom reads the tags back and requires only tags 0
 * and 1. The optional ints are read with their current value as the default, so a field missing
 * from a message keeps whatever the object held. A static reqUser prototype built at class load
 * serves tag 0.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqUserOrderList extends JceStruct implements Cloneable
{

    /**
     * page_num starts at -1 rather than 0, the same value the shorter four-argument constructor
     * passes on.
     */
    public poireqUserOrderList()
    {
        user = null;
        ordertype = 0;
        imei = "";
        tasktype = 0;
        page_num = -1;
        page_size = 0;
        version = "";
    }

    /**
     * Sets the defaults, then replaces each one with its argument in declaration order.
     */
    public poireqUserOrderList(reqUser requser, int newOrdertype, String newImei, int newTasktype, int newPageNum, int newPageSize, String newVersion)
    {
        user = null;
        ordertype = 0;
        imei = "";
        tasktype = 0;
        page_num = -1;
        page_size = 0;
        version = "";
        user = requser;
        ordertype = newOrdertype;
        imei = newImei;
        tasktype = newTasktype;
        page_num = newPageNum;
        page_size = newPageSize;
        version = newVersion;
    }

    /**
     * The older form without paging and version, still used by poi/controller/network/POIRetrieveData:
     * page_num stays -1, page_size 0 and version "".
     */
    public poireqUserOrderList(reqUser requser, int newOrdertype, String newImei, int newTasktype)
    {
        this(requser, newOrdertype, newImei, newTasktype, -1, 0, "");
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser requser)
    {
        user = requser;
    }

    public int getOrdertype()
    {
        return ordertype;
    }

    public void setOrdertype(int newOrdertype)
    {
        ordertype = newOrdertype;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String newImei)
    {
        imei = newImei;
    }

    public int getTasktype()
    {
        return tasktype;
    }

    public void setTasktype(int newTasktype)
    {
        tasktype = newTasktype;
    }

    public int getPage_num()
    {
        return page_num;
    }

    public void setPage_num(int newPageNum)
    {
        page_num = newPageNum;
    }

    public int getPage_size()
    {
        return page_size;
    }

    public void setPage_size(int newPageSize)
    {
        page_size = newPageSize;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String newVersion)
    {
        version = newVersion;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqUserOrderList other = (poireqUserOrderList)obj;
        // All seven fields are compared with JceUtil.equals; the page and version fields count
        // too, so two requests for different pages are unequal.
        return JceUtil.equals(user, other.user) && JceUtil.equals(ordertype, other.ordertype) && JceUtil.equals(imei, other.imei) && JceUtil.equals(tasktype, other.tasktype) && JceUtil.equals(page_num, other.page_num) && JceUtil.equals(page_size, other.page_size) && JceUtil.equals(version, other.version);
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

    /**
     * Object.clone copies references, so the copy and the original share one reqUser object.
     */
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
        jceoutputstream.write(ordertype, 1);
        // A null imei skips tag 2, which readFrom treats as optional.
        if(imei != null)
            jceoutputstream.write(imei, 2);
        jceoutputstream.write(tasktype, 3);
        jceoutputstream.write(page_num, 4);
        jceoutputstream.write(page_size, 5);
        // A null version skips tag 6; as with imei, the reader accepts its absence.
        if(version != null)
            jceoutputstream.write(version, 6);
    }

    /**
     * Type sample for tag 0 in readFrom, built in the static block below.
     */
    static reqUser cache_user;

    public void readFrom(JceInputStream jceinputstream)
    {
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        ordertype = jceinputstream.read(ordertype, 1, true);
        imei = jceinputstream.readString(2, false);
        // Tags 3 to 6 are optional, and for the ints the value passed in is what comes back when
        // the tag is missing. Example: a fresh object reading a message that carries only tags 0
        // and 1 keeps tasktype 0, page_num -1 and page_size 0.
        tasktype = jceinputstream.read(tasktype, 3, false);
        page_num = jceinputstream.read(page_num, 4, false);
        page_size = jceinputstream.read(page_size, 5, false);
        version = jceinputstream.readString(6, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(ordertype, "ordertype");
        jcedisplayer.display(imei, "imei");
        jcedisplayer.display(tasktype, "tasktype");
        jcedisplayer.display(page_num, "page_num");
        jcedisplayer.display(page_size, "page_size");
        jcedisplayer.display(version, "version");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(user, true);
        jcedisplayer.displaySimple(ordertype, true);
        jcedisplayer.displaySimple(imei, true);
        jcedisplayer.displaySimple(tasktype, true);
        jcedisplayer.displaySimple(page_num, true);
        jcedisplayer.displaySimple(page_size, true);
        // Only version, the last field, gets false, so no separator follows it.
        jcedisplayer.displaySimple(version, false);
    }

    public reqUser user;
    public int ordertype;
    public String imei;
    public int tasktype;
    public int page_num;
    public int page_size;
    public String version;

    public String className()
    {
        return "ralsaRix.poireqUserOrderList";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqUserOrderList";
    }

    static 
    {
        cache_user = new reqUser();
    }
}
