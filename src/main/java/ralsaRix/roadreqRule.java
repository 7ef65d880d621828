/*
 * Holds a small JCE request struct (two strings plus an optional nested reqUser) and converts it
 * to and from the tagged JCE wire format. writeTo puts each field under a numeric tag, and
 * readFrom reads the same tags back. Tag numbers, not the order of fields in the class, tie the
 * two sides together. display and displaySimple render the fields as text, and equals compares
 * them one by one through JceUtil.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadreqRule extends JceStruct implements Cloneable
{
    /**
     * Prototype instance handed to the stream reader so it knows which struct type to build for
     * tag 2. Being static, the one object serves every decode.
     */
    static reqUser cache_user = new reqUser();

    public String imei = "";
    public String version = "";
    public reqUser user = null;

    public roadreqRule()
    {
    }

    public roadreqRule(String imei, String version, reqUser user)
    {
        this.imei = imei;
        this.version = version;
        this.user = user;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser user)
    {
        this.user = user;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        roadreqRule t = (roadreqRule) o;
        return (
            JceUtil.equals(this.imei, t.imei) &&
            JceUtil.equals(this.version, t.version) &&
            JceUtil.equals(this.user, t.user)
        );
    }

    public int hashCode() {
        // Every instance hashes to 0. The thrown exception is caught at once and only prints a
        // stack trace on each call.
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

            _os.write(imei, 0);

            _os.write(version, 1);

        // user is the only optional field. It is left out when null, and readFrom reads tag 2 with
        // the required flag false, so encoded data without a user still decodes.
        if (null != user) {
            _os.write(user, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are read as required, so a stream lacking either fails to decode. These
        // tags must match the ones used in writeTo.
        imei = _is.readString(0, true);
        version = _is.readString(1, true);
        user = (reqUser) _is.read(cache_user, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(imei, "imei");
        _ds.display(version, "version");
        _ds.display(user, "user");

    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        // The flag is true for every field but the last, so a separator goes between fields and
        // not after the final one.
        _ds.displaySimple(this.user, false);

    }

    public String className() {
        // Both name methods return this literal, which has to be edited by hand if the package or
        // class is renamed.
        return "ralsaRix.roadreqRule";
    }

    public String fullClassName() {
        return "ralsaRix.roadreqRule";
    }
}
