/*
 * Carries a popup flag and a nested rspInfo message as a JCE struct. writeTo puts isPopup at tag 0
 * and rspMsg at tag 1; readFrom reads both as required, decoding the nested message with the
 * static cache_rspMsg pattern built once at class load. The tags must stay the same in both
 * methods for encoding and decoding to agree.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Reply of orderOverdueWarnPopup; no caller reads a field. Laid out like
 * shineiOrderRetreatResp: whether to pop the warning up, and the server's message.
 */
public final class orderOverdueWarnResp extends JceStruct implements Cloneable {
    /**
     * Tag 0; false until set or decoded.
     */
    public boolean isPopup = false;

    /**
     * Tag 1; null until set or decoded, and writeTo passes it on without a null check.
     */
    public rspInfo rspMsg = null;

    public orderOverdueWarnResp() {
    }

    public orderOverdueWarnResp(boolean isPopup, rspInfo rspMsg) {
        this.isPopup = isPopup;
        this.rspMsg = rspMsg;
    }

    public boolean getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(boolean isPopup) {
        this.isPopup = isPopup;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        orderOverdueWarnResp t = (orderOverdueWarnResp) o;
        return JceUtil.equals(this.isPopup, t.isPopup)
                && JceUtil.equals(this.rspMsg, t.rspMsg);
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(isPopup, 0);
        _os.write(rspMsg, 1);
    }

    /**
     * Pattern instance shared by all readFrom calls to name the nested type at tag 1.
     */
    static rspInfo cache_rspMsg;

    static {
        rspInfo __t_rspMsg = new rspInfo();
        cache_rspMsg = __t_rspMsg;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current isPopup only selects the boolean overload; the required flag means tag 0
        // must be present.
        this.isPopup = _is.read(isPopup, 0, true);
        // cache_rspMsg gives the reader the nested type; the result is cast to rspInfo.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(isPopup, "isPopup");
        _ds.display(rspMsg, "rspMsg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separator after isPopup only, none after the last field.
        _ds.displaySimple(isPopup, true);
        _ds.displaySimple(rspMsg, false);
    }

    @Override
    public String className() {
        return "ralsaRix.orderOverdueWarnResp";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.orderOverdueWarnResp";
    }
}
