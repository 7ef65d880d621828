/*
 * Reply holding a list of MapPkg and an rspInfo, which it converts to and from the JCE binary
 * format. pkg_map_list travels at tag 0 and is optional: writeTo skips it when null, and readFrom
 * reads it with the required flag false. rspMsg at tag 1 is written every time and read as
 * required. Decoding uses the static templates built at class load, and the display methods print
 * the list first.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getPkgByMap_rsp extends JceStruct implements Cloneable{
    /**
     * Template with one MapPkg element, so that jis.read knows the list's element type for tag 0.
     */
    static ArrayList<MapPkg> cache_pkg_map_list;
    public ArrayList<MapPkg> pkg_map_list = null;
    static rspInfo cache_rspMsg;
    public rspInfo rspMsg = null;

    public getPkgByMap_rsp() {
    }

    public getPkgByMap_rsp(ArrayList<MapPkg> pkgMapList, rspInfo rspMsg) {
        this.pkg_map_list = pkgMapList;
        this.rspMsg = rspMsg;
    }

    public ArrayList<MapPkg> getPkg_map_list() {
        return this.pkg_map_list;
    }

    public void setPkg_map_list(ArrayList<MapPkg> pkgMapList) {
        this.pkg_map_list = pkgMapList;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    /**
     * A null argument gives false. Otherwise the argument is cast and both fields are compared
     * with JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        getPkgByMap_rsp other = (getPkgByMap_rsp)o;
        return (JceUtil.equals(this.pkg_map_list, other.pkg_map_list)) &&
                (JceUtil.equals(this.rspMsg, other.rspMsg));
    }

    /**
     * Prints a stack trace on every call and returns 0 for all instances.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * If super.clone throws CloneNotSupportedException, the result is null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jos) {
        // Omitting tag 0 for a null list is what makes the optional read in readFrom line up with
        // it.
        if (this.pkg_map_list != null) {
            jos.write(this.pkg_map_list, 0);
        }
        jos.write(this.rspMsg, 1);
    }

    public void readFrom(JceInputStream jis) {
        // The required flag is false, so a message without tag 0 can still be read.
        this.pkg_map_list = ((ArrayList)jis.read(cache_pkg_map_list, 0, false));

        // rspMsg at tag 1 is required, matching the unconditional write in writeTo.
        this.rspMsg = ((rspInfo)jis.read(cache_rspMsg, 1, true));
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.pkg_map_list, "pkg_map_list");

        jd.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.displaySimple(this.pkg_map_list, true);

        // rspMsg is the last field, hence the false flag.
        jd.displaySimple(this.rspMsg, false);
    }

    public String className() {
        return "iShare.getPkgByMap_rsp";
    }

    public String fullClassName() {
        return "iShare.getPkgByMap_rsp";
    }

    static {
        // Built once at class load. The single default MapPkg sets the list's element type.
        cache_pkg_map_list = new ArrayList<MapPkg>();
        MapPkg pkg = new MapPkg();
        cache_pkg_map_list.add(pkg);

        cache_rspMsg = new rspInfo();
    }
}
