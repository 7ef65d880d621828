/*
 * Carries a secret, an app id and a code as three required strings at JCE tags 0, 1 and 2. writeTo
 * emits them in that order and readFrom expects all three back in the same order. A missing tag
 * fails decoding rather than keeping the empty-string defaults. display and displaySimple render
 * the same three values.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * secret、appid、code
 *
 *
 **/
public final class reqToken extends JceStruct implements Cloneable {

    /**
     * 请求密钥
     *
     * @defalut ""
     */
    public String secret = "";
    /**
     * 授权appid
     *
     * @defalut ""
     */
    public String appid = "";
    /**
     * 授权code
     *
     * @defalut ""
     */
    public String code = "";

    public reqToken() {
    }

    /**
     * Values are stored as passed; null arguments replace the empty-string defaults.
     */
    public reqToken(String secret, String appid, String code) {
        this.secret = secret;
        this.appid = appid;
        this.code = code;
    }

    public String className() {
        return "ralsaRix.reqToken";
    }

    public String fullClassName() {
        return "ralsaRix.reqToken";
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        reqToken t = (reqToken) o;
        return (JceUtil.equals(this.secret, t.secret))
                && (JceUtil.equals(this.appid, t.appid))
                && (JceUtil.equals(this.code, t.code));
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
        // Tag numbers are shared with readFrom and with any peer decoding this struct, so they
        // must stay fixed.
        _os.write(this.secret, 0);
        _os.write(this.appid, 1);
        _os.write(this.code, 2);
    }

    public void readFrom(JceInputStream _is) {

        // Each read is required: a stream lacking tag 0, 1 or 2 fails decoding, so the field
        // defaults are never a silent fallback here.
        this.secret = _is.readString(0, true);

        this.appid = _is.readString(1, true);

        this.code = _is.readString(2, true);
    }

    /**
     * Writes each field with its name, in tag order, at the indent given by _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.secret, "secret");
        _ds.display(this.appid, "appid");
        _ds.display(this.code, "code");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after the first two values adds a separator; false on code ends the output without
        // one.
        _ds.displaySimple(this.secret, true);
        _ds.displaySimple(this.appid, true);
        _ds.displaySimple(this.code, false);
    }
}
