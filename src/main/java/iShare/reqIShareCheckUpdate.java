/*
 * Holds an update-check request made of a user struct, a version string, a channel string and an
 * integer app type, encoded as a JCE struct with tags 0 to 3. Tags 0 to 2 are required when
 * reading. Tag 3 is optional, so an encoding without an app type still decodes, and app_type keeps
 * its prior value, which is 0 for a new object. cache_user is only a type prototype for decoding
 * the nested user.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqIShareCheckUpdate extends JceStruct implements Cloneable {

    /**
     * Prototype that tells the input stream to decode tag 0 as a reqUser.
     */
    static reqUser cache_user = new reqUser();

    public reqUser user = null;

    public String version = "";

    public String channel = "";

    /**
     * Defaults to 0, which is also the value readFrom leaves on a new object when tag 3 is absent
     * from the stream.
     */
    public int app_type = 0;

    public reqIShareCheckUpdate() {
    }

    public reqIShareCheckUpdate(
            reqUser user,
            String version,
            String channel,
            int app_type
    ) {
        this.user = user;
        this.version = version;
        this.channel = channel;
        this.app_type = app_type;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        reqIShareCheckUpdate t = (reqIShareCheckUpdate) o;
        return (
                JceUtil.equals(this.user, t.user) &&
                        JceUtil.equals(this.version, t.version) &&
                        JceUtil.equals(this.channel, t.channel) &&
                        JceUtil.equals(this.app_type, t.app_type)
        );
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
        _os.write(this.user, 0);
        _os.write(this.version, 1);
        _os.write(this.channel, 2);
        // Written on every encode, even though readFrom accepts it as optional.
        _os.write(this.app_type, 3);
    }


    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.version = _is.readString(1, true);
        this.channel = _is.readString(2, true);
        // The false flag makes tag 3 optional: if it is absent, the stream returns the first
        // argument, so app_type keeps whatever it held before the call. For example, a fresh
        // object reading data that has only tags 0 to 2 ends with app_type 0.
        this.app_type = _is.read(this.app_type, 3, false);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.version, "version");
        _ds.display(this.channel, "channel");
        _ds.display(this.app_type, "app_type");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.version, true);
        // Every field but the last passes true, so the separators fall only between the four
        // values.
        _ds.displaySimple(this.channel, true);
        _ds.displaySimple(this.app_type, false);
    }

    public String className() {
        return "iShare.reqIShareCheckUpdate";
    }

    public String fullClassName() {
        return "iShare.reqIShareCheckUpdate";
    }
}
