/*
 * Carries a single rspInfo as a JCE struct under tag 0, with accessors, field-wise equality,
 * shallow cloning and two text dumps. writeTo and readFrom use the same tag, so encoding and
 * decoding stay symmetric.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class uploadPoiTaskRsp extends JceStruct
        implements Cloneable {
    /**
     * Static template passed to stream.read for tag 0; one instance is shared by every
     * uploadPoiTaskRsp.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;

    public uploadPoiTaskRsp() {
    }

    public uploadPoiTaskRsp(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    /**
     * A null argument yields false; otherwise only rspMsg is compared, through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        uploadPoiTaskRsp other = (uploadPoiTaskRsp) o;
        return JceUtil.equals(this.rspMsg, other.rspMsg);
    }

    /**
     * Every call prints the trace of an exception thrown and caught right here, then returns 0.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy from Object.clone, so the copy and the original share one rspMsg; null is
     * returned only if cloning is refused.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.rspMsg, 0);
    }

    public void readFrom(JceInputStream stream) {
        // Tag 0 is required here, matching the one field writeTo sends.
        this.rspMsg = ((rspInfo) stream.read(cache_rspMsg, 0, true));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.rspMsg, false);
    }

    public String className() {
        return "iShare.uploadPoiTaskRsp";
    }

    public String fullClassName() {
        return "iShare.uploadPoiTaskRsp";
    }
}
