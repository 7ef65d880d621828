/*
 * Pairs a shinei_name string with a list of shineiOrderDetailPoi entries and an rspInfo, and
 * serializes them through the JCE tagged format by extending JceStruct. writeTo emits tags 0, 1
 * and 2, and readFrom decodes them with the same numbers. For decoding it uses two static
 * templates, built once in the static block, that tell the stream which element and struct types
 * to expect. Tags 0 and 1 are required on read. Tag 2 is optional and is skipped on write when
 * rspMsg is null.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class shineiOrderDetail extends JceStruct implements Cloneable
{

    public shineiOrderDetail()
    {
        shinei_name = "";
        poilist = null;
        rspMsg = null;
    }

    /**
     * The defaults assigned first are all replaced, so each field holds exactly the argument
     * passed.
     */
    public shineiOrderDetail(String shinei_name, ArrayList<shineiOrderDetailPoi> poilist, rspInfo rspMsg)
    {
        this.shinei_name = "";
        this.poilist = null;
        this.rspMsg = null;
        this.shinei_name = shinei_name;
        this.poilist = poilist;
        this.rspMsg = rspMsg;
    }

    public String getShinei_name()
    {
        return shinei_name;
    }

    public void setShinei_name(String shinei_name)
    {
        this.shinei_name = shinei_name;
    }

    public ArrayList<shineiOrderDetailPoi> getPoilist()
    {
        return poilist;
    }

    public void setPoilist(ArrayList<shineiOrderDetailPoi> poilist)
    {
        this.poilist = poilist;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        ralsaRix.shineiOrderDetail shineiorderdetail = (ralsaRix.shineiOrderDetail)obj;
        // Compares name, list and rspMsg in that order through JceUtil.equals; a null argument
        // returns false.
        return JceUtil.equals(shinei_name, shineiorderdetail.shinei_name) && JceUtil.equals(poilist, shineiorderdetail.poilist) && JceUtil.equals(rspMsg, shineiorderdetail.rspMsg);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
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
        jceoutputstream.write(shinei_name, 0);
        // poilist is written whether or not it is null; only rspMsg, the optional tag 2, is
        // guarded.
        jceoutputstream.write(poilist, 1);
        if(rspMsg != null)
            jceoutputstream.write(rspMsg, 2);
    }

    static 
    {
        cache_poilist = new ArrayList<>();
        ralsaRix.shineiOrderDetailPoi shineiorderdetailpoi = new ralsaRix.shineiOrderDetailPoi();
        shineiOrderDetail.cache_poilist.add(shineiorderdetailpoi);
        cache_rspMsg = new rspInfo();
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        shinei_name = jceinputstream.readString(0, true);
        // The raw ArrayList cast is unchecked; the element type follows from the template in
        // cache_poilist.
        poilist = (ArrayList)jceinputstream.read(cache_poilist, 1, true);
        // An absent tag 2 is allowed here, so a message written while rspMsg was null still
        // decodes.
        rspMsg = (ralsaRix.rspInfo)jceinputstream.read(cache_rspMsg, 2, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(shinei_name, "shinei_name");
        jcedisplayer.display(poilist, "poilist");
        jcedisplayer.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(shinei_name, true);
        jcedisplayer.displaySimple(poilist, true);
        jcedisplayer.displaySimple(rspMsg, false);
    }

    public String className()
    {
        return "ralsaRix.shineiOrderDetail";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineiOrderDetail";
    }

    public String shinei_name;
    public ArrayList<shineiOrderDetailPoi> poilist;
    public ralsaRix.rspInfo rspMsg;
    /**
     * Shared by all instances; readFrom hands these to the stream as type templates.
     */
    static ArrayList<shineiOrderDetailPoi> cache_poilist;
    static ralsaRix.rspInfo cache_rspMsg;
}
