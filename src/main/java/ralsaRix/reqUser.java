/*
 * Identifies a requesting user by openid and skey, two required strings at JCE tags 0 and 1. It is
 * nested as the required tag-0 field inside reqTaskandOrder, reqUserFeedBack, reqUserGetOrderInfo
 * and reqUserLocation. writeTo and readFrom use the same tags in the same ascending order, so a
 * round trip restores both strings.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * openid、skey
 *
 *
 **/
public final class reqUser extends JceStruct implements Cloneable {

    /**
     * 用户openid
     *
     * @defalut ""
     */
    public String openid = "";
    /**
     * 请求密钥
     *
     * @defalut ""
     */
    public String skey = "";

    public reqUser() {
    }

    /**
     * Stores both strings as given; empty or null values are not checked.
     */
    public reqUser(String openid, String skey) {
        this.openid = openid;
        this.skey = skey;
    }

    public String className() {
        return "ralsaRix.reqUser";
    }

    public String fullClassName() {
        return "ralsaRix.reqUser";
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        reqUser t = (reqUser) o;
        return (JceUtil.equals(this.openid, t.openid))
                && (JceUtil.equals(this.skey, t.skey));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Tags 0 and 1 here must match those in readFrom.
        _os.write(this.openid, 0);
        _os.write(this.skey, 1);
    }

    public void readFrom(JceInputStream _is) {

        // Both reads are required: a message without either tag fails decoding.
        this.openid = _is.readString(0, true);

        this.skey = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.openid, "openid");
        _ds.display(this.skey, "skey");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // A separator follows openid only; false marks skey as the last value.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.openid, true);
        _ds.displaySimple(this.skey, false);
    }
}
