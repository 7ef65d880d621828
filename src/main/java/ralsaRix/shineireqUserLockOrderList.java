/*
 * Carries a request for the orders a user has locked, as a JCE struct with the user record on tag
 * 0 and the client version on tag 1. writeTo skips version when null, and readFrom treats it as
 * optional, so the two stay compatible. The user is always written and must be present on read.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取用户锁定的订单列表请求
 */
public final class shineireqUserLockOrderList extends JceStruct implements Cloneable {
    // 认证相关
    public reqUser user = null;
    // 客户端版本
    public String version = "";

    public shineireqUserLockOrderList() {
    }

    public shineireqUserLockOrderList(reqUser user, String version) {
        this.user = user;
        this.version = version;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns false for null. Otherwise both user and version must match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        shineireqUserLockOrderList t = (shineireqUserLockOrderList) o;
        return (JceUtil.equals(this.user, t.user))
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        // A null version leaves tag 1 out, matching the optional read of that tag in readFrom.
        if (null != this.version) {
            _os.write(this.version, 1);
        }
    }

    /**
     * Shared prototype that tells the stream to decode tag 0 as a user struct.
     */
    static reqUser cache_user = new reqUser();

    /**
     * The user at tag 0 is required. version at tag 1 may be absent without failing the read.
     */
    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.version = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.version, "version");
    }

    /**
     * The last value is passed false so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.version, false);
    }

    public String className() {
        return "ralsaRix.shineireqUserLockOrderList";
    }

    public String fullClassName() {
        return "ralsaRix.shineireqUserLockOrderList";
    }

}
