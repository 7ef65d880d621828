/*
 * Sends a list of order id strings together with a reqUserLocation as one JCE struct. writeTo
 * emits orderidList at tag 0 and location at tag 1, and readFrom reads both back as required
 * fields. Decoding leans on two static pattern objects set up once in the static block: a
 * one-element string list that shows the list's element type and a reqUserLocation that shows the
 * nested struct type.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Request of packetBatchFinish: the orders finished together and the user's location.
 */
public final class packetreqBatchFinish extends JceStruct implements Cloneable {
    /**
     * Tag 0; null until set or decoded, and the constructor and setter keep the caller's list
     * rather than a copy.
     */
    public ArrayList<String> orderidList = null;

    /**
     * Tag 1; null until set or decoded.
     */
    public reqUserLocation location = null;

    public packetreqBatchFinish() {
    }

    public packetreqBatchFinish(ArrayList<String> orderidList, reqUserLocation location) {
        this.orderidList = orderidList;
        this.location = location;
    }

    public ArrayList<String> getOrderidList() {
        return orderidList;
    }

    public void setOrderidList(ArrayList<String> orderidList) {
        this.orderidList = orderidList;
    }

    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        packetreqBatchFinish t = (packetreqBatchFinish) o;
        return JceUtil.equals(this.orderidList, t.orderidList)
                && JceUtil.equals(this.location, t.location);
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
        // List goes out first at tag 0, then location at tag 1, the same tags readFrom expects.
        _os.write(orderidList, 0);
        _os.write(location, 1);
    }

    static ArrayList<String> cache_orderidList;
    static reqUserLocation cache_location;

    static {
        // One entry is added because the reader takes the element type from the list's first
        // entry.
        ArrayList<String> __t_orderidList = new ArrayList<String>();
        String __e1 = "";
        __t_orderidList.add(__e1);
        cache_orderidList = __t_orderidList;
        reqUserLocation __t_location = new reqUserLocation();
        cache_location = __t_location;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both reads are required, so a stream lacking tag 0 or tag 1 fails to decode; each result
        // is cast back to the field's type.
        this.orderidList = (ArrayList<String>) _is.read(cache_orderidList, 0, true);
        this.location = (reqUserLocation) _is.read(cache_location, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(orderidList, "orderidList");
        _ds.display(location, "location");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separator after the list, none after location as the last field.
        _ds.displaySimple(orderidList, true);
        _ds.displaySimple(location, false);
    }

    @Override
    public String className() {
        return "ralsaRix.packetreqBatchFinish";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.packetreqBatchFinish";
    }
}
