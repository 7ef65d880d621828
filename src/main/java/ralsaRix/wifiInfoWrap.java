/*
 * Pairs a long timestamp with a list of wifiInfo entries and moves them through JCE serialization
 * under tags 0 and 1. readFrom requires both tags. It uses a static prototype list, seeded in the
 * class's static block, so the decoder knows the list's element type.
 */
package ralsaRix;

import java.util.ArrayList;

public final class wifiInfoWrap extends com.qq.taf.jce.JceStruct
        implements Cloneable
{

    public wifiInfoWrap()
    {
        timestamp = 0L;
        wifiInfoList = null;
    }

    public wifiInfoWrap( long timestamp,  ArrayList<wifiInfo> wifiInfoList)
    {
        this.timestamp = 0L;
        this.wifiInfoList = null;
        // The zero and null defaults are replaced straight away by the arguments, so the list is
        // stored exactly as passed.
        this.timestamp = timestamp;
        this.wifiInfoList = wifiInfoList;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp( long timestamp)
    {
        this.timestamp = timestamp;
    }

    public ArrayList<wifiInfo> getWifiInfoList()
    {
        return wifiInfoList;
    }

    public void setWifiInfoList( ArrayList<wifiInfo> wifiInfoList)
    {
        this.wifiInfoList = wifiInfoList;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        wifiInfoWrap t = (wifiInfoWrap)o;
        return com.qq.taf.jce.JceUtil.equals(timestamp, t.timestamp) && com.qq.taf.jce.JceUtil.equals(wifiInfoList, t.wifiInfoList);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) { }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(timestamp, 0);
        // Unlike the optional strings in vipUserResp, the list is written unconditionally, because
        // readFrom expects tag 1 to be present.
        _os.write(wifiInfoList, 1);
    }

    /**
     * Prototype list for readFrom. The static block at the end of the class adds one wifiInfo to
     * it when the class loads, which is before any readFrom call can use it.
     */
    static ArrayList<wifiInfo> cache_wifiInfoList = new ArrayList();

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // The current timestamp is passed as the typed default. The true flag makes this tag
        // mandatory, like tag 1.
        timestamp = _is.read(timestamp, 0, true);
        wifiInfoList = (ArrayList<wifiInfo>)_is.read(cache_wifiInfoList, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(timestamp, "timestamp");
        _ds.display(wifiInfoList, "wifiInfoList");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(timestamp, true);
        // The false flag marks the list as the final field.
        _ds.displaySimple(wifiInfoList, false);
    }

    public String className()
    {
        return "ralsaRix.wifiInfoWrap";
    }

    public String fullClassName()
    {
        return "ralsaRix.wifiInfoWrap";
    }

    public long timestamp;
    public ArrayList<wifiInfo> wifiInfoList;

    /**
     * Seeds the prototype list with one element so that reading tag 1 has an element type to
     * decode into.
     */
    static
    {
        wifiInfo info = new wifiInfo();
        cache_wifiInfoList.add(info);
    }
}
