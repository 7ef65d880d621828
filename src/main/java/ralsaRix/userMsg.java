/*
 * Carries one message record made of four strings and an integer state, and converts it to and
 * from the JCE wire format under tags 0 to 4. writeTo and readFrom must keep the same tag for each
 * field, and display and displaySimple give labelled and compact text views of it. The class has
 * no shared state besides the fields.
 */
package ralsaRix;

public final class userMsg extends com.qq.taf.jce.JceStruct implements Cloneable {

    public userMsg() {

    }

    /**
     * Stores every argument unchecked, so null strings passed here replace the empty-string
     * defaults.
     */
    public userMsg(String msgid, String tile, String content, String time,
            int state) {
        this.msgid = msgid;
        this.tile = tile;
        this.content = content;
        this.time = time;
        this.state = state;
    }

    public String msgid = "";

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String tile = "";

    public String getTile() {
        return tile;
    }

    public void setTile(String tile) {
        this.tile = tile;
    }

    public String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String time = "";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int state = 0;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Compares all five fields with JceUtil.equals and stops at the first mismatch. It expects an
     * instance of this class, because the argument is cast after only a null check.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        userMsg t = (userMsg) o;
        return (com.qq.taf.jce.JceUtil.equals(this.msgid, t.msgid))
                && (com.qq.taf.jce.JceUtil.equals(this.tile, t.tile))
                && (com.qq.taf.jce.JceUtil.equals(this.content, t.content))
                && (com.qq.taf.jce.JceUtil.equals(this.time, t.time))
                && (com.qq.taf.jce.JceUtil.equals(this.state, t.state));
    }

    /**
     * Returns 0 for every instance, after creating, catching and printing an exception on each
     * call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a shallow copy from Object.clone. Since Cloneable is implemented, the empty catch is
     * not reached.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Writes all five fields unconditionally, with msgid as tag 0 through state as tag 4.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(msgid, 0);
        _os.write(tile, 1);
        _os.write(content, 2);
        _os.write(time, 3);
        _os.write(state, 4);
    }

    static int cache_state;

    /**
     * Treats every tag as required, so input that lacks any of tags 0 to 4 fails to decode. The
     * current state value only selects the int overload.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        msgid = _is.readString(0, true);
        tile = _is.readString(1, true);
        content = _is.readString(2, true);
        time = _is.readString(3, true);
        state = _is.read(state, 4, true);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.display(msgid, "msgid");
        _ds.display(tile, "tile");
        _ds.display(content, "content");
        _ds.display(time, "time");
        _ds.display(state, "state");
    }

    /**
     * Passes false only for state, the last field, so no separator trails the output.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.displaySimple(msgid, true);
        _ds.displaySimple(tile, true);
        _ds.displaySimple(content, true);
        _ds.displaySimple(time, true);
        _ds.displaySimple(state, false);
    }
    /**
     * Gives the same package-qualified name as fullClassName.
     */
    public String className() {
    	return "ralsaRix.userMsg";
    }

    public String fullClassName() {
    	return "ralsaRix.userMsg";
    }
}
