/*
 * Carries a reply that lists regionOrderBriefInfo entries plus an rspInfo status, serialized in
 * the JCE tagged format. writeTo writes regionlist under tag 0 and rspMsg under tag 1. readFrom
 * reads those tags back in the same order, and each is marked required. The static
 * cache_regionlist and cache_rspMsg are templates shared by all instances that give the input
 * stream the types to build. Both data fields are declared below the methods and start as null.
 */
package iShare;

import java.util.ArrayList;

public final class rspUserGetRegionOrderInfo extends
        com.qq.taf.jce.JceStruct implements Cloneable {
    public rspUserGetRegionOrderInfo() {
    }

    public rspUserGetRegionOrderInfo(
            ArrayList<regionOrderBriefInfo> regionlist, rspInfo rspMsg) {
        this.regionlist = regionlist;
        this.rspMsg = rspMsg;
    }

    public String className() {
        return "iShare.rspUserGetRegionOrderInfo";
    }

    public String fullClassName() {
        return "iShare.rspUserGetRegionOrderInfo";
    }

    public ArrayList<regionOrderBriefInfo> getRegionlist() {
        return regionlist;
    }

    public void setRegionlist(ArrayList<regionOrderBriefInfo> regionlist) {
        this.regionlist = regionlist;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        rspUserGetRegionOrderInfo t = (rspUserGetRegionOrderInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.regionlist, t.regionlist))
                && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // The tags written here must equal those in readFrom, regionlist as 0 and rspMsg as 1.
        _os.write(regionlist, 0);
        _os.write(rspMsg, 1);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.display(regionlist, "regionlist");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        // regionlist passes true and the last field, rspMsg, passes false.
        _ds.displaySimple(regionlist, true);
        _ds.displaySimple(rspMsg, false);
    }

    /**
     * Null after the no-argument constructor, until it is set or read.
     */
    public ArrayList<regionOrderBriefInfo> regionlist = null;

    public rspInfo rspMsg = null;

    /**
     * Holds one default regionOrderBriefInfo so the template carries the list's element type when
     * tag 0 is decoded.
     */
    static ArrayList<regionOrderBriefInfo> cache_regionlist = new ArrayList<regionOrderBriefInfo>();
    static {
        regionOrderBriefInfo tmp = new regionOrderBriefInfo();
        cache_regionlist.add(tmp);
    }

    /**
     * Shared by all instances as the type template for tag 1.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Reads tag 0 as a list shaped like cache_regionlist, then tag 1 as an rspInfo, in the
        // same order writeTo writes them.
        this.regionlist = (ArrayList<regionOrderBriefInfo>) _is.read(
                cache_regionlist, 0, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
    }
}
