/*
 * Packs a feedback message for the JCE wire format: the sending reqUser at tag 0, followed by the
 * source, type, contact and content strings at tags 1 to 4. Of the strings, only source is
 * optional: writeTo leaves it out when null and readFrom accepts its absence, while the rest are
 * required. equals compares all five fields, and display and displaySimple print them in tag
 * order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserFeedBack extends JceStruct implements Cloneable {
    /**
     * Shared prototype that tells readFrom to decode tag 0 as a reqUser; one static instance
     * serves every feedback object.
     */
    static reqUser cache_user = new reqUser();

    public reqUser user = null;

    public String source = "";

    public String type = "";

    public String contact = "";

    public String content = "";

    public reqUserFeedBack() {
    }

    /**
     * Stores the arguments as given; a null source is allowed because writeTo skips it.
     */
    public reqUserFeedBack(reqUser user, String source, String type, String contact, String content) {
        this.user = user;
        this.source = source;
        this.type = type;
        this.contact = contact;
        this.content = content;
    }

    public reqUser getUser() {
        return this.user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // A non-null argument of another class makes this cast throw ClassCastException.
        reqUserFeedBack other = (reqUserFeedBack) obj;
        return (JceUtil.equals(this.user, other.user)) && (JceUtil.equals(this.source, other.source)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.contact, other.contact)) && (JceUtil.equals(this.content, other.content));
    }

    // No key fields are defined, so hashing is not supported.
    public int hashCode() {
        // Prints a stack trace and returns 0 for every instance.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object copy = null;
        try {
            // Returns null if the superclass refuses to clone, because the exception is swallowed.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return copy;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.user, 0);
        // Skipping a null source leaves tag 1 out of the stream, which readFrom tolerates because
        // it reads tag 1 as optional.
        if (this.source != null) {
            out.write(this.source, 1);
        }
        out.write(this.type, 2);
        out.write(this.contact, 3);
        out.write(this.content, 4);
    }

    public void readFrom(JceInputStream in) {
        // user, type, contact and content are required, so a stream missing any of them is
        // rejected; only source may be absent.
        this.user = ((reqUser) in.read(cache_user, 0, true));
        this.source = in.readString(1, false);
        this.type = in.readString(2, true);
        this.contact = in.readString(3, true);
        this.content = in.readString(4, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.user, "user");
        displayer.display(this.source, "source");
        displayer.display(this.type, "type");
        displayer.display(this.contact, "contact");
        displayer.display(this.content, "content");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        // Only content, the last value, passes false and so gets no separator.
        displayer.displaySimple(this.user, true);
        displayer.displaySimple(this.source, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.contact, true);
        displayer.displaySimple(this.content, false);
    }

    public String className() {
        return "iShare.reqUserFeedBack";
    }

    public String fullClassName() {
        return "iShare.reqUserFeedBack";
    }
}
