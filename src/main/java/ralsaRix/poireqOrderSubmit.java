/*
 * Carries an order submission: a location, an order id, a list of task types and an optional
 * device string, serialized over JCE under tags 0 to 3. writeTo and readFrom must keep the same
 * tag numbers. Tags 0 to 2 are required on read, while tag 3 is optional and is left off the
 * stream when null. cache_location and cache_vtasktype act as the type templates readFrom decodes
 * the nested values against.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqOrderSubmit extends JceStruct implements Cloneable {

    public reqUserLocation location = null;
    public long orderid = 0;
    public java.util.ArrayList<poiTaskType> vtasktype = null;
    public String imei = "";

    public poireqOrderSubmit() {
    }

    /**
     * Stores all four arguments as given; the list reference is kept, not copied.
     */
    public poireqOrderSubmit(reqUserLocation location, long orderid, java.util.ArrayList<poiTaskType> vtasktype, String imei) {
        this.location = location;
        this.orderid = orderid;
        this.vtasktype = vtasktype;
        this.imei = imei;
    }

    public String className() {
        return "ralsaRix.poireqOrderSubmit";
    }

    public String fullClassName() {
        return "ralsaRix.poireqOrderSubmit";
    }

    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public java.util.ArrayList<poiTaskType> getVtasktype() {
        return vtasktype;
    }

    public void setVtasktype(java.util.ArrayList<poiTaskType> vtasktype) {
        this.vtasktype = vtasktype;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Compares the four fields through JceUtil.equals in tag order, stopping at the first
     * mismatch; a null argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poireqOrderSubmit t = (poireqOrderSubmit) o;
        return (JceUtil.equals(this.location, t.location) && JceUtil.equals(this.orderid, t.orderid) && JceUtil.equals(this.vtasktype, t.vtasktype) && JceUtil.equals(this.imei, t.imei));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone and returns null if that throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Tags 0 to 3 here must match readFrom, and only imei is guarded by a null check.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.location, 0);
        _os.write(this.orderid, 1);
        _os.write(this.vtasktype, 2);
        if (null != this.imei) {
            _os.write(this.imei, 3);
        }
    }

    static reqUserLocation cache_location = new reqUserLocation();
    static java.util.ArrayList<poiTaskType> cache_vtasktype = new java.util.ArrayList<poiTaskType>();

    static {
        // One element in the template list tells readFrom which struct to build for each entry of
        // tag 2.
        cache_vtasktype.add(new poiTaskType());
    }

    /**
     * Tags 0 to 2 must be present on the stream, and tag 3 may be absent.
     */
    public void readFrom(JceInputStream _is) {
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.orderid = _is.read(this.orderid, 1, true);
        this.vtasktype = (java.util.ArrayList<poiTaskType>) _is.read(cache_vtasktype, 2, true);
        this.imei = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.location, "location");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.vtasktype, "vtasktype");
        _ds.display(this.imei, "imei");

    }

    /**
     * Values are appended without names and separated, with false on the last call so no trailing
     * separator follows imei.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.vtasktype, true);
        _ds.displaySimple(this.imei, false);

    }

}
