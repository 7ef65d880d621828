/*
 * Request carrying a reqUser and an integer type, converted to and from a JCE tagged stream. The
 * user is written under tag 0 and the type under tag 1. readFrom decodes the user through the
 * static cache_user template and the type into the int field, both as required tags, so writeTo
 * and readFrom must stay in step.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskRemainedWarnRequest extends JceStruct implements Cloneable {

    public ralsaRix.reqUser user = null;

    /**
     * Defaults to 0; this class attaches no meaning to its values.
     */
    public int type = 0;

    public taskRemainedWarnRequest() {
    }

    public taskRemainedWarnRequest(ralsaRix.reqUser user, int type) {
        this.user = user;
        this.type = type;
    }

    public ralsaRix.reqUser getUser() {
        return user;
    }

    public void setUser(ralsaRix.reqUser user) {
        this.user = user;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        taskRemainedWarnRequest t = (taskRemainedWarnRequest) o;
        // Both user, compared through JceUtil.equals, and type must match.
        return (JceUtil.equals(this.user, t.user)) && (JceUtil.equals(this.type, t.type));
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
            // Shallow copy: the clone shares the same reqUser object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(user, 0);
        _os.write(type, 1);
    }

    /**
     * A default reqUser used only as the template argument when reading tag 0; it is static and
     * shared by all instances.
     */
    static ralsaRix.reqUser cache_user = new ralsaRix.reqUser();

    @Override
    public void readFrom(JceInputStream _is) {
        user = (ralsaRix.reqUser) _is.read(cache_user, 0, true);
        // Passing type selects the int overload of read, and the decoded value is assigned back.
        type = _is.read(type, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true for user and false for type, the last value, so no separator trails it.
        _ds.displaySimple(user, true);
        _ds.displaySimple(type, false);
    }

    public String className() {
        return "ralsaRix.taskRemainedWarnRequest";
    }

    public String fullClassName() {
        return "ralsaRix.taskRemainedWarnRequest";
    }
}
