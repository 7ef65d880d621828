/*
 * Wraps a feedback submission: the sending user plus source, type, contact and content strings at
 * JCE tags 0 to 4. Only source is optional: writeTo omits it when null, and readFrom accepts its
 * absence. Every other tag is required on decode. display and displaySimple render all five fields
 * in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * openid、skey、提交信息
 *
 * skey,type,contact,content
 *
 **/
public final class reqUserFeedBack extends JceStruct implements Cloneable {

    /**
     * 请求用户信息
     *
     * @defalut null
     */
    public reqUser user = null;
    /**
     * 请求提交信息来源
     *
     * @defalut ""
     */
    public String source = "";
    /**
     * 类型
     *
     * @defalut ""
     */
    public String type = "";
    /**
     * 反馈联系方式
     *
     * @defalut ""
     */
    public String contact = "";
    /**
     * 反馈信息
     *
     * @defalut ""
     */
    public String content = "";

    public reqUserFeedBack() {
    }

    /**
     * Fields take the given references; a null source is accepted by the writer, which then leaves
     * tag 1 out.
     */
    public reqUserFeedBack(reqUser user, String source, String type, String contact, String content) {
        this.user = user;
        this.source = source;
        this.type = type;
        this.contact = contact;
        this.content = content;
    }

    public String className() {
        return "ralsaRix.reqUserFeedBack";
    }

    public String fullClassName() {
        return "ralsaRix.reqUserFeedBack";
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        reqUserFeedBack t = (reqUserFeedBack) o;
        return (JceUtil.equals(this.user, t.user))
                && (JceUtil.equals(this.source, t.source))
                && (JceUtil.equals(this.type, t.type))
                && (JceUtil.equals(this.contact, t.contact))
                && (JceUtil.equals(this.content, t.content));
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
        // readFrom requires the user struct, so it goes first as tag 0.
        _os.write(this.user, 0);
        // A null source is skipped rather than written, so the encoded message has no tag 1; this
        // pairs with the optional read below.
        if (null != this.source) {
            _os.write(this.source, 1);
        }
        // type, contact and content are written unconditionally, and all three are required when
        // reading.
        _os.write(this.type, 2);
        _os.write(this.contact, 3);
        _os.write(this.content, 4);
    }
    /**
     * Type template for decoding the tag-0 user; static, so every instance shares it.
     */
    static reqUser cache_user = new reqUser();

    public void readFrom(JceInputStream _is) {

        this.user = (reqUser) _is.read(cache_user, 0, true);

        // Optional read: a message with no tag 1, such as one written from a null source, still
        // decodes.
        this.source = _is.readString(1, false);

        // Required: a missing tag 2 stops decoding, as do tags 3 and 4 below. Reads stay in
        // ascending tag order, like writeTo.
        this.type = _is.readString(2, true);

        this.contact = _is.readString(3, true);

        this.content = _is.readString(4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.source, "source");
        _ds.display(this.type, "type");
        _ds.display(this.contact, "contact");
        _ds.display(this.content, "content");
    }

    /**
     * Every value except content is followed by a separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.source, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.contact, true);
        _ds.displaySimple(this.content, false);
    }
}
