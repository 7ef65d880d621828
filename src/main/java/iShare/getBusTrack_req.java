/*
 * Request struct with five fields: a common info struct, a source id string, a long p_id, a user
 * location point and a long order id, serialized under JCE tags 0 to 4. readFrom treats tags 0 to
 * 3 as required and tag 4 as optional, so a message without an order id still decodes. The fields
 * are declared in a different order from their tags, but the constructor, writeTo, readFrom,
 * equals and both display methods all follow tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getBusTrack_req extends JceStruct implements Cloneable {
    /**
     * Type samples for the structs at tags 0 and 3; readFrom passes them so the stream knows which
     * class to decode.
     */
    static CommonInfo cache_common = new CommonInfo();
    static Point cache_user_location = new Point();
    /**
     * Stays 0 on a fresh object when a decoded message lacks tag 4.
     */
    public long order_id = 0;
    public long p_id = 0;
    public String source_id = "";
    public CommonInfo common = null;
    public Point user_location = null;

    public getBusTrack_req() {
    }

    /**
     * Parameter order is tag order (common 0, source_id 1, p_id 2, user_location 3, order_id 4),
     * not field declaration order.
     */
    public getBusTrack_req(CommonInfo common, String source_id, long p_id, Point user_location, long order_id) {
        this.common = common;
        this.source_id = source_id;
        this.p_id = p_id;
        this.user_location = user_location;
        this.order_id = order_id;
    }

    public String className() {
        return "iShare.getBusTrack_req";
    }

    public String fullClassName() {
        return "iShare.getBusTrack_req";
    }

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public String getSource_id() {
        return this.source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public long getP_id() {
        return this.p_id;
    }

    public void setP_id(long p_id) {
        this.p_id = p_id;
    }

    public Point getUser_location() {
        return this.user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    public long getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getBusTrack_req t = (getBusTrack_req) o;
        if (JceUtil.equals(this.common, t.common) && JceUtil.equals(this.source_id, t.source_id) && JceUtil.equals(this.p_id, t.p_id) && JceUtil.equals(this.user_location, t.user_location) && JceUtil.equals(this.order_id, t.order_id)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * All five fields are written, order_id included even when it is 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.common, 0);
        _os.write(this.source_id, 1);
        _os.write(this.p_id, 2);
        _os.write(this.user_location, 3);
        _os.write(this.order_id, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.source_id = _is.readString(1, true);
        // Passing the current p_id picks the long overload; as a required tag, its absence makes
        // the read fail.
        this.p_id = _is.read(this.p_id, 2, true);
        this.user_location = (Point) _is.read(cache_user_location, 3, true);
        // Optional read: when tag 4 is absent the value passed in is kept, so a new object keeps
        // 0, while an object reused for a second read keeps the order_id from the first.
        this.order_id = _is.read(this.order_id, 4, false);
    }

    /**
     * Writes each field with its name at indentation _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.common, "common");
        _ds.display(this.source_id, "source_id");
        _ds.display(this.p_id, "p_id");
        _ds.display(this.user_location, "user_location");
        _ds.display(this.order_id, "order_id");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.common, true);
        _ds.displaySimple(this.source_id, true);
        _ds.displaySimple(this.p_id, true);
        _ds.displaySimple(this.user_location, true);
        // false only on the last field, so no separator trails it.
        _ds.displaySimple(this.order_id, false);
    }
}
