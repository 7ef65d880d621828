/*
 * Carries a street-track request as a JCE struct: a CommonInfo block, source_id, p_id, the user's
 * Point location and order_id, on tags 0 to 4. These are the same fields as the detail request,
 * but the tags are assigned in a different order, so the two layouts cannot be decoded as each
 * other. The first four tags are required on decode. order_id alone is optional. Static cache_
 * objects give the decoder the struct types for common and user_location.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getStreetTrackReq extends JceStruct implements
        Cloneable {

    /**
     * Shared type prototype for the CommonInfo read on tag 0.
     */
    static CommonInfo cache_common = new CommonInfo();
    public CommonInfo common = null;
    public String source_id = "";
    public long p_id = 0L;
    /**
     * Shared type prototype for the Point read on tag 3.
     */
    static Point cache_user_location = new Point();
    public Point user_location = null;
    /**
     * Optional on the wire, so 0 is what a fresh object keeps when tag 4 is absent.
     */
    public long order_id = 0L;

    public getStreetTrackReq() {
    }

    /**
     * Arguments are in tag order: common 0, source_id 1, p_id 2, user_location 3, order_id 4.
     */
    public getStreetTrackReq(CommonInfo common,
            String source_id,
            long p_id,
            Point user_location,
            long order_id) {
        this.common = common;
        this.source_id = source_id;
        this.p_id = p_id;
        this.user_location = user_location;
        this.order_id = order_id;
    }

    public CommonInfo getCommon() {
        return common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public long getP_id() {
        return p_id;
    }

    public void setP_id(long p_id) {
        this.p_id = p_id;
    }

    public Point getUser_location() {
        return user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        getStreetTrackReq t = (getStreetTrackReq) o;
        // Equal only when all five fields match, compared in tag order.
        return (JceUtil.equals(this.common, t.common)
                && JceUtil.equals(this.source_id, t.source_id)
                && JceUtil.equals(this.p_id, t.p_id)
                && JceUtil.equals(this.user_location, t.user_location)
                && JceUtil.equals(this.order_id, t.order_id));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Writes the fields in ascending tag order. readFrom must use the same numbers, or
        // decoding pairs values with the wrong fields.
        _os.write(common, 0);
        _os.write(source_id, 1);
        _os.write(p_id, 2);
        _os.write(user_location, 3);
        _os.write(order_id, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 are read with the required flag and throw if absent. The struct reads hand
        // in the static prototypes to fix the decoded type.
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.source_id = _is.readString(1, true);
        this.p_id = (long) _is.read(p_id, 2, true);
        this.user_location = (Point) _is.read(cache_user_location, 3, true);
        // The only optional read. A stream without tag 4 leaves order_id at its current value, for
        // example 0 on a new object, instead of throwing.
        this.order_id = (long) _is.read(order_id, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Labeled dump of the five fields in tag order, indented by _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(common, "common");
        _ds.display(source_id, "source_id");
        _ds.display(p_id, "p_id");
        _ds.display(user_location, "user_location");
        _ds.display(order_id, "order_id");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Unlabeled form. The true flag adds a separator after a value, so only order_id, the last
        // field, passes false.
        _ds.displaySimple(common, true);
        _ds.displaySimple(source_id, true);
        _ds.displaySimple(p_id, true);
        _ds.displaySimple(user_location, true);
        _ds.displaySimple(order_id, false);
    }

    /**
     * className and fullClassName return the same string.
     */
    public String className() {
        return "iShare.getStreetTrackReq";
    }

    public String fullClassName() {
        return "iShare.getStreetTrackReq";
    }
}
