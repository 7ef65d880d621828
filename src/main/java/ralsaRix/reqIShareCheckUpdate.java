/*
 * Update-check request carrying a user struct, a version string and a channel string at JCE tags
 * 0, 1 and 2. writeTo emits them in that tag order, and readFrom reads all three back as required.
 * The shared cache_user prototype tells the decoder how to build the nested user struct. display
 * and displaySimple print the same three fields for logging.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 请求检查是否有新版本
 */
public final class reqIShareCheckUpdate extends com.qq.taf.jce.JceStruct implements Cloneable {
    public reqIShareCheckUpdate() {
    }

    /**
     * Keeps the given user reference without copying it, so it is shared with the caller.
     */
    public reqIShareCheckUpdate(reqUser user, String version, String channel) {
        this.user = user;
        this.version = version;
        this.channel = channel;
    }

    @Override
	public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The cast has no type check, so an argument of another class throws ClassCastException.
        // All three fields are compared by value through JceUtil.
        reqIShareCheckUpdate t = (reqIShareCheckUpdate) o;
        return (com.qq.taf.jce.JceUtil.equals(this.user, t.user))
                && (com.qq.taf.jce.JceUtil.equals(this.version, t.version))
                && (com.qq.taf.jce.JceUtil.equals(this.channel, t.channel));
    }

    @Override
	public int hashCode() {
        // Every call prints a stack trace and returns 0, giving all instances the same hash.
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
            // Object.clone is shallow, so the clone shares the user object with this instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    // 用户信息
    public reqUser user = null;

    // 用户当前版本号
    public String version = "";

    // 渠道号
    public String channel = "";

    public reqUser getUser() {
        return this.user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        _os.write(this.version, 1);
        _os.write(this.channel, 2);
    }

    @Override
	public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        // Both strings are read as required, matching tags 1 and 2 in writeTo.
        this.version = _is.readString(1, true);
        this.channel = _is.readString(2, true);
    }

    @Override
	public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.version, "version");
        _ds.display(this.channel, "channel");
    }

    @Override
	public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true after user and version adds separators, and false after channel leaves none at the
        // end.
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.channel, false);
    }

    /**
     * One empty user struct shared by all instances, used by readFrom only as the type hint for
     * tag 0.
     */
    static reqUser cache_user;
    static {
        cache_user = new reqUser();
    }

	public String className() {
        return "ralsaRix.reqIShareCheckUpdate";
    }

	public String fullClassName() {
        return "ralsaRix.reqIShareCheckUpdate";
    }
}
