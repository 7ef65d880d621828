/*
 * Wraps a single reqUser as a JCE struct sent at tag 0. writeTo and readFrom both work on that one
 * tag, and readFrom uses the static cache_user instance, made once at class load, as the pattern
 * for decoding the nested struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request of orderOverdueWarnPopup, laid out like shineiOrderRetreatRequest: the user.
 */
public final class orderOverdueWarnRequest extends JceStruct implements Cloneable {
    /**
     * Starts null; writeTo passes it on without a null check, whereas shineireqRule skips a null
     * user.
     */
    public reqUser user = null;

    public orderOverdueWarnRequest() {
    }

    public orderOverdueWarnRequest(reqUser user) {
        this.user = user;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        orderOverdueWarnRequest t = (orderOverdueWarnRequest) o;
        // Equal only when the nested users match through JceUtil.equals.
        return JceUtil.equals(this.user, t.user);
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
        _os.write(user, 0);
    }

    /**
     * Shared pattern object built when the class loads; readFrom hands it to the reader so it
     * knows the nested type at tag 0.
     */
    static reqUser cache_user;

    static {
        reqUser __t_user = new reqUser();
        cache_user = __t_user;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required read, so a stream without tag 0 fails to decode; the result is cast back to
        // reqUser.
        this.user = (reqUser) _is.read(cache_user, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, false);
    }

    @Override
    public String className() {
        return "ralsaRix.orderOverdueWarnRequest";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.orderOverdueWarnRequest";
    }
}
