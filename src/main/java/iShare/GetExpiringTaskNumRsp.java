/*
 * Response pairing an integer expiring_task_num with a rspInfo message, encoded as JCE tags 0 and
 * 1, both required on decode. writeTo and readFrom use the same tag order. The nested message is
 * rebuilt from the static cache_rspMsg prototype, and equals and both display methods visit the
 * count first and the message second.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetExpiringTaskNumRsp extends JceStruct implements Cloneable {

    public int expiring_task_num = 0;
    public rspInfo rspMsg = null;

    public GetExpiringTaskNumRsp() {
    }

    public GetExpiringTaskNumRsp(int expiring_task_num, rspInfo rspinfo) {
        this.expiring_task_num = expiring_task_num;
        this.rspMsg = rspinfo;
    }

    public int getExpiring_task_num() {
        return this.expiring_task_num;
    }

    public void setExpiring_task_num(int expiring_task_num) {
        this.expiring_task_num = expiring_task_num;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspinfo) {
        this.rspMsg = rspinfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Null gives false; otherwise the count and the nested message must each match through
        // JceUtil.equals.
        GetExpiringTaskNumRsp getExpiringTaskNumRsp = (GetExpiringTaskNumRsp) o;
        return JceUtil.equals(this.expiring_task_num, getExpiringTaskNumRsp.expiring_task_num) && JceUtil.equals(this.rspMsg, getExpiringTaskNumRsp.rspMsg);
    }

    // No key fields are defined for this struct, so hashing is unsupported.
    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object obj = null;
        // Uses super.clone() for the copy; if CloneNotSupportedException is thrown, null is
        // returned.
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.expiring_task_num, 0);
        jceOutputStream.write(this.rspMsg, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The count's current value is only a type sample; the message is decoded from the static
        // prototype and cast back from the base struct type.
        this.expiring_task_num = jceInputStream.read(this.expiring_task_num, 0, true);
        this.rspMsg = (rspInfo) jceInputStream.read(cache_rspMsg, 1, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.expiring_task_num, "expiring_task_num");
        jceDisplayer.display(this.rspMsg, "rspMsg");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.expiring_task_num, true);
        // The final field passes false so no separator follows rspMsg in the simple output.
        jceDisplayer.displaySimple(this.rspMsg, false);
    }

    // Prototype instance used by readFrom to decode the nested response info.
    static rspInfo cache_rspMsg = new rspInfo();

    public String className() {
        return "iShare.GetExpiringTaskNumRsp";
    }

    public String fullClassName() {
        return "iShare.GetExpiringTaskNumRsp";
    }
}
