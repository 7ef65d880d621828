/*
 * Banner request holding a user struct at tag 0 and an int type at tag 1, both required when
 * decoded. The type value is stored and sent as given, and nothing here checks its range.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class reqGetBanner extends com.qq.taf.jce.JceStruct implements Cloneable {
    public reqGetBanner() {
    }

    public reqGetBanner(reqUser user, int type) {
        this.user = user;
        this.type = type;
    }

    @Override
	public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // An argument of another class throws ClassCastException at this cast. Otherwise user and
        // type are compared by value.
        reqGetBanner t = (reqGetBanner) o;
        return (com.qq.taf.jce.JceUtil.equals(this.user, t.user))
                && (com.qq.taf.jce.JceUtil.equals(this.type, t.type));
    }

    @Override
	public int hashCode() {
        // Prints a stack trace each time and returns 0 for every instance.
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
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public reqUser user = null;

    public int type = 0;

    public reqUser getUser() {
        return this.user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        _os.write(this.type, 1);
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // The int type is required too. The current field value passed in serves only as the
        // read's type and default argument.
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.type = _is.read(this.type, 1, true);
    }

    @Override
	public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.type, "type");
    }

    @Override
	public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // user passes true for a trailing separator, and type, the last field, passes false.
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.type, false);
    }

    static reqUser cache_user;
    static {
        cache_user = new reqUser();
    }

    static int cache_type = 0;

	public String className() {
        return "ralsaRix.reqGetBanner";
    }

	public String fullClassName() {
        return "ralsaRix.reqGetBanner";
    }
}
