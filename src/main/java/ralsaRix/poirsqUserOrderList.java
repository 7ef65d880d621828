/*
 * Holds a user order list response with per-status counters and moves it through JCE tagged
 * encoding. writeTo puts the order list at tag 0, the status struct at tag 1 and five int counters
 * at tags 2 to 6. readFrom requires the first two tags and treats the counters as optional. The
 * counters are stored as given and are never computed from the list here, so whoever fills them
 * keeps them consistent.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

// 用户订单列表
public final class poirsqUserOrderList extends com.qq.taf.jce.JceStruct implements Cloneable {
    public poirsqUserOrderList() {
    }

    /**
     * Assigns the list and status references directly, so the caller's objects are shared rather
     * than copied.
     */
    public poirsqUserOrderList(ArrayList<poiOrder> vorderlist, rspInfo rspMsg, int checking_count, int passed_count,
            int rejected_count, int appeal_count, int orderNum) {
        this.vorderlist = vorderlist;
        this.rspMsg = rspMsg;
        this.checking_count = checking_count;
        this.passed_count = passed_count;
        this.rejected_count = rejected_count;
        this.appeal_count = appeal_count;
        this.orderNum = orderNum;
    }

    @Override
	public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // An argument of another class makes this cast throw ClassCastException. All seven fields
        // must match through JceUtil for the result to be true.
        poirsqUserOrderList t = (poirsqUserOrderList) o;
        return (com.qq.taf.jce.JceUtil.equals(this.vorderlist, t.vorderlist))
                && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg))
                && (com.qq.taf.jce.JceUtil.equals(this.checking_count, t.checking_count))
                && (com.qq.taf.jce.JceUtil.equals(this.passed_count, t.passed_count))
                && (com.qq.taf.jce.JceUtil.equals(this.rejected_count, t.rejected_count))
                && (com.qq.taf.jce.JceUtil.equals(this.appeal_count, t.appeal_count))
                && (com.qq.taf.jce.JceUtil.equals(this.orderNum, t.orderNum));
    }

    @Override
	public int hashCode() {
        // Every call prints a stack trace and returns 0, so all instances hash alike.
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
            // Object.clone copies fields shallowly: the order list and status object end up shared
            // between the copies.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    // 订单列表
    public ArrayList<poiOrder> vorderlist = null;

    // 状态信息
    public rspInfo rspMsg = null;

    // 审核中订单数
    public int checking_count = 0;

    // 通过订单数
    public int passed_count = 0;

    // 拒绝订单数
    public int rejected_count = 0;

    // 申诉中订单数
    public int appeal_count = 0;

    // 订单数量
    public int orderNum = 0;

    public ArrayList<poiOrder> getVorderlist() {
        return this.vorderlist;
    }

    public void setVorderlist(ArrayList<poiOrder> vorderlist) {
        this.vorderlist = vorderlist;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public int getChecking_count() {
        return this.checking_count;
    }

    public void setChecking_count(int checking_count) {
        this.checking_count = checking_count;
    }

    public int getPassed_count() {
        return this.passed_count;
    }

    public void setPassed_count(int passed_count) {
        this.passed_count = passed_count;
    }

    public int getRejected_count() {
        return this.rejected_count;
    }

    public void setRejected_count(int rejected_count) {
        this.rejected_count = rejected_count;
    }

    public int getAppeal_count() {
        return this.appeal_count;
    }

    public void setAppeal_count(int appeal_count) {
        this.appeal_count = appeal_count;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        // Each counter is written on every call, even when it is 0. Tag numbers must match
        // readFrom; for example, orderNum is tag 6 on both sides.
        _os.write(this.vorderlist, 0);
        _os.write(this.rspMsg, 1);
        _os.write(this.checking_count, 2);
        _os.write(this.passed_count, 3);
        _os.write(this.rejected_count, 4);
        _os.write(this.appeal_count, 5);
        _os.write(this.orderNum, 6);
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are required. The cache list's one element tells the decoder what type each
        // list entry is.
        this.vorderlist = (ArrayList<poiOrder>) _is.read(cache_vorderlist, 0, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
        // A counter missing from the input keeps its current value. On a fresh object, a payload
        // carrying only tags 0 to 2 leaves passed_count, rejected_count, appeal_count and orderNum
        // at 0.
        this.checking_count = _is.read(this.checking_count, 2, false);
        this.passed_count = _is.read(this.passed_count, 3, false);
        this.rejected_count = _is.read(this.rejected_count, 4, false);
        this.appeal_count = _is.read(this.appeal_count, 5, false);
        this.orderNum = _is.read(this.orderNum, 6, false);
    }

    @Override
	public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vorderlist, "vorderlist");
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.checking_count, "checking_count");
        _ds.display(this.passed_count, "passed_count");
        _ds.display(this.rejected_count, "rejected_count");
        _ds.display(this.appeal_count, "appeal_count");
        _ds.display(this.orderNum, "orderNum");
    }

    @Override
	public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every field passes true except orderNum, the last, which passes false so no separator
        // trails the line.
        _ds.displaySimple(this.vorderlist, true);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.checking_count, true);
        _ds.displaySimple(this.passed_count, true);
        _ds.displaySimple(this.rejected_count, true);
        _ds.displaySimple(this.appeal_count, true);
        _ds.displaySimple(this.orderNum, false);
    }

    /**
     * Prototype list with a single empty order, shared by all instances and used only as the
     * item-type hint when decoding.
     */
    static ArrayList<poiOrder> cache_vorderlist;
    static {
        cache_vorderlist = new ArrayList<poiOrder>();
        poiOrder v0 = new poiOrder();
        cache_vorderlist.add(v0);
    }

    static rspInfo cache_rspMsg;
    static {
        cache_rspMsg = new rspInfo();
    }

	public String className() {
        return "ralsaRix.poirsqUserOrderList";
    }

	public String fullClassName() {
        return "ralsaRix.poirsqUserOrderList";
    }
}
