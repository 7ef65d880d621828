/*
 * A JCE request struct of five tagged fields: common info, the user's location as a Point, a
 * state, a page number and a paging flag. Every tag is written unconditionally and read as
 * required, so a message missing any one of them does not decode. Nested structs decode through
 * static prototypes made once at class load. equals and both display methods walk the fields in
 * tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Request of getPoiByState / getIndoorByState: one page of the user's tasks in a state, laid
 * out like getStreetByStateReq.
 */
public final class getTaskByStateReq extends JceStruct implements Cloneable {
    public CommonInfo common = null;

    public Point user_location = null;

    public int state = 0;

    public int page_num = 0;

    public boolean page_or_not = false;

    public getTaskByStateReq() {
    }

    public getTaskByStateReq(CommonInfo common, Point user_location, int state, int page_num, boolean page_or_not) {
        this.common = common;
        this.user_location = user_location;
        this.state = state;
        this.page_num = page_num;
        this.page_or_not = page_or_not;
    }

    public CommonInfo getCommon() {
        return common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public Point getUser_location() {
        return user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public boolean getPage_or_not() {
        return page_or_not;
    }

    public void setPage_or_not(boolean page_or_not) {
        this.page_or_not = page_or_not;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        getTaskByStateReq t = (getTaskByStateReq) o;
        // All five fields must match through JceUtil.equals, and the nested structs are compared
        // with their own equals.
        return JceUtil.equals(this.common, t.common)
                && JceUtil.equals(this.user_location, t.user_location)
                && JceUtil.equals(this.state, t.state)
                && JceUtil.equals(this.page_num, t.page_num)
                && JceUtil.equals(this.page_or_not, t.page_or_not);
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
        // common and user_location are written as nested structs at tags 0 and 1, and the Point
        // encodes its own two coordinates inside.
        _os.write(common, 0);
        _os.write(user_location, 1);
        _os.write(state, 2);
        _os.write(page_num, 3);
        // The boolean goes out as its own tagged value at tag 4. All five tag numbers form the
        // contract with the server.
        _os.write(page_or_not, 4);
    }

    /**
     * Prototypes that tell the stream which struct type to decode at tags 0 and 1. They are shared
     * by every readFrom call.
     */
    static CommonInfo cache_common;
    static Point cache_user_location;

    static {
        // Runs once at class load, so the prototypes exist before any decode.
        CommonInfo __t_common = new CommonInfo();
        cache_common = __t_common;
        Point __t_user_location = new Point();
        cache_user_location = __t_user_location;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // read returns a general struct type, so the results are cast back to the field types.
        this.common = (CommonInfo) _is.read(cache_common, 0, true);
        this.user_location = (Point) _is.read(cache_user_location, 1, true);
        // Primitive reads pass the current field value as their default argument, and the true
        // flag requires each tag.
        this.state = _is.read(state, 2, true);
        this.page_num = _is.read(page_num, 3, true);
        this.page_or_not = _is.read(page_or_not, 4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(common, "common");
        _ds.display(user_location, "user_location");
        _ds.display(state, "state");
        _ds.display(page_num, "page_num");
        _ds.display(page_or_not, "page_or_not");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        // Every field except the last passes true, and page_or_not, last, passes false.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(common, true);
        _ds.displaySimple(user_location, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(page_num, true);
        _ds.displaySimple(page_or_not, false);
    }

    @Override
    public String className() {
        return "iShare.getTaskByStateReq";
    }

    @Override
    public String fullClassName() {
        return "iShare.getTaskByStateReq";
    }
}
