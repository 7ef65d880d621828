/*
 * Carries a reply that lists roadUpdateOrderBriefInfo entries as pkglist plus an rspInfo status,
 * serialized in the JCE tagged format. writeTo writes pkglist under tag 0 and rspMsg under tag 1.
 * readFrom reads the same tags in the same order, each marked required, so the two methods must
 * change together. The static cache_pkglist and cache_rspMsg are templates shared by all instances
 * that give the input stream the types to build. Both data fields are declared after the methods
 * and start as null.
 */
package iShare;

import java.util.ArrayList;

public final class rspUserGetRoadUpdateOrderInfo extends
        com.qq.taf.jce.JceStruct implements Cloneable {
    public rspUserGetRoadUpdateOrderInfo() {
    }

    public rspUserGetRoadUpdateOrderInfo(
            ArrayList<roadUpdateOrderBriefInfo> pkglist, rspInfo rspMsg) {
        this.pkglist = pkglist;
        this.rspMsg = rspMsg;
    }

    public String className() {
        return "iShare.rspUserGetRoadUpdateOrderInfo";
    }

    public String fullClassName() {
        return "iShare.rspUserGetRoadUpdateOrderInfo";
    }

    public ArrayList<roadUpdateOrderBriefInfo> getPkglist() {
        return pkglist;
    }

    public void setPkglist(ArrayList<roadUpdateOrderBriefInfo> pkglist) {
        this.pkglist = pkglist;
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
        rspUserGetRoadUpdateOrderInfo t = (rspUserGetRoadUpdateOrderInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.pkglist, t.pkglist))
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
        // The tags written here must equal those in readFrom, pkglist as 0 and rspMsg as 1.
        _os.write(pkglist, 0);
        _os.write(rspMsg, 1);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.display(pkglist, "pkglist");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        // pkglist passes true and the last field, rspMsg, passes false.
        _ds.displaySimple(pkglist, true);
        _ds.displaySimple(rspMsg, false);
    }

    /**
     * Null after the no-argument constructor, until it is set or read.
     */
    public ArrayList<roadUpdateOrderBriefInfo> pkglist = null;

    public rspInfo rspMsg = null;

    /**
     * Holds one default roadUpdateOrderBriefInfo so the template carries the list's element type
     * when tag 0 is decoded.
     */
    static ArrayList<roadUpdateOrderBriefInfo> cache_pkglist = new ArrayList<roadUpdateOrderBriefInfo>();
    static {
        roadUpdateOrderBriefInfo tmp = new roadUpdateOrderBriefInfo();
        cache_pkglist.add(tmp);
    }

    /**
     * Shared by all instances as the type template for tag 1.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Reads tag 0 as a list shaped like cache_pkglist, then tag 1 as an rspInfo, in the same
        // order writeTo writes them.
        this.pkglist = (ArrayList<roadUpdateOrderBriefInfo>) _is.read(
                cache_pkglist, 0, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
    }
}
