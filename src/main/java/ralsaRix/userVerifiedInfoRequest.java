/*
 * Wraps a single reqUser as a JCE struct under tag 0 and converts it to and from the wire format.
 * The static cache_user template, built once at class load, tells the input stream which struct
 * type to decode.
 */
package ralsaRix;

public final class userVerifiedInfoRequest extends com.qq.taf.jce.JceStruct implements Cloneable {

    public userVerifiedInfoRequest() {

    }

    public userVerifiedInfoRequest(reqUser user) {
        this.user = user;
    }

    public reqUser user = null;

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    /**
     * Compares only the user field. It expects an instance of this class, because the argument is
     * cast after only a null check.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        userVerifiedInfoRequest t = (userVerifiedInfoRequest) o;
        return (com.qq.taf.jce.JceUtil.equals(this.user, t.user));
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

    /**
     * Writes user under tag 0 without a null check.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(user, 0);
    }

    static reqUser cache_user;
    static {
        cache_user = new reqUser();
    }

    /**
     * Treats tag 0 as required, so input without it fails to decode. The returned object is cast
     * back to reqUser.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        user = (reqUser) _is.read(cache_user, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.display(user, "user");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.displaySimple(user, false);
    }
    public String className() {
    	return "ralsaRix.userVerifiedInfoRequest";
    }

    public String fullClassName() {
    	return "ralsaRix.userVerifiedInfoRequest";
    }
}
