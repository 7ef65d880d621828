/*
 * Carries a user activity response: a list of activity structs at tag 0 and a status struct at tag
 * 1, both required when read. writeTo and readFrom must agree on these two tags. The static cache
 * objects give readFrom the types to decode into.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

// 用户动态列表
public final class poirsqUserActivityList extends com.qq.taf.jce.JceStruct implements Cloneable {
    public poirsqUserActivityList() {
    }

    public poirsqUserActivityList(ArrayList<poiUserActivity> activitylist, rspInfo rspMsg) {
        this.activitylist = activitylist;
        this.rspMsg = rspMsg;
    }

    @Override
	public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The cast is unchecked, so an argument of another class throws ClassCastException.
        // Otherwise both fields are compared by value through JceUtil.
        poirsqUserActivityList t = (poirsqUserActivityList) o;
        return (com.qq.taf.jce.JceUtil.equals(this.activitylist, t.activitylist))
                && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    @Override
	public int hashCode() {
        // Prints a stack trace on every call and then returns 0, so all instances hash alike.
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
            // Shallow copy: the clone shares the activity list and status object with this
            // instance.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    // 动态列表
    public ArrayList<poiUserActivity> activitylist = null;

    // 状态信息
    public rspInfo rspMsg = null;

    public ArrayList<poiUserActivity> getActivitylist() {
        return this.activitylist;
    }

    public void setActivitylist(ArrayList<poiUserActivity> activitylist) {
        this.activitylist = activitylist;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        _os.write(this.activitylist, 0);
        _os.write(this.rspMsg, 1);
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // Both tags are required. The one-element cache list only supplies the item type for the
        // decoder.
        this.activitylist = (ArrayList<poiUserActivity>) _is.read(cache_activitylist, 0, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
    }

    @Override
	public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.activitylist, "activitylist");
        _ds.display(this.rspMsg, "rspMsg");
    }

    @Override
	public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The first field passes true so a separator follows it, and the last passes false so none
        // trails.
        _ds.displaySimple(this.activitylist, true);
        _ds.displaySimple(this.rspMsg, false);
    }

    /**
     * The shared prototype list; its single empty element is what readFrom inspects to decode list
     * items.
     */
    static ArrayList<poiUserActivity> cache_activitylist;
    static {
        cache_activitylist = new ArrayList<poiUserActivity>();
        poiUserActivity v0 = new poiUserActivity();
        cache_activitylist.add(v0);
    }

    static rspInfo cache_rspMsg;
    static {
        cache_rspMsg = new rspInfo();
    }

	public String className() {
        return "ralsaRix.poirsqUserActivityList";
    }

	public String fullClassName() {
        return "ralsaRix.poirsqUserActivityList";
    }
}
