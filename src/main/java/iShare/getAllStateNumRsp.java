/*
 * Carries a map from String keys to specialModuleStateNum values plus a rspInfo, and converts them
 * to and from the JCE tagged binary format under tags 0 and 1. readFrom requires both tags and
 * uses the static templates cache_statNumList and cache_rspMsg to learn what types to build.
 * equals compares the map and the rspInfo through JceUtil.equals, and the display methods write
 * both fields into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

// Referenced classes of package iShare:
//            specialModuleStateNum, rspInfo

public final class getAllStateNumRsp extends JceStruct
    implements Cloneable
{

    /**
     * Both fields start null; unlike the other structs here, there is no non-null default for
     * either.
     */
    public getAllStateNumRsp()
    {
        statNumList = null;
        rspMsg = null;
    }

    public getAllStateNumRsp(Map<String, specialModuleStateNum> map, rspInfo rspinfo)
    {
        statNumList = null;
        rspMsg = null;
        statNumList = map;
        rspMsg = rspinfo;
    }

    public Map<String, specialModuleStateNum> getStatNumList()
    {
        return statNumList;
    }

    public void setStatNumList(Map<String, specialModuleStateNum> map)
    {
        statNumList = map;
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
        getAllStateNumRsp getallstatenumrsp = (getAllStateNumRsp)obj;
        return JceUtil.equals(statNumList, getallstatenumrsp.statNumList) && JceUtil.equals(rspMsg, getallstatenumrsp.rspMsg);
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
        jceoutputstream.write(statNumList, 0);
        jceoutputstream.write(rspMsg, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The stream decodes the map after the pattern in cache_statNumList, taking the key and
        // value types from its sample entry; the raw Map cast is unchecked. Both tags are
        // required, so a missing map or rspInfo fails the decode.
        statNumList = (Map)jceinputstream.read(cache_statNumList, 0, true);
        rspMsg = (rspInfo)jceinputstream.read(cache_rspMsg, 1, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(statNumList, "statNumList");
        jcedisplayer.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(statNumList, true);
        // Only rspMsg, the last field, has the separator flag off.
        jcedisplayer.displaySimple(rspMsg, false);
    }

    public String className()
    {
        return "iShare.getAllStateNumRsp";
    }

    public String fullClassName()
    {
        return "iShare.getAllStateNumRsp";
    }

    static Map<String, specialModuleStateNum> cache_statNumList;
    static rspInfo cache_rspMsg;

    /**
     * The map gets exactly one sample entry, a String key and a specialModuleStateNum value,
     * because an empty map would give the decoder no types to copy. The entry's contents are never
     * sent.
     */
    static 
    {
        cache_statNumList = new HashMap<>();
        specialModuleStateNum specialmodulestatenum = new specialModuleStateNum();
        cache_statNumList.put("", specialmodulestatenum);
        cache_rspMsg = new rspInfo();
    }

    public Map<String, specialModuleStateNum> statNumList;
    public rspInfo rspMsg;
}
