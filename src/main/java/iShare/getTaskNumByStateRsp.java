/*
 * Carries a map from state name to task count at tag 0. writeTo encodes the whole map, readFrom
 * decodes it with cache_statNumMap as the type sample, and the display methods print it. The map
 * is required on read, so a reply without tag 0 fails to decode as a whole.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply of the get*NumByState calls: task counts by state name ("accepted", "commit",
 * "commited").
 */
public final class getTaskNumByStateRsp extends JceStruct implements Cloneable {
    /**
     * Keys are state names and values are their counts. Null until set or decoded.
     */
    public Map<String, Integer> statNumMap = null;

    public getTaskNumByStateRsp() {
    }

    public getTaskNumByStateRsp(Map<String, Integer> statNumMap) {
        this.statNumMap = statNumMap;
    }

    public Map<String, Integer> getStatNumMap() {
        return statNumMap;
    }

    public void setStatNumMap(Map<String, Integer> statNumMap) {
        this.statNumMap = statNumMap;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getTaskNumByStateRsp t = (getTaskNumByStateRsp) o;
        return JceUtil.equals(this.statNumMap, t.statNumMap);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(statNumMap, 0);
    }

    /**
     * Type sample for the map read: the stream takes its single entry to learn that keys are
     * String and values are Integer.
     */
    static Map<String, Integer> cache_statNumMap;

    static {
        Map<String, Integer> __t_statNumMap = new HashMap<String, Integer>();
        // The key and value chosen here only fix the entry types. Their contents play no part in
        // what is decoded.
        String __k1 = "";
        Integer __v1 = 0;
        __t_statNumMap.put(__k1, __v1);
        cache_statNumMap = __t_statNumMap;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The cast is unchecked. The element types come from the sample entry in cache_statNumMap,
        // not from the generic declaration.
        this.statNumMap = (Map<String, Integer>) _is.read(cache_statNumMap, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(statNumMap, "statNumMap");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(statNumMap, false);
    }

    @Override
    public String className() {
        return "iShare.getTaskNumByStateRsp";
    }

    @Override
    public String fullClassName() {
        return "iShare.getTaskNumByStateRsp";
    }
}
