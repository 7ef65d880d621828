/*
 * Packs eight string fields describing one log submission into a JCE struct: openid, app version,
 * system version, phone model, date, imei, title and content. writeTo writes them under tags 0 to
 * 7 in declaration order and readFrom reads the same tags as required strings, so adding or
 * reordering a field means changing both methods together. Every field starts as an empty string,
 * and date is kept as plain text with no parsing or format check.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request of submitLog: a log entry with the user, app and device it comes from.
 */
public final class reqSubmitLog extends JceStruct implements Cloneable {
    /**
     * Each field maps to the tag equal to its position: openid 0, version 1, sysVersion 2,
     * phoneModel 3, date 4, imei 5, title 6, content 7.
     */
    public String openid = "";

    public String version = "";

    public String sysVersion = "";

    public String phoneModel = "";

    /**
     * Tag 4; stored as text, so its format is whatever the caller supplies.
     */
    public String date = "";

    public String imei = "";

    public String title = "";

    public String content = "";

    public reqSubmitLog() {
    }

    /**
     * Arguments are taken in tag order, 0 through 7, and stored without checks; since all are
     * strings, passing them in a different order compiles and silently swaps fields.
     */
    public reqSubmitLog(String openid, String version, String sysVersion, String phoneModel, String date, String imei, String title, String content) {
        this.openid = openid;
        this.version = version;
        this.sysVersion = sysVersion;
        this.phoneModel = phoneModel;
        this.date = date;
        this.imei = imei;
        this.title = title;
        this.content = content;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        reqSubmitLog t = (reqSubmitLog) o;
        // Equal only when all eight strings match through JceUtil.equals, checked in tag order and
        // stopping at the first difference.
        return JceUtil.equals(this.openid, t.openid)
                && JceUtil.equals(this.version, t.version)
                && JceUtil.equals(this.sysVersion, t.sysVersion)
                && JceUtil.equals(this.phoneModel, t.phoneModel)
                && JceUtil.equals(this.date, t.date)
                && JceUtil.equals(this.imei, t.imei)
                && JceUtil.equals(this.title, t.title)
                && JceUtil.equals(this.content, t.content);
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
        // Write order and tags must mirror readFrom; for example content goes out at tag 7 and
        // readFrom takes tag 7 back into content.
        _os.write(openid, 0);
        _os.write(version, 1);
        _os.write(sysVersion, 2);
        _os.write(phoneModel, 3);
        _os.write(date, 4);
        _os.write(imei, 5);
        _os.write(title, 6);
        _os.write(content, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read is required, so a stream missing any of tags 0 to 7 fails to decode instead of
        // keeping the empty default.
        this.openid = _is.readString(0, true);
        this.version = _is.readString(1, true);
        this.sysVersion = _is.readString(2, true);
        this.phoneModel = _is.readString(3, true);
        this.date = _is.readString(4, true);
        this.imei = _is.readString(5, true);
        this.title = _is.readString(6, true);
        this.content = _is.readString(7, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Each field is printed with its name at the given indent level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(version, "version");
        _ds.display(sysVersion, "sysVersion");
        _ds.display(phoneModel, "phoneModel");
        _ds.display(date, "date");
        _ds.display(imei, "imei");
        _ds.display(title, "title");
        _ds.display(content, "content");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // All but the last field pass true so a separator follows them; content passes false as
        // the final field.
        _ds.displaySimple(openid, true);
        _ds.displaySimple(version, true);
        _ds.displaySimple(sysVersion, true);
        _ds.displaySimple(phoneModel, true);
        _ds.displaySimple(date, true);
        _ds.displaySimple(imei, true);
        _ds.displaySimple(title, true);
        _ds.displaySimple(content, false);
    }

    @Override
    public String className() {
        return "ralsaRix.reqSubmitLog";
    }

    @Override
    public String fullClassName() {
        return "ralsaRix.reqSubmitLog";
    }
}
