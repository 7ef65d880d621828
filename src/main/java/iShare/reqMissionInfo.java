/*
 * Carries a mission-info request made of an integer type and an openid string, encoded as JCE tags
 * 0 and 1. Both tags are required on read. The display methods print the two fields in the same
 * order in which they are encoded.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqMissionInfo extends JceStruct implements Cloneable {

    /**
     * Defaults to 0; any int is accepted, and no range is checked here.
     */
    public int type = 0;

    public String openid = "";

    public reqMissionInfo() {
    }

    public reqMissionInfo(
            int type,
            String openid
    ) {
        this.type = type;
        this.openid = openid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        reqMissionInfo t = (reqMissionInfo) o;
        return (
                JceUtil.equals(this.type, t.type) &&
                        JceUtil.equals(this.openid, t.openid)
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
        // Tags 0 and 1 must match the ones read in readFrom.
        _os.write(this.type, 0);
        _os.write(this.openid, 1);
    }


    public void readFrom(JceInputStream _is) {
        // The current value only picks the int read overload; the required flag means a missing
        // tag 0 is an error, not a fallback to that value.
        this.type = _is.read(this.type, 0, true);
        this.openid = _is.readString(1, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.openid, "openid");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // True puts a separator after type; false leaves none after openid, the last field.
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.openid, false);
    }

    public String className() {
        return "iShare.reqMissionInfo";
    }

    public String fullClassName() {
        return "iShare.reqMissionInfo";
    }
}
