/*
 * Carries the data for starting a share as a JCE struct: the requesting user, the share text
 * fields image, title, content and url, an invite code, extra text, an rspInfo status and an
 * invite count. writeTo writes these under tags 0 to 8, and readFrom reads the same tags in the
 * same order, so a tag change has to be made in both. Tags 0 to 4 and 7 are required on read;
 * invite_code, extra and invite_count are optional, and the two optional strings are skipped on
 * write when null. Two static samples give readFrom the struct types for tags 0 and 7.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 开始分享
 */
public final class rspUserShare extends JceStruct implements Cloneable{

    public reqUser user = null;

    public String image = "";

    public String title = "";

    public String content = "";

    public String url = "";

    public String invite_code = "";

    public String extra = "";

    public rspInfo rspMsg = null;

    public int invite_count = 0;

    public rspUserShare() {
    }

    public rspUserShare(reqUser user, String image, String title, String content, String url, String invite_code, String extra, rspInfo rspMsg, int invite_count) {
        this.user = user;
        this.image = image;
        this.title = title;
        this.content = content;
        this.url = url;
        this.invite_code = invite_code;
        this.extra = extra;
        this.rspMsg = rspMsg;
        this.invite_count = invite_count;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public int getInvite_count() {
        return invite_count;
    }

    public void setInvite_count(int invite_count) {
        this.invite_count = invite_count;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        rspUserShare rspUserShare = (rspUserShare)obj;
        // All nine fields must match under JceUtil.equals; the comparison stops at the first
        // difference.
        return(JceUtil.equals(this.user,rspUserShare.user)) && (JceUtil.equals(this.image,rspUserShare.image)) && (JceUtil.equals(this.title,rspUserShare.title)) && (JceUtil.equals(this.content,rspUserShare.content)) && (JceUtil.equals(this.url,rspUserShare.url)) && (JceUtil.equals(this.invite_code,rspUserShare.invite_code)) && (JceUtil.equals(this.extra,rspUserShare.extra)) && (JceUtil.equals(this.rspMsg,rspUserShare.rspMsg)) && (JceUtil.equals(this.invite_count,rspUserShare.invite_count));
    }

    @Override
    public int hashCode() {
        try {
            // Returns 0 for every instance after printing a stack trace, so all instances share
            // one hash value.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public java.lang.Object clone(){
        java.lang.Object o=null;
        try{
            o=(Object) super.clone();
        }catch(CloneNotSupportedException ex){

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // image, title, content and url are written without a null check because readFrom requires
        // tags 1 to 4; only tags 5 and 6 may be left out.
        _os.write(user, 0);
        _os.write(image, 1);
        _os.write(title, 2);
        _os.write(content, 3);
        _os.write(url, 4);
        if (null != invite_code) {
            _os.write(invite_code, 5);
        }
        if (null != extra) {
            _os.write(extra, 6);
        }
        // rspMsg and invite_count follow the optional strings but are written every time, so tags
        // 7 and 8 are always present.
        _os.write(rspMsg, 7);
        _os.write(invite_count, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_user is the reqUser sample telling the stream which struct type tag 0 holds.
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.image = _is.readString(1, true);
        this.title = _is.readString(2, true);
        this.content = _is.readString(3, true);
        this.url = _is.readString(4, true);
        // These tags are read as optional, which pairs with writeTo omitting a null invite_code or
        // extra.
        this.invite_code = _is.readString(5, false);
        this.extra = _is.readString(6, false);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 7, true);
        // Read as optional although writeTo always writes it; if tag 8 is missing, the current
        // invite_count, 0 for a new instance, is kept.
        this.invite_count = _is.read(this.invite_count ,8 ,false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(image, "image");
        _ds.display(title, "title");
        _ds.display(content, "content");
        _ds.display(url, "url");
        _ds.display(invite_code, "invite_code");
        _ds.display(extra, "extra");
        _ds.display(rspMsg, "rspMsg");
        _ds.display(invite_count, "invite_count");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Values are joined in tag order, each followed by a separator except invite_count, which
        // ends the line.
        _ds.displaySimple(user, true);
        _ds.displaySimple(image, true);
        _ds.displaySimple(title, true);
        _ds.displaySimple(content, true);
        _ds.displaySimple(url, true);
        _ds.displaySimple(invite_code, true);
        _ds.displaySimple(extra, true);
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(invite_count, false);
    }

    public String className()
    {
        return "iShare.rspUserShare";
    }

    public String fullClassName()
    {
        return "iShare.rspUserShare";
    }

    /**
     * Static type samples shared by every instance and used by readFrom for tags 0 and 7.
     */
    static reqUser cache_user = new reqUser();
    static rspInfo cache_rspMsg = new rspInfo();
}
