/*
 * Carries a street-detail request as a JCE struct: a CommonInfo block, an order id, p_id, a
 * source_id string and the user's Point location, bound to wire tags 0 to 4 in that order. writeTo
 * and readFrom must give each field the same tag, and readFrom reads the tags in ascending order.
 * Every field is required on decode, so a stream missing any one of them fails instead of leaving
 * a default. The static cache_ objects are shared prototypes that tell the decoder which struct
 * type to build for the nested fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getStreetDetailReq extends JceStruct implements
        Cloneable {

    /**
     * Shared by all instances and passed to the decoder only as the type prototype for tag 0;
     * readFrom assigns whatever the decoder returns to common.
     */
    static CommonInfo cache_common = new CommonInfo();
    public CommonInfo common = null;
    public long order_id = (long) 0;
    public long p_id = (long) 0;
    public String source_id = "";

    /**
     * Prototype for the Point on tag 4, used the same way as cache_common.
     */
    static Point cache_user_location = new Point();
    public Point user_location = null;

    /**
     * Leaves common and user_location null, source_id empty and both ids at 0.
     */
    public getStreetDetailReq() {
    }

    public getStreetDetailReq(CommonInfo common,
            long order_id,
            long p_id,
            String source_id,
            Point user_location) {
        this.common = common;
        this.order_id = order_id;
        this.p_id = p_id;
        this.source_id = source_id;
        this.user_location = user_location;
    }

    public CommonInfo getCommon() {
        return common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getP_id() {
        return p_id;
    }

    public void setP_id(long p_id) {
        this.p_id = p_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public Point getUser_location() {
        return user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        getStreetDetailReq t = (getStreetDetailReq) o;
        // Compares every field that writeTo sends, one by one in tag order, so two requests are
        // equal only when all five match.
        return (JceUtil.equals(this.common, t.common)
                && JceUtil.equals(this.order_id, t.order_id)
                && JceUtil.equals(this.p_id, t.p_id)
                && JceUtil.equals(this.source_id, t.source_id)
                && JceUtil.equals(this.user_location, t.user_location));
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
        // Tags 0 to 4 go out in ascending order, the same order readFrom reads them back.
        // Renumbering a tag here without changing readFrom breaks decoding.
        _os.write(common, 0);
        _os.write(order_id, 1);
        _os.write(p_id, 2);
        _os.write(source_id, 3);
        _os.write(user_location, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes each tag mandatory, so a missing field throws. For the longs, the
        // current field value is passed only as the fallback default. For structs, the static
        // prototype supplies the type to decode.
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.order_id = (long) _is.read(order_id, 1, true);
        this.p_id = (long) _is.read(p_id, 2, true);
        this.source_id = _is.readString(3, true);
        this.user_location = (Point) _is.read(cache_user_location, 4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints one labeled entry per field in tag order, indented by _level; nested structs are
        // rendered by the displayer.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(common, "common");
        _ds.display(order_id, "order_id");
        _ds.display(p_id, "p_id");
        _ds.display(source_id, "source_id");
        _ds.display(user_location, "user_location");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Compact form without field names. The true flag adds a separator after a value, so only
        // the last field passes false and the output has no trailing separator.
        _ds.displaySimple(common, true);
        _ds.displaySimple(order_id, true);
        _ds.displaySimple(p_id, true);
        _ds.displaySimple(source_id, true);
        _ds.displaySimple(user_location, false);
    }

    public String className() {
        // className and fullClassName both return the same package-qualified name.
        return "iShare.getStreetDetailReq";
    }

    public String fullClassName() {
        return "iShare.getStreetDetailReq";
    }
}
