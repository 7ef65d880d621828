/*
 * Carries a list of userMsg entries at tag 0 and a nested rspInfo at tag 1 as a JCE struct. Both
 * tags are written unconditionally and read as required. The static prototypes tell readFrom what
 * types those tags hold and are shared by every instance. display and displaySimple print the list
 * first and then rspMsg.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rsqUserMsg extends JceStruct implements Cloneable {

    public rsqUserMsg() {
    }
    public rsqUserMsg(java.util.ArrayList<userMsg> msglist, rspInfo rspMsg) {
        this.msglist = msglist;
        this.rspMsg = rspMsg;
    }
    /**
     * Defaults to null, and writeTo writes it at tag 0 without a null check.
     */
    public java.util.ArrayList<userMsg> msglist = null;

    public java.util.ArrayList<userMsg> getMsglist() {
        return msglist;
    }

    public void setMsglist(java.util.ArrayList<userMsg> msglist) {
        this.msglist = msglist;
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
        rsqUserMsg t = (rsqUserMsg) o;
        return (JceUtil.equals(this.msglist, t.msglist) && JceUtil.equals(this.rspMsg, t.rspMsg));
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
        _os.write(msglist, 0);
        _os.write(rspMsg, 1);
    }

    /**
     * The prototype list holds one userMsg so the stream can tell the element type of the list at
     * tag 0.
     */
    static java.util.ArrayList<userMsg> cache_msglist = new java.util.ArrayList<userMsg>();
    static {
        userMsg _item = new userMsg();
        cache_msglist.add(_item);
    }

    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(JceInputStream _is) {
        // The unchecked cast relies on the stream returning a list shaped like cache_msglist; both
        // tags are required.
        msglist = (java.util.ArrayList<userMsg>) _is.read(cache_msglist, 0, true);
        rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(msglist, "msglist");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // msglist passes true and rspMsg, the last field, passes false.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(msglist, true);
        _ds.displaySimple(rspMsg, false);
    }

    public String className() {
        return "ralsaRix.rsqUserMsg";
    }

    public String fullClassName() {
        return "ralsaRix.rsqUserMsg";
    }
}
