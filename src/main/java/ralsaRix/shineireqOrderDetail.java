/*
 * Carries an order-detail request as a JCE struct: the user record, the order id and the client
 * version, on tags 0, 1 and 2. writeTo and readFrom must keep those tags in step. display and
 * displaySimple print the fields in the same order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取订单详情
 */
public final class shineireqOrderDetail extends JceStruct implements Cloneable {
    // 认证相关
    public reqUser user = null;
    // 任务标识
    public String orderid = "";
    // 客户端版本
    public String version = "";

    public shineireqOrderDetail() {
    }

    public shineireqOrderDetail(reqUser user, String orderid, String version) {
        this.user = user;
        this.orderid = orderid;
        this.version = version;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns false for null. Otherwise user, order id and version must all match through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        shineireqOrderDetail t = (shineireqOrderDetail) o;
        return (JceUtil.equals(this.user, t.user))
                && (JceUtil.equals(this.orderid, t.orderid))
                && (JceUtil.equals(this.version, t.version));

    }

    public int hashCode() {
        int ret = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same user object.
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
     * Only version, at tag 2, is skipped when null; user and orderid are always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        _os.write(this.orderid, 1);
        // A null version leaves tag 2 absent, which readFrom accepts because it reads that tag as
        // optional.
        if (null != this.version) {
            _os.write(this.version, 2);
        }
    }

    /**
     * Shared prototype that tells the stream to decode tag 0 as a user struct.
     */
    static reqUser cache_user = new reqUser();

    /**
     * User and order id must be present. A stream without version at tag 2 still decodes.
     */
    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.orderid = _is.readString(1, true);
        this.version = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.orderid, "orderid");
        _ds.display(this.version, "version");
    }

    /**
     * The last value is passed false so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.version, false);
    }

    public String className() {
        return "ralsaRix.shineireqOrderDetail";
    }

    public String fullClassName() {
        return "ralsaRix.shineireqOrderDetail";
    }

}
