/*
 * Carries one rspInfo at tag 0. writeTo encodes it, readFrom decodes it with cache_rspMsg as the
 * type sample, and the display methods print it. The tag is required, so a reply without it fails
 * to decode instead of leaving rspMsg null.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Reply of reportRoadTaskError (request reportRoadTaskError_Req): the server's message.
 */
public final class reportRoadTaskError_Rsp extends JceStruct implements Cloneable {
    /**
     * Null until the constructor, the setter or readFrom assigns it.
     */
    public rspInfo rspMsg = null;

    public reportRoadTaskError_Rsp() {
    }

    public reportRoadTaskError_Rsp(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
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
        reportRoadTaskError_Rsp t = (reportRoadTaskError_Rsp) o;
        return JceUtil.equals(this.rspMsg, t.rspMsg);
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
        _os.write(rspMsg, 0);
    }

    /**
     * Shared prototype that tells the stream to build an rspInfo for tag 0.
     */
    static rspInfo cache_rspMsg;

    static {
        rspInfo __t_rspMsg = new rspInfo();
        cache_rspMsg = __t_rspMsg;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // true marks tag 0 as mandatory. The decoded message replaces the one held before.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // false means no separator follows, because rspMsg is the only field.
        _ds.displaySimple(rspMsg, false);
    }

    @Override
    public String className() {
        return "iShare.reportRoadTaskError_Rsp";
    }

    @Override
    public String fullClassName() {
        return "iShare.reportRoadTaskError_Rsp";
    }
}
