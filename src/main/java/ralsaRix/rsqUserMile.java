/*
 * Reports mileage figures for one openid as a JCE struct. It holds three doubles, milevalid,
 * mileinvalid and milecheck, at tags 1 to 3, between openid at tag 0 and a nested rspInfo at tag
 * 4. writeTo writes every tag unconditionally and readFrom requires every tag, so both must keep
 * the same numbering. The static cache_rspMsg prototype tells readFrom what struct type tag 4
 * holds. display and displaySimple print the fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rsqUserMile extends JceStruct implements Cloneable {

    public rsqUserMile() {
    }
    public rsqUserMile(String openid, double milevalid, double mileinvalid, double milecheck, rspInfo rspMsg) {
        this.openid = openid;
        this.milevalid = milevalid;
        this.mileinvalid = mileinvalid;
        this.milecheck = milecheck;
        this.rspMsg = rspMsg;
    }
    public String openid = "";

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * The three mile fields each default to 0.0 and are independent: no method here derives one
     * from another, sums them or checks their sign.
     */
    public double milevalid = 0.0d;

    public double getMilevalid() {
        return milevalid;
    }

    public void setMilevalid(double milevalid) {
        this.milevalid = milevalid;
    }

    public double mileinvalid = 0.0d;

    public double getMileinvalid() {
        return mileinvalid;
    }

    public void setMileinvalid(double mileinvalid) {
        this.mileinvalid = mileinvalid;
    }

    public double milecheck = 0.0d;

    public double getMilecheck() {
        return milecheck;
    }

    public void setMilecheck(double milecheck) {
        this.milecheck = milecheck;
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
        rsqUserMile t = (rsqUserMile) o;
        return (JceUtil.equals(this.openid, t.openid) && JceUtil.equals(this.milevalid, t.milevalid) && JceUtil.equals(this.mileinvalid, t.mileinvalid) && JceUtil.equals(this.milecheck, t.milecheck) && JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so all instances share one hash.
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


    /**
     * Writes all five tags in ascending order from 0 to 4, with no null checks on openid or
     * rspMsg.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(openid, 0);
        _os.write(milevalid, 1);
        _os.write(mileinvalid, 2);
        _os.write(milecheck, 3);
        _os.write(rspMsg, 4);
    }

    /**
     * Static decode prototype for tag 4, shared by all instances.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(JceInputStream _is) {
        // Every tag is read as required, so each mile value has to be present in the input for
        // tags 1 to 3.
        openid = _is.readString(0, true);
        // The current value, 0.0 on a fresh instance, is passed as the read method's default
        // argument for each double.
        milevalid = _is.read(milevalid, 1, true);
        mileinvalid = _is.read(mileinvalid, 2, true);
        milecheck = _is.read(milecheck, 3, true);
        rspMsg = (rspInfo) _is.read(cache_rspMsg, 4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(milevalid, "milevalid");
        _ds.display(mileinvalid, "mileinvalid");
        _ds.display(milecheck, "milecheck");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Passes true after each field except the last, rspMsg.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(openid, true);
        _ds.displaySimple(milevalid, true);
        _ds.displaySimple(mileinvalid, true);
        _ds.displaySimple(milecheck, true);
        _ds.displaySimple(rspMsg, false);
    }

    /**
     * Returns the same package-qualified name as fullClassName.
     */
    public String className() {
        return "ralsaRix.rsqUserMile";
    }

    public String fullClassName() {
        return "ralsaRix.rsqUserMile";
    }
}
