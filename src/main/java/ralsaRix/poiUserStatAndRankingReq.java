/*
 * Carries a user_openid string and an int type, converted to and from the JCE tagged binary format
 * under tags 0 and 1, both required on read.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiUserStatAndRankingReq extends JceStruct implements Cloneable {
    /**
     * Declared before user_openid, but the wire tags and the constructor put user_openid first at
     * tag 0 and type second at tag 1.
     */
    public int type = 0;
    public String user_openid = "";

    public poiUserStatAndRankingReq() {
    }

    /**
     * Takes user_openid before type, matching tag order rather than field order.
     */
    public poiUserStatAndRankingReq(String user_openid, int type) {
        this.user_openid = user_openid;
        this.type = type;
    }

    public String getUser_openid() {
        return this.user_openid;
    }

    public void setUser_openid(String user_openid) {
        this.user_openid = user_openid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        poiUserStatAndRankingReq other = (poiUserStatAndRankingReq) o;
        // Equal when user_openid and type both match under JceUtil.equals.
        return JceUtil.equals(this.user_openid, other.user_openid) && JceUtil.equals(this.type, other.type);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; the openid string is shared.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // Writes user_openid under tag 0 and type under tag 1, the same tags readFrom requires.
        _os.write(this.user_openid, 0);
        _os.write(this.type, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Both tags are required, so a stream missing either one fails to decode; the current
        // value of type only selects the overload.
        this.user_openid = _is.readString(0, true);
        this.type = _is.read(this.type, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user_openid, "user_openid");
        _ds.display(this.type, "type");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separator after user_openid only; type is the last value.
        _ds.displaySimple(this.user_openid, true);
        _ds.displaySimple(this.type, false);
    }

    public String className() {
        // Both name methods return the same package-qualified string.
        return "ralsaRix.poiUserStatAndRankingReq";
    }

    public String fullClassName() {
        return "ralsaRix.poiUserStatAndRankingReq";
    }
}
