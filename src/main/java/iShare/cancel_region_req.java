/*
 * Carries a CommonInfo block, a region id string, a long order id, an int cancel_s and a long
 * p_id, and converts them to and from the JCE tagged format using tags 0 to 4. Tags 0 to 2 are
 * required when reading and tags 3 and 4 are optional. The layout mirrors cancel_pkg_req, with
 * p_id added at tag 4.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class cancel_region_req extends JceStruct implements Cloneable {

    /**
     * Type template for decoding tag 0 as a CommonInfo; it is created once at class load and
     * shared by all instances.
     */
    static CommonInfo cache_common;

    static {
        cache_common = new CommonInfo();
    }

    public cancel_region_req() {
        this.common = null;
        this.region_id  = "";
        this.orderid = 0l;
        this.cancel_s  = 0;
        this.p_id = 0l;
    }

    public cancel_region_req(CommonInfo common, String region_id, long orderid, int cancel_s, long p_id) {
        this.common = common;
        this.region_id  = region_id;
        this.orderid = orderid;
        this.cancel_s  = cancel_s;
        this.p_id = p_id;
    }

    public CommonInfo common;

    public CommonInfo getCommon() {
        return this.common;
    }
    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public String region_id;

    public String getRegion_id() {
        return this.region_id;
    }
    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public long orderid;

    public long getOrderid() {
        return this.orderid;
    }
    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public int cancel_s;

    public int getCancel_s() {
        return this.cancel_s;
    }
    public void setCancel_s(int cancel_s) {
        this.cancel_s = cancel_s;
    }

    public long p_id;

    public long getP_id() {
        return this.p_id;
    }
    public void setP_id(long p_id) {
        this.p_id = p_id;
    }

    /**
     * Compares the five fields in tag order with JceUtil.equals and stops at the first mismatch; a
     * null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        cancel_region_req other = (cancel_region_req)o;
        return (JceUtil.equals(this.common, other.common))
            && (JceUtil.equals(this.region_id, other.region_id))
            && (JceUtil.equals(this.orderid, other.orderid))
            && (JceUtil.equals(this.cancel_s, other.cancel_s))
            && (JceUtil.equals(this.p_id, other.p_id));
    }

    /**
     * Returns 0 for every instance after printing the stack trace of a locally caught exception.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns super.clone, or null if that throws.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {

        }
        return o;
    }

    /**
     * All five fields are written without null checks; each tag must equal the one readFrom uses
     * for that field.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.common, 0);
        _os.write(this.region_id, 1);
        _os.write(this.orderid, 2);
        _os.write(this.cancel_s, 3);
        _os.write(this.p_id, 4);
    }

    /**
     * A stream missing tag 0, 1 or 2 fails to decode, while tags 3 and 4 fall back to the values
     * already held in the fields.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.region_id = _is.readString(1, true);
        this.orderid = _is.read(orderid, 2, true);
        this.cancel_s = _is.read(cancel_s, 3, false);
        // If tag 4 is absent, p_id keeps its prior value. That is 0 on a new instance, but it is a
        // value left from an earlier decode if the object is reused.
        this.p_id = _is.read(p_id, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.region_id, "region_id");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.cancel_s, "cancel_s");
        _ds.display(this.p_id, "p_id");
    }

    /**
     * p_id, the last field, passes false so that no separator trails the values.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.region_id, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.cancel_s, true);
        _ds.displaySimple(this.p_id, false);
    }

    /**
     * Literal qualified name; it must be kept in step with any rename.
     */
    public String className() {
    	return "iShare.cancel_region_req";
    }

    public String fullClassName() {
    	return "iShare.cancel_region_req";
    }

}
