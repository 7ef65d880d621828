/*
 * Paged request struct carrying a reqUser, a page number, a page size and a version string.
 * writeTo emits tags 0 to 3, skipping the version when it is null, and readFrom decodes them with
 * only tag 0 required. The two page integers are always written but optional on read, so an absent
 * tag leaves the current value in place. For example, decoding a stream that holds only tag 0 into
 * a fresh instance yields page_num 0 and page_size 0.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadPicsNeedEditListRequest extends JceStruct implements Cloneable {

    /**
     * Prototype the reader uses to decode tag 0 as a reqUser; it is shared by all instances.
     */
    static reqUser cache_user = new reqUser();
    public reqUser user = null;
    public int page_num = 0;
    public int page_size = 0;
    /**
     * Empty by default, so a fresh instance writes tag 3; setting it to null makes writeTo omit
     * the tag.
     */
    public String version = "";

    public roadPicsNeedEditListRequest() {
    }

    public roadPicsNeedEditListRequest(reqUser user, int page_num, int page_size, String version) {
        this.user = user;
        this.page_num = page_num;
        this.page_size = page_size;
        this.version = version;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Compares user, page_num, page_size and version in that order with JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        roadPicsNeedEditListRequest other = (roadPicsNeedEditListRequest) obj;
        return JceUtil.equals(this.user, other.user) && JceUtil.equals(this.page_num, other.page_num) && JceUtil.equals(this.page_size, other.page_size) && JceUtil.equals(this.version, other.version);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    /**
     * Writes in ascending tag order; only version has a null guard.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.user, 0);
        _os.write(this.page_num, 1);
        _os.write(this.page_size, 2);
        if (this.version != null) {
            _os.write(this.version, 3);
        }
    }

    /**
     * page_num and page_size pass their current values as defaults, which keeps them unchanged
     * when tags 1 and 2 are missing.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.user = (reqUser) _is.read(cache_user, 0, true);
        this.page_num = _is.read(this.page_num, 1, false);
        this.page_size = _is.read(this.page_size, 2, false);
        this.version = _is.readString(3, false);
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.page_num, "page_num");
        _ds.display(this.page_size, "page_size");
        _ds.display(this.version, "version");
    }


    /**
     * Appends the four values without names; only the last, version, passes false so no separator
     * trails it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.page_num, true);
        _ds.displaySimple(this.page_size, true);
        _ds.displaySimple(this.version, false);
    }


    public String className() {
        return "ralsaRix.roadPicsNeedEditListRequest";
    }

    public String fullClassName() {
        return "ralsaRix.roadPicsNeedEditListRequest";
    }
}
