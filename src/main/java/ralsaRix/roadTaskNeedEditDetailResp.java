/*
 * Carries a response made of one rspInfo and a list of roadOrderDetailPic entries, and converts it
 * to and from the JCE tagged format. writeTo emits rspMsg under tag 0 and piclist under tag 1, and
 * readFrom reads the same two tags back, so the tag numbers in the two methods must stay in step.
 * The static cache objects, built once at class load, give readFrom a sample of each field's type
 * to decode into. display and displaySimple print the same two fields as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadTaskNeedEditDetailResp extends JceStruct
    implements Cloneable
{

    /**
     * Both fields start null, and writeTo writes tags 0 and 1 with no null check, so set them
     * before serializing.
     */
    public roadTaskNeedEditDetailResp()
    {
        rspMsg = null;
        piclist = null;
    }

    /**
     * Stores the given references as they are; the list is shared with the caller, not copied.
     */
    public roadTaskNeedEditDetailResp(rspInfo rspinfo, ArrayList<roadOrderDetailPic> arraylist)
    {
        rspMsg = null;
        piclist = null;
        rspMsg = rspinfo;
        piclist = arraylist;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspinfo)
    {
        rspMsg = rspinfo;
    }

    public ArrayList<roadOrderDetailPic> getPiclist()
    {
        return piclist;
    }

    public void setPiclist(ArrayList<roadOrderDetailPic> arraylist)
    {
        piclist = arraylist;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            roadTaskNeedEditDetailResp roadtaskneededitdetailresp = (roadTaskNeedEditDetailResp)obj;
            // Both fields must match through JceUtil.equals, rspMsg first, so a differing rspMsg
            // ends the check before the lists are compared.
            return JceUtil.equals(rspMsg, roadtaskneededitdetailresp.rspMsg) && JceUtil.equals(piclist, roadtaskneededitdetailresp.piclist);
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
        jceoutputstream.write(rspMsg, 0);
        jceoutputstream.write(piclist, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The third argument true marks each tag as required, so a stream lacking tag 0 or tag 1
        // fails to decode instead of leaving the field null.
        rspMsg = (rspInfo)jceinputstream.read(cache_rspMsg, 0, true);
        piclist = (ArrayList)jceinputstream.read(cache_piclist, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(rspMsg, "rspMsg");
        jcedisplayer.display(piclist, "piclist");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(rspMsg, true);
        // The separator flag is true on the first field and false on the last, so nothing trails
        // piclist.
        jcedisplayer.displaySimple(piclist, false);
    }

    public String className()
    {
        return "ralsaRix.roadTaskNeedEditDetailResp";
    }

    public String fullClassName()
    {
        return "ralsaRix.roadTaskNeedEditDetailResp";
    }

    /**
     * Template instance that readFrom passes to the stream so it knows which struct type tag 0
     * holds.
     */
    static rspInfo cache_rspMsg;
    public rspInfo rspMsg;
    static ArrayList<roadOrderDetailPic> cache_piclist;
    public ArrayList<roadOrderDetailPic> piclist;

    static 
    {
        cache_rspMsg = new rspInfo();
        // The decoder takes the list's element type from its first entry, so this template list
        // gets one placeholder roadOrderDetailPic; an empty one would give it no element to copy
        // the type from.
        cache_piclist = new ArrayList<roadOrderDetailPic>();
        roadOrderDetailPic roadorderdetailpic = new roadOrderDetailPic();
        cache_piclist.add(roadorderdetailpic);
    }
}
