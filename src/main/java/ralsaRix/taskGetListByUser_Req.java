/*
 * Carries a per-user task-list request: a user location, a state value and the paging fields page
 * and num. writeTo encodes the four fields under tags 0 to 3 and readFrom decodes them in the same
 * order, each marked required. The static cache_location is the template that tells the decoder to
 * read tag 0 as a reqUserLocation. equals and the display methods cover the same four fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByUser_Req extends JceStruct
        implements Cloneable {

    /**
     * Decoding template for the location at tag 0, shared by every instance.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    static int cache_state = 0;

    /**
     * Null until it is set, passed to the constructor or decoded.
     */
    public reqUserLocation location = null;

    /**
     * state, page and num default to 0, and this class checks no ranges, so negative or zero
     * paging values pass to the stream as given.
     */
    public int state = 0;

    public int page = 0;

    public int num = 0;

    public taskGetListByUser_Req() {
    }

    /**
     * Arguments are stored in tag order without validation.
     */
    public taskGetListByUser_Req(reqUserLocation location, int state,
                                 int page, int num) {
        this.location = location;
        this.state = state;
        this.page = page;
        this.num = num;
    }


    public reqUserLocation getLocation() {
        return location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }


    /**
     * Matches only when location, state, page and num all compare equal through JceUtil.equals; a
     * null argument gives false.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        taskGetListByUser_Req t = (taskGetListByUser_Req) o;
        return (JceUtil.equals(this.location, t.location))
                && (JceUtil.equals(this.state, t.state))
                && (JceUtil.equals(this.page, t.page))
                && (JceUtil.equals(this.num, t.num));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Tags are location 0, state 1, page 2 and num 3; readFrom must use the same numbers.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(location, 0);
        _os.write(this.state, 1);
        _os.write(this.page, 2);
        _os.write(this.num, 3);

    }

    public void readFrom(JceInputStream _is) {
        // The cast relies on cache_location steering the decoder to reqUserLocation; the true flag
        // makes tag 0 required.
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        // Current field values only select the int overload; the decoded values replace them.
        this.state = _is.read(this.state, 1, true);
        this.page = _is.read(this.page, 2, true);
        this.num = _is.read(this.num, 3, true);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(state, "state");
        _ds.display(page, "page");
        _ds.display(num, "num");
    }

    /**
     * num is passed false as the last field, so no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(location, true);
        _ds.displaySimple(state, true);
        _ds.displaySimple(page, true);
        _ds.displaySimple(num, false);

    }

    public String className() {
        return "ralsaRix.taskGetListByUser_Req";
    }

    public String fullClassName() {
        return "ralsaRix.taskGetListByUser_Req";
    }

}
