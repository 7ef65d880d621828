/*
 * Smaller response message holding only a rspInfo and the WALK_NODE walk map, the same two types
 * that getUserConfig_rsp carries at tags 4 and 8. Here they sit at tags 0 and 1, are always
 * written, and are both read as required, so this tag layout differs from that class's. Templates
 * built at class load give readFrom the struct type and the nested map and list types to decode.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class getUserConfig_rsp_new extends JceStruct implements Cloneable {

    public rspInfo rspMsg = null;

    /**
     * Each WALK_NODE key maps to a list of WALK_NODE values.
     */
    public Map<WALK_NODE, ArrayList<WALK_NODE>> walk_conf = null;

    static rspInfo cache_rspMsg;
    static Map<WALK_NODE, ArrayList<WALK_NODE>> cache_walk_conf;

    public getUserConfig_rsp_new() {
    }

    public getUserConfig_rsp_new(rspInfo rspMsg,
            Map<WALK_NODE, ArrayList<WALK_NODE>> walk_conf) {
        this.rspMsg = rspMsg;
        this.walk_conf = walk_conf;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public Map<WALK_NODE, ArrayList<WALK_NODE>> getWalk_conf() {
        return walk_conf;
    }

    public void setWalk_conf(Map<WALK_NODE, ArrayList<WALK_NODE>> walk_conf) {
        this.walk_conf = walk_conf;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        getUserConfig_rsp_new t = (getUserConfig_rsp_new) o;
        return (JceUtil.equals(rspMsg, t.rspMsg))
                && (JceUtil.equals(walk_conf, t.walk_conf));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Both fields are written on every call, and readFrom expects both tags to be present.
     */
    public void writeTo(JceOutputStream os) {
        os.write(rspMsg, 0);
        os.write(walk_conf, 1);
    }

    public void readFrom(JceInputStream is) {
        rspMsg = (rspInfo) is.read(cache_rspMsg, 0, true);

        // walk_conf is required here, although getUserConfig_rsp treats the same map as optional.
        walk_conf = (Map<WALK_NODE, ArrayList<WALK_NODE>>) is.read(
                cache_walk_conf, 1, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(rspMsg, "rspMsg");
        _os.display(walk_conf, "walk_conf");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        // The flag is true for rspMsg and false for walk_conf, the last field.
        _os.displaySimple(rspMsg, true);
        _os.displaySimple(walk_conf, false);
    }

    public String className() {
        return "iShare.getUserConfig_rsp_new";
    }

    public String fullClassName() {
        return "iShare.getUserConfig_rsp_new";
    }

    static {
        cache_rspMsg = new rspInfo();

        // Nested template: one sample key mapped to a one-element list, so the stream can tell the
        // key, list and element types apart at runtime.
        cache_walk_conf = new HashMap<WALK_NODE, ArrayList<WALK_NODE>>();
        WALK_NODE _k1 = new WALK_NODE();
        ArrayList<WALK_NODE> _v1 = new ArrayList<WALK_NODE>();
        WALK_NODE _v11 = new WALK_NODE();
        _v1.add(_v11);
        cache_walk_conf.put(_k1, _v1);
    }
}
