/*
 * Reply to a messages request, holding a list of MessageInfo and an error string, and converts it
 * to and from the JCE binary format. messages travels at tag 0 and err_msg at tag 1, and both are
 * read as required. Only the list needs a static template, cache_messages, which is built at class
 * load. The display methods print messages first, then err_msg.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getMessages_Rsp extends JceStruct implements Cloneable{
    /**
     * Decoding template whose single MessageInfo element gives jis.read the list's element type.
     */
    static ArrayList<MessageInfo> cache_messages;
    public ArrayList<MessageInfo> messages = null;
    /**
     * Starts as an empty string, not null, though the constructor or the setter can still store
     * null.
     */
    public String err_msg = "";

    public getMessages_Rsp() {
    }

    public getMessages_Rsp(ArrayList<MessageInfo> messages, String errMsg) {
        this.messages = messages;
        this.err_msg = errMsg;
    }

    public ArrayList<MessageInfo> getMessages() {
        return this.messages;
    }

    public void setMessages(ArrayList<MessageInfo> messages) {
        this.messages = messages;
    }

    public String getErr_msg() {
        return this.err_msg;
    }

    public void setErr_msg(String errMsg) {
        this.err_msg = errMsg;
    }

    public boolean equals(Object o) {
        // Null gives false. Otherwise the argument is cast and both fields are compared with
        // JceUtil.equals.
        if (o == null)
            return false;
        getMessages_Rsp other = (getMessages_Rsp)o;
        return (JceUtil.equals(this.messages, other.messages)) &&
                (JceUtil.equals(this.err_msg, other.err_msg));
    }

    /**
     * Every call prints a stack trace and returns 0.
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
     * Null comes back if super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The list goes at tag 0 and the string at tag 1, the same tags readFrom reads.
     */
    public void writeTo(JceOutputStream jos) {
        jos.write(this.messages, 0);
        jos.write(this.err_msg, 1);
    }

    public void readFrom(JceInputStream jis) {
        this.messages = ((ArrayList)jis.read(cache_messages, 0, true));

        // A string needs no template, so readString reads tag 1 directly.
        this.err_msg = jis.readString(1, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.messages, "messages");

        jd.display(this.err_msg, "err_msg");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        // true after messages and false after err_msg, the last field.
        jd.displaySimple(this.messages, true);

        jd.displaySimple(this.err_msg, false);
    }

    public String className() {
        return "iShare.getMessages_Rsp";
    }

    public String fullClassName() {
        return "iShare.getMessages_Rsp";
    }

    static {
        // Built once at class load. One default MessageInfo fixes the element type for decoding.
        cache_messages = new ArrayList<MessageInfo>();
        MessageInfo info = new MessageInfo();
        cache_messages.add(info);
    }
}
