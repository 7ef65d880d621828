/*
 * Carries a user, a list of long ids and a response-info struct as a JCE struct tagged 0, 1 and 2.
 * writeTo writes all three fields and readFrom requires all three. Static prototypes built at
 * class load tell the stream the user type, the list's element type and the response type. display
 * and displaySimple print the fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poirspOrderDeleteBatch extends JceStruct implements Cloneable
{

    /**
     * The fields stay null until they are set.
     */
    public poirspOrderDeleteBatch()
    {
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * struct.
     */
    public poirspOrderDeleteBatch(reqUser requser, ArrayList<Long> arraylist, rspInfo rspinfo)
    {
        user = null;
        vfailorderidlist = null;
        rspMsg = null;
        user = requser;
        vfailorderidlist = arraylist;
        rspMsg = rspinfo;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser requser)
    {
        user = requser;
    }

    /**
     * Returns the live list, so a caller that adds to it changes what writeTo will send.
     */
    public ArrayList<Long> getVfailorderidlist()
    {
        return vfailorderidlist;
    }

    public void setVfailorderidlist(ArrayList<Long> arraylist)
    {
        vfailorderidlist = arraylist;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspinfo)
    {
        rspMsg = rspinfo;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poirspOrderDeleteBatch other = (poirspOrderDeleteBatch)obj;
        return JceUtil.equals(user, other.user) && JceUtil.equals(vfailorderidlist, other.vfailorderidlist) && JceUtil.equals(rspMsg, other.rspMsg);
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
        jceoutputstream.write(vfailorderidlist, 1);
        jceoutputstream.write(rspMsg, 2);
    }

    static reqUser cache_user;
    /**
     * A one-element list: the Long 0 inside is the sample the stream uses for the element type of
     * tag 1, not data.
     */
    static ArrayList<Long> cache_vfailorderidlist;
    static rspInfo cache_rspMsg;

    public void readFrom(JceInputStream jceinputstream)
    {
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        // All three tags are required, so the stream rejects a message lacking any of them; tag 1
        // decodes to a list of Long because of the sample element.
        vfailorderidlist = (ArrayList)jceinputstream.read(cache_vfailorderidlist, 1, true);
        rspMsg = (rspInfo)jceinputstream.read(cache_rspMsg, 2, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(vfailorderidlist, "vfailorderidlist");
        jcedisplayer.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(user, true);
        jcedisplayer.displaySimple(vfailorderidlist, true);
        // rspMsg comes last and gets false, so no separator trails it.
        jcedisplayer.displaySimple(rspMsg, false);
    }

    public reqUser user;
    public ArrayList<Long> vfailorderidlist;
    public rspInfo rspMsg;

    public String className()
    {
        return "ralsaRix.poirspOrderDeleteBatch";
    }

    public String fullClassName()
    {
        return "ralsaRix.poirspOrderDeleteBatch";
    }

    /**
     * Builds the three prototypes once when the class loads, before any readFrom can run.
     */
    static 
    {
        cache_user = new reqUser();
        cache_vfailorderidlist = new ArrayList<Long>();
        cache_vfailorderidlist.add(Long.valueOf(0L));
        cache_rspMsg = new rspInfo();
    }
}
