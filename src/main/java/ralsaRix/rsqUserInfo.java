/*
 * Holds a user's openid and phone_num strings plus a nested rspInfo as a JCE struct under tags 0,
 * 1 and 2. writeTo writes all three without null checks, and readFrom requires all three. The two
 * methods must keep the same tags for an encoded instance to decode back into the same fields.
 * display and displaySimple print the fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rsqUserInfo extends JceStruct implements Cloneable {

    public rsqUserInfo() {
    }
    public rsqUserInfo(String openid, String phone_num, rspInfo rspMsg) {
        this.openid = openid;
        this.phone_num = phone_num;
        this.rspMsg = rspMsg;
    }
    /**
     * openid and phone_num start as empty strings, so a new instance holds null there only if a
     * constructor argument or setter puts it there.
     */
    public String openid = "";

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String phone_num = "";

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public rspInfo rspMsg = null;

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        rsqUserInfo t = (rsqUserInfo) o;
        return (JceUtil.equals(this.openid, t.openid) && JceUtil.equals(this.phone_num, t.phone_num) && JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    public int hashCode() {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone() and returns null if CloneNotSupportedException is thrown.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (Object)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(openid, 0);
        _os.write(phone_num, 1);
        _os.write(rspMsg, 2);
    }

    /**
     * Static prototype shared by all instances that tells the stream to decode tag 2 as an
     * rspInfo.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(JceInputStream _is) {
        // Each of the three tags is read as required, so the input must carry all of them.
        openid = _is.readString(0, true);
        phone_num = _is.readString(1, true);
        rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(phone_num, "phone_num");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Passes true for openid and phone_num, and false only for the final rspMsg call.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(openid, true);
        _ds.displaySimple(phone_num, true);
        _ds.displaySimple(rspMsg, false);
    }

    public String className() {
        return "ralsaRix.rsqUserInfo";
    }

    public String fullClassName() {
        return "ralsaRix.rsqUserInfo";
    }
}
