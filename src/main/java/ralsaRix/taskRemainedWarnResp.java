/*
 * Response holding a boolean isPopup and a rspInfo, written as tags 0 and 1 and read back from the
 * same tags as required fields. isPopup starts as true, while rspMsg starts as null. readFrom
 * decodes rspMsg through the static cache_rspMsg template. display and displaySimple print both
 * fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskRemainedWarnResp extends JceStruct implements Cloneable {

    /**
     * Defaults to true, so an instance built with the no-argument constructor reports true until
     * it is set or read.
     */
    public boolean isPopup = true;

    public ralsaRix.rspInfo rspMsg = null;

    public taskRemainedWarnResp() {
    }

    public taskRemainedWarnResp(boolean isPopup, ralsaRix.rspInfo rspMsg) {
        this.isPopup = isPopup;
        this.rspMsg = rspMsg;
    }

    public boolean getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(boolean isPopup) {
        this.isPopup = isPopup;
    }

    public ralsaRix.rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(ralsaRix.rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        taskRemainedWarnResp t = (taskRemainedWarnResp) o;
        return (JceUtil.equals(this.isPopup, t.isPopup)) && (JceUtil.equals(this.rspMsg, t.rspMsg));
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
            // Shallow copy: the clone shares the same rspInfo object, while isPopup is copied by
            // value.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // These tag numbers must match those read in readFrom.
        _os.write(isPopup, 0);
        _os.write(rspMsg, 1);
    }
    /**
     * A default rspInfo passed as the template when reading tag 1; it is static and shared by
     * every instance.
     */
    static ralsaRix.rspInfo cache_rspMsg = new ralsaRix.rspInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        // The current isPopup is passed only to select the boolean overload of read; the decoded
        // value then replaces it.
        isPopup = _is.read(isPopup, 0, true);
        rspMsg = (ralsaRix.rspInfo) _is.read(cache_rspMsg, 1, true);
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
        // The separator flag is false only for rspMsg, the last value written.
        _ds.displaySimple(isPopup, true);
        _ds.displaySimple(rspMsg, false);
    }

    public String className() {
        return "ralsaRix.taskRemainedWarnResp";
    }

    public String fullClassName() {
        return "ralsaRix.taskRemainedWarnResp";
    }
}
