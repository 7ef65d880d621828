/*
 * A JCE struct of two strings, title at tag 0 and url at tag 1. writeTo and readFrom use the same
 * tags as the peer's schema. equals and both display methods visit the title first and then the
 * url.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The detail behind a task tag's tip: a title and the page it links to.
 */
public final class TagDetail extends JceStruct implements Cloneable {
    public String title = "";

    public String url = "";

    public TagDetail() {
    }

    public TagDetail(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TagDetail t = (TagDetail) o;
        // Equal only when both strings match through JceUtil.equals.
        return JceUtil.equals(this.title, t.title)
                && JceUtil.equals(this.url, t.url);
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
        // If cloning throws, the catch leaves o null, so null is returned.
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
        // Strings are written at fixed tags 0 and 1. Renumbering them stops the other side from
        // finding the values.
        _os.write(title, 0);
        _os.write(url, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both strings are read as required with readString, in tag order.
        this.title = _is.readString(0, true);
        this.url = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(title, "title");
        _ds.display(url, "url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field except the last passes true, and url, last, passes false.
        _ds.displaySimple(title, true);
        _ds.displaySimple(url, false);
    }

    @Override
    public String className() {
        return "iShare.TagDetail";
    }

    @Override
    public String fullClassName() {
        return "iShare.TagDetail";
    }
}
