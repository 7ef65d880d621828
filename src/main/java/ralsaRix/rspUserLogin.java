/*
 * Carries a login result as a JCE struct: a phone flag under tag 0 and a nested rspInfo under tag
 * 1. writeTo and readFrom must keep the same tag numbers so that an encoded instance decodes back
 * into the same fields. display and displaySimple print the fields in that same order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rspUserLogin extends JceStruct implements Cloneable {

    public rspUserLogin() {
    }
    public rspUserLogin(boolean phone, rspInfo rspMsg) {
        this.phone = phone;
        this.rspMsg = rspMsg;
    }
    /**
     * Defaults to true, so an instance built with the no-argument constructor reports phone as
     * true until it is set or decoded.
     */
    public boolean phone = true;

    public boolean getPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public rspInfo rspMsg;

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        rspUserLogin t = (rspUserLogin) o;
        return (JceUtil.equals(this.phone, t.phone) && JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself, so all instances share one hash.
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
     * Delegates to super.clone() and returns null if that throws CloneNotSupportedException.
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
        _os.write(phone, 0);
        _os.write(rspMsg, 1);
    }

    /**
     * Static prototype shared by all instances that tells the stream to decode tag 1 as an
     * rspInfo.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(JceInputStream _is) {
        // Both tags are read as required, and the current phone value is passed as the read
        // method's default argument.
        phone = _is.read(phone, 0, true);
        rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(phone, "phone");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(phone, true);
        _ds.displaySimple(rspMsg, false);
    }

    public String className() {
        return "ralsaRix.rspUserLogin";
    }

    public String fullClassName() {
        return "ralsaRix.rspUserLogin";
    }
}
