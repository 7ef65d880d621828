/*
 * A JCE request struct carrying common info, two long ids, a source id string and the user's
 * location as a Point, at tags 0 to 4. Every tag is written unconditionally and read as required,
 * so an incomplete message fails to decode. Nested structs decode through static prototypes
 * created once at class load. Equality and both display forms walk the fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request of the brief and detail calls of POI, indoor and subway tasks, laid out like
 * getStreetDetailReq.
 */
public final class getTaskDetailReq extends JceStruct implements Cloneable {
    public CommonInfo common = null;

    public long order_id = 0L;

    public long p_id = 0L;

    public String source_id = "";

    public Point user_location = null;

    public getTaskDetailReq() {
    }

    public getTaskDetailReq(CommonInfo common, long order_id, long p_id, String source_id, Point user_location) {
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
        getTaskDetailReq t = (getTaskDetailReq) o;
        // All five fields must match through JceUtil.equals, and the nested structs are compared
        // with their own equals.
        return JceUtil.equals(this.common, t.common)
                && JceUtil.equals(this.order_id, t.order_id)
                && JceUtil.equals(this.p_id, t.p_id)
                && JceUtil.equals(this.source_id, t.source_id)
                && JceUtil.equals(this.user_location, t.user_location);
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
        // If cloning throws, the catch leaves o null and null is returned.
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
        // Tag numbers are the wire contract with the server. The two longs sit at tags 1 and 2
        // between the nested common info and the string.
        _os.write(common, 0);
        _os.write(order_id, 1);
        _os.write(p_id, 2);
        _os.write(source_id, 3);
        // The location goes last as a nested Point at tag 4.
        _os.write(user_location, 4);
    }

    /**
     * Prototypes naming the struct type to decode at tags 0 and 4. They are static and shared by
     * every readFrom call.
     */
    static CommonInfo cache_common;
    static Point cache_user_location;

    static {
        // Runs once when the class loads, before any decode can use the prototypes.
        CommonInfo __t_common = new CommonInfo();
        cache_common = __t_common;
        Point __t_user_location = new Point();
        cache_user_location = __t_user_location;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Nested reads return a general struct type, hence the casts. The long reads pass the
        // current field value as their default argument.
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.order_id = _is.read(order_id, 1, true);
        this.p_id = _is.read(p_id, 2, true);
        // The string is read as required with readString, followed by the Point from its
        // prototype.
        this.source_id = _is.readString(3, true);
        this.user_location = (Point) _is.read(cache_user_location, 4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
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
        // Every field except the last passes true, and user_location, last, passes false.
        _ds.displaySimple(common, true);
        _ds.displaySimple(order_id, true);
        _ds.displaySimple(p_id, true);
        _ds.displaySimple(source_id, true);
        _ds.displaySimple(user_location, false);
    }

    @Override
    public String className() {
        return "iShare.getTaskDetailReq";
    }

    @Override
    public String fullClassName() {
        return "iShare.getTaskDetailReq";
    }
}
