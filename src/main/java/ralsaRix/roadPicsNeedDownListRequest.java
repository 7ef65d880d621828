/*
 * Request struct pairing a reqUser with an order id, a packet order id and an integer type for JCE
 * encoding. writeTo emits tags 0 to 3 in order and readFrom decodes the same tags, so the tag
 * numbers must stay aligned with each other and with peers. Tags 0 and 3 are required on decode,
 * while tags 1 and 2 may be absent. display and displaySimple render the four fields for logs.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadPicsNeedDownListRequest extends JceStruct implements Cloneable {

    /**
     * Prototype instance the JCE reader uses to decode tag 0 as a reqUser; it is shared by all
     * instances.
     */
    static reqUser cache_user = new reqUser();
    /**
     * Null by default. Unlike the string fields, writeTo has no null guard for it, and readFrom
     * treats tag 0 as required.
     */
    public reqUser user = null;
    public String orderid = "";
    public String packet_orderid = "";
    public int type = 0;

    public roadPicsNeedDownListRequest() {
    }
    
    public roadPicsNeedDownListRequest(reqUser user, String orderid, String packet_orderid, int type) {
        this.user = user;
        this.orderid = orderid;
        this.packet_orderid = packet_orderid;
        this.type = type;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPacket_orderid() {
        return packet_orderid;
    }

    public void setPacket_orderid(String packet_orderid) {
        this.packet_orderid = packet_orderid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Compares user, orderid, packet_orderid and type, in that order, with JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        roadPicsNeedDownListRequest other = (roadPicsNeedDownListRequest) obj;
        return JceUtil.equals(this.user, other.user) && JceUtil.equals(this.orderid, other.orderid) && JceUtil.equals(this.packet_orderid, other.packet_orderid) && JceUtil.equals(this.type, other.type);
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

    /**
     * Returns null instead of throwing if super.clone reports CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    /**
     * Skips tags 1 and 2 when their strings are null. type is always written because readFrom
     * requires tag 3.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        if (this.orderid != null) {
            _os.write(this.orderid, 1);
        }
        if (this.packet_orderid != null) {
            _os.write(this.packet_orderid, 2);
        }
        _os.write(this.type, 3);
    }

    /**
     * Overwrites fields from the stream. The optional string tags take the reader's default when
     * absent, while a missing tag 0 or 3 is treated by the reader as an error.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.orderid = _is.readString(1, false);
        this.packet_orderid = _is.readString(2, false);
        this.type = _is.read(this.type, 3, true);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.packet_orderid, "packet_orderid");
        _ds.display(this.type, "type");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.packet_orderid, true);
        _ds.displaySimple(this.type, false);
    }


    /**
     * Both name methods return the same package-qualified literal.
     */
    public String className() {
        return "ralsaRix.roadPicsNeedDownListRequest";
    }

    public String fullClassName() {
        return "ralsaRix.roadPicsNeedDownListRequest";
    }
}
