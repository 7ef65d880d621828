/*
 * Request struct with a reqUser, order id, content text, imei and a list of Integer codes,
 * serialized with JCE. Tags 0 to 3 hold the first four fields and the list uses tag 5. No field
 * uses tag 4, so a field added there must be written and read in both methods. readFrom requires
 * user, orderid and content and treats imei and the list as optional, matching writeTo, which
 * omits those two when null. Static cache objects give readFrom the type of the user struct and of
 * the list elements.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadreqOrderAppeal extends JceStruct
    implements Cloneable
{

    /**
     * The list starts null, so a default instance writes no tag 5.
     */
    public roadreqOrderAppeal()
    {
        user = null;
        orderid = "";
        content = "";
        imei = "";
        vappeal_type = null;
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show up in what
     * writeTo sends.
     */
    public roadreqOrderAppeal(reqUser requser, String orderid, String content, String imei, ArrayList<Integer> arraylist)
    {
        user = null;
        this.orderid = "";
        this.content = "";
        this.imei = "";
        vappeal_type = null;
        user = requser;
        this.orderid = orderid;
        this.content = content;
        this.imei = imei;
        vappeal_type = arraylist;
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

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public ArrayList<Integer> getVappeal_type()
    {
        return vappeal_type;
    }

    public void setVappeal_type(ArrayList<Integer> arraylist)
    {
        vappeal_type = arraylist;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            roadreqOrderAppeal roadreqorderappeal = (roadreqOrderAppeal)obj;
            return JceUtil.equals(user, roadreqorderappeal.user) && JceUtil.equals(orderid, roadreqorderappeal.orderid) && JceUtil.equals(content, roadreqorderappeal.content) && JceUtil.equals(imei, roadreqorderappeal.imei) && JceUtil.equals(vappeal_type, roadreqorderappeal.vappeal_type);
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
        // orderid and content are written unconditionally, matching their required reads at tags 1
        // and 2.
        jceoutputstream.write(orderid, 1);
        jceoutputstream.write(content, 2);
        if(imei != null)
            jceoutputstream.write(imei, 3);
        // The list goes under tag 5; tag 4 is left unused by both writeTo and readFrom.
        if(vappeal_type != null)
            jceoutputstream.write(vappeal_type, 5);
    }

    static reqUser cache_user;
    /**
     * Template list for tag 5; its single element tells the decoder the element type.
     */
    static ArrayList<Integer> cache_vappeal_type;

    public void readFrom(JceInputStream jceinputstream)
    {
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        orderid = jceinputstream.readString(1, true);
        content = jceinputstream.readString(2, true);
        imei = jceinputstream.readString(3, false);
        // Optional: a stream without tag 5 decodes without failing.
        vappeal_type = (ArrayList)jceinputstream.read(cache_vappeal_type, 5, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(orderid, "orderid");
        jcedisplayer.display(content, "content");
        jcedisplayer.display(imei, "imei");
        jcedisplayer.display(vappeal_type, "vappeal_type");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(user, true);
        jcedisplayer.displaySimple(orderid, true);
        jcedisplayer.displaySimple(content, true);
        jcedisplayer.displaySimple(imei, true);
        // The separator flag is false only on the list, the last field printed.
        jcedisplayer.displaySimple(vappeal_type, false);
    }

    public String className()
    {
        return "ralsaRix.roadreqOrderAppeal";
    }

    public String fullClassName()
    {
        return "ralsaRix.roadreqOrderAppeal";
    }

    public reqUser user;
    public String orderid;
    public String content;
    public String imei;
    public ArrayList<Integer> vappeal_type;

    static 
    {
        cache_user = new reqUser();
        // The decoder reads the element type from the first entry, so the template list holds one
        // Integer.
        cache_vappeal_type = new ArrayList<Integer>();
        Integer integer = Integer.valueOf(0);
        cache_vappeal_type.add(integer);
    }
}
