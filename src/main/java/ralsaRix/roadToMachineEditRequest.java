/*
 * Request struct holding a reqUser, two order id strings and an int type, serialized with JCE tags
 * 0 to 3 in that order. writeTo and readFrom must agree on the tags: user at 0 and type at 3 are
 * required on read, while the strings at 1 and 2 are optional and are left out on write when null.
 * The static cache_user gives readFrom a sample reqUser to decode tag 0 into.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadToMachineEditRequest extends JceStruct
    implements Cloneable
{

    /**
     * The strings default to empty and type to 0, so a fresh request still writes tags 1 and 2, as
     * empty strings.
     */
    public roadToMachineEditRequest()
    {
        user = null;
        orderid = "";
        packet_orderid = "";
        type = 0;
    }

    /**
     * Every field is reset to its default, then overwritten with the arguments. Null is accepted
     * for either string, and writeTo then omits that tag.
     */
    public roadToMachineEditRequest(reqUser requser, String orderid, String packet_orderid, int type)
    {
        user = null;
        this.orderid = "";
        this.packet_orderid = "";
        this.type = 0;
        user = requser;
        this.orderid = orderid;
        this.packet_orderid = packet_orderid;
        this.type = type;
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

    public String getPacket_orderid()
    {
        return packet_orderid;
    }

    public void setPacket_orderid(String packet_orderid)
    {
        this.packet_orderid = packet_orderid;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            roadToMachineEditRequest roadtomachineeditrequest = (roadToMachineEditRequest)obj;
            return JceUtil.equals(user, roadtomachineeditrequest.user) && JceUtil.equals(orderid, roadtomachineeditrequest.orderid) && JceUtil.equals(packet_orderid, roadtomachineeditrequest.packet_orderid) && JceUtil.equals(type, roadtomachineeditrequest.type);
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
        // A null string is skipped instead of written; readFrom treats tags 1 and 2 as optional,
        // so the omission does not fail decoding.
        if(orderid != null)
            jceoutputstream.write(orderid, 1);
        if(packet_orderid != null)
            jceoutputstream.write(packet_orderid, 2);
        // type is always written, which matches its required read at tag 3.
        jceoutputstream.write(type, 3);
    }

    static reqUser cache_user;

    public void readFrom(JceInputStream jceinputstream)
    {
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        orderid = jceinputstream.readString(1, false);
        packet_orderid = jceinputstream.readString(2, false);
        // The current type is passed in as the fallback, but because the tag is required, a
        // missing tag 3 fails the read rather than falling back.
        type = jceinputstream.read(type, 3, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(orderid, "orderid");
        jcedisplayer.display(packet_orderid, "packet_orderid");
        jcedisplayer.display(type, "type");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(user, true);
        jcedisplayer.displaySimple(orderid, true);
        jcedisplayer.displaySimple(packet_orderid, true);
        // The separator flag is false only on the last field.
        jcedisplayer.displaySimple(type, false);
    }

    public String className()
    {
        return "ralsaRix.roadToMachineEditRequest";
    }

    /**
     * Returns the same package-qualified name as className.
     */
    public String fullClassName()
    {
        return "ralsaRix.roadToMachineEditRequest";
    }

    public reqUser user;
    public String orderid;
    public String packet_orderid;
    public int type;

    static 
    {
        cache_user = new reqUser();
    }
}
