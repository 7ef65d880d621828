/*
 * Request carrying a reqUser and an integer task_state, encoded as JCE tags 0 and 1, both required
 * when decoding. readFrom builds the user from the static cache_user prototype and reads
 * task_state using the field's current value as the type sample. equals and both display methods
 * visit the two fields in the same order as the encoding.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetExpiringTaskNumReq extends JceStruct implements Cloneable {

    public reqUser user = null;
    public int task_state = 0;

    public GetExpiringTaskNumReq() {
    }

    public GetExpiringTaskNumReq(reqUser requser, int task_state) {
        this.user = requser;
        this.task_state = task_state;
    }

    public reqUser getUser() {
        return this.user;
    }

    public void setUser(reqUser requser) {
        this.user = requser;
    }

    public int getTask_state() {
        return this.task_state;
    }

    public void setTask_state(int task_state) {
        this.task_state = task_state;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Null gives false; otherwise user and task_state must both match through JceUtil.equals.
        GetExpiringTaskNumReq getExpiringTaskNumReq = (GetExpiringTaskNumReq) o;
        return JceUtil.equals(this.user, getExpiringTaskNumReq.user) && JceUtil.equals(this.task_state, getExpiringTaskNumReq.task_state);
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
        // The copy comes from super.clone(); CloneNotSupportedException makes the method return
        // null.
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.user, 0);
        jceOutputStream.write(this.task_state, 1);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The nested user is decoded from the shared static prototype and cast back from the base
        // struct type the reader returns.
        this.user = (reqUser) jceInputStream.read(cache_user, 0, true);
        this.task_state = jceInputStream.read(this.task_state, 1, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.user, "user");
        jceDisplayer.display(this.task_state, "task_state");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.user, true);
        // Passing false on the last field keeps a separator from trailing task_state.
        jceDisplayer.displaySimple(this.task_state, false);
    }

    // Prototype instance used by readFrom to decode the nested user struct.
    static reqUser cache_user = new reqUser();
    static int cache_task_state = 0;

    public String className() {
        return "iShare.GetExpiringTaskNumReq";
    }

    public String fullClassName() {
        return "iShare.GetExpiringTaskNumReq";
    }
}
