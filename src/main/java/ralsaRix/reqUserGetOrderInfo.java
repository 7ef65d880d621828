/*
 * Requests a page of a user's orders, with the user at JCE tag 0 and the integer page number and
 * count at tags 1 and 2. All three are required on decode and written unconditionally, so writeTo
 * and readFrom stay symmetric. Nothing here checks ranges, so zero or negative page and num values
 * pass through unchanged.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 请求订单信息
 *
 *
 **/
public final class reqUserGetOrderInfo extends JceStruct implements Cloneable {

    /**
     * 请求用户信息
     *
     * @defalut null
     */
    public reqUser user = null;
    /**
     * 页码
     *
     * @defalut 0
     */
    public int page = 0;
    /**
     * 数量
     *
     * @defalut 0
     */
    public int num = 0;

    public reqUserGetOrderInfo() {
    }

    /**
     * page and num are stored as given, without validation.
     */
    public reqUserGetOrderInfo(reqUser user, int page, int num) {
        this.user = user;
        this.page = page;
        this.num = num;
    }

    public String className() {
        return "ralsaRix.reqUserGetOrderInfo";
    }

    public String fullClassName() {
        return "ralsaRix.reqUserGetOrderInfo";
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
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

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        reqUserGetOrderInfo t = (reqUserGetOrderInfo) o;
        return (JceUtil.equals(this.user, t.user))
                && (JceUtil.equals(this.page, t.page))
                && (JceUtil.equals(this.num, t.num));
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
        // Tag numbers 0, 1 and 2 must match those in readFrom.
        _os.write(this.user, 0);
        _os.write(this.page, 1);
        _os.write(this.num, 2);
    }
    /**
     * Type template used when decoding the tag-0 user; every instance shares it.
     */
    static reqUser cache_user = new reqUser();

    public void readFrom(JceInputStream _is) {

        this.user = (reqUser) _is.read(cache_user, 0, true);

        // For required primitive reads, the current value passed in only fixes the type. If tag 1
        // is missing, decoding fails rather than keeping it; the same holds for num at tag 2.
        this.page = _is.read(this.page, 1, true);

        this.num = _is.read(this.num, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.user, "user");
        _ds.display(this.page, "page");
        _ds.display(this.num, "num");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separators follow user and page; num ends the output.
        _ds.displaySimple(this.user, true);
        _ds.displaySimple(this.page, true);
        _ds.displaySimple(this.num, false);
    }
}
