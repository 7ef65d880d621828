/*
 * Holds an imei, a version string and an optional reqUser as a JCE struct. imei and version are
 * required at tags 0 and 1, while user at tag 2 is optional on both sides: writeTo skips it when
 * null and readFrom does not demand it. The static cache_user, built once at class load, is the
 * pattern the reader uses to decode the nested user.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request of the indoor rule (answered by shineirspRule), laid out like roadreqRule.
 */
public final class shineireqRule extends JceStruct implements Cloneable {
    public String imei = "";

    public String version = "";

    /**
     * Optional tag 2; may stay null, and writeTo then leaves the tag out of the stream.
     */
    public reqUser user = null;

    public shineireqRule() {
    }

    public shineireqRule(String imei, String version, reqUser user) {
        this.imei = imei;
        this.version = version;
        this.user = user;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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
        shineireqRule t = (shineireqRule) o;
        return JceUtil.equals(this.imei, t.imei)
                && JceUtil.equals(this.version, t.version)
                && JceUtil.equals(this.user, t.user);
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
        _os.write(imei, 0);
        _os.write(version, 1);
        // The null check keeps tag 2 out of the output when no user is set; for example an
        // instance with only imei and version set writes just tags 0 and 1.
        if (null != user) {
            _os.write(user, 2);
        }
    }

    /**
     * Shared pattern instance that tells the reader the nested type at tag 2.
     */
    static reqUser cache_user;

    static {
        reqUser __t_user = new reqUser();
        cache_user = __t_user;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // imei and version are required, so a missing tag 0 or 1 fails the decode.
        this.imei = _is.readString(0, true);
        this.version = _is.readString(1, true);
        // The false flag makes tag 2 optional, so a stream holding only tags 0 and 1 still
        // decodes.
        this.user = (reqUser) _is.read(cache_user, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(imei, "imei");
        _ds.display(version, "version");
        _ds.display(user, "user");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(imei, true);
        _ds.displaySimple(version, true);
        // Separators after imei and version, none after user as the last field.
        _ds.displaySimple(user, false);
    }

    @Override
    public String className() {
        return "ralsaRix.shineireqRule";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.shineireqRule";
    }
}
