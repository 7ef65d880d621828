/*
 * Requests messages for a user by a list of message id strings, encoded as a JCE struct with the
 * user at tag 0 and the list at tag 1, both required when reading. Static prototypes tell the
 * input stream which types to decode: a user struct, and a list whose element type is String.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class reqMsg extends JceStruct implements Cloneable {

    static reqUser cache_user = new reqUser();
    /**
     * Prototype for decoding tag 1; the list needs one element so that the reader can learn the
     * element type, and the static block below adds it.
     */
    static ArrayList<String> cache_msgidlist = new ArrayList<String>();

    static {
        // Only the type of this element matters, not its value.
        cache_msgidlist.add("");
    }

    public reqUser user = null;

    /**
     * Null by default; the constructor and the setter store the caller's list reference directly,
     * so later changes the caller makes to that list show through.
     */
    public ArrayList<String> msgidlist = null;

    public reqMsg() {
    }

    public reqMsg(
            reqUser user,
            ArrayList<String> msgidlist
    ) {
        this.user = user;
        this.msgidlist = msgidlist;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public ArrayList<String> getMsgidlist() {
        return msgidlist;
    }

    public void setMsgidlist(ArrayList<String> msgidlist) {
        this.msgidlist = msgidlist;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        reqMsg t = (reqMsg) o;
        return (
                JceUtil.equals(this.user, t.user) &&
                        JceUtil.equals(this.msgidlist, t.msgidlist)
        );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        _os.write(this.msgidlist, 1);
    }


    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        // The cast is unchecked; the element type comes from the String in cache_msgidlist.
        this.msgidlist = (ArrayList<String>) _is.read(cache_msgidlist, 1, true);
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.msgidlist, "msgidlist");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        // The false flag on the last field leaves no trailing separator.
        _ds.displaySimple(this.msgidlist, false);
    }

    public String className() {
        return "iShare.reqMsg";
    }

    public String fullClassName() {
        return "iShare.reqMsg";
    }
}
