/*
 * Holds a location-based task list response and moves it to and from JCE tagged binary form.
 * writeTo emits the task list at tag 0, the status struct at tag 1, and the toast string and three
 * ints at tags 2 to 5. readFrom reads the same tags back, using the static cache prototypes to
 * tell the decoder which types to build. display and displaySimple render the six fields in tag
 * order for logging.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

// 任务列表
public final class poirsqTaskListByLocation extends com.qq.taf.jce.JceStruct implements Cloneable {
    public poirsqTaskListByLocation() {
    }

    /**
     * Stores the given references as they are, with no copying, so later changes the caller makes
     * to the list or status object show through here.
     */
    public poirsqTaskListByLocation(ArrayList<poirsqTaskByLocation> vtasklist, rspInfo rspMsg, String toast,
            int taskNumber, int challenge_collect_range, int save_or_submit_range) {
        this.vtasklist = vtasklist;
        this.rspMsg = rspMsg;
        this.toast = toast;
        this.taskNumber = taskNumber;
        this.challenge_collect_range = challenge_collect_range;
        this.save_or_submit_range = save_or_submit_range;
    }

    @Override
	public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The cast has no type check, so passing an object of another class throws
        // ClassCastException instead of returning false. Fields are compared by value through
        // JceUtil.
        poirsqTaskListByLocation t = (poirsqTaskListByLocation) o;
        return (com.qq.taf.jce.JceUtil.equals(this.vtasklist, t.vtasklist))
                && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg))
                && (com.qq.taf.jce.JceUtil.equals(this.toast, t.toast))
                && (com.qq.taf.jce.JceUtil.equals(this.taskNumber, t.taskNumber))
                && (com.qq.taf.jce.JceUtil.equals(this.challenge_collect_range, t.challenge_collect_range))
                && (com.qq.taf.jce.JceUtil.equals(this.save_or_submit_range, t.save_or_submit_range));
    }

    @Override
	public int hashCode() {
        // Every call prints the stack trace of a locally thrown exception and returns 0, so all
        // instances share one hash value.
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
            // Object.clone makes a shallow copy, so the clone shares the task list and status
            // object with this instance. Because the class implements Cloneable, the catch branch
            // is not reached.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    // 任务列表
    public ArrayList<poirsqTaskByLocation> vtasklist = null;

    // 状态信息
    public rspInfo rspMsg = null;

    // 提示信息
    public String toast = "";

    // 附近任务数量
    public int taskNumber = 0;

    // 任务范围
    public int challenge_collect_range = 0;

    // 任务范围
    public int save_or_submit_range = 0;

    public ArrayList<poirsqTaskByLocation> getVtasklist() {
        return this.vtasklist;
    }

    public void setVtasklist(ArrayList<poirsqTaskByLocation> vtasklist) {
        this.vtasklist = vtasklist;
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public String getToast() {
        return this.toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getTaskNumber() {
        return this.taskNumber;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public int getChallenge_collect_range() {
        return this.challenge_collect_range;
    }

    public void setChallenge_collect_range(int challenge_collect_range) {
        this.challenge_collect_range = challenge_collect_range;
    }

    public int getSave_or_submit_range() {
        return this.save_or_submit_range;
    }

    public void setSave_or_submit_range(int save_or_submit_range) {
        this.save_or_submit_range = save_or_submit_range;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        // Tag numbers 0 to 5 must stay in step with readFrom and with the peer's schema, because
        // renumbering one shifts which field the other side decodes.
        _os.write(this.vtasklist, 0);
        _os.write(this.rspMsg, 1);

        // A null toast is left out of the stream rather than written, and readFrom treats tag 2 as
        // optional.
        if (null != this.toast) {
            _os.write(this.toast, 2);
        }

        _os.write(this.taskNumber, 3);
        _os.write(this.challenge_collect_range, 4);
        _os.write(this.save_or_submit_range, 5);
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are read as required. The cache objects passed in only tell the decoder
        // which element and struct types to build.
        this.vtasklist = (ArrayList<poirsqTaskByLocation>) _is.read(cache_vtasklist, 0, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
        this.toast = _is.readString(2, false);
        // For optional ints the current field value is passed as the default, so a missing tag
        // keeps it. On a fresh instance, a payload without tags 3 to 5 leaves all three at 0.
        this.taskNumber = _is.read(this.taskNumber, 3, false);
        this.challenge_collect_range = _is.read(this.challenge_collect_range, 4, false);
        this.save_or_submit_range = _is.read(this.save_or_submit_range, 5, false);
    }

    @Override
	public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vtasklist, "vtasklist");
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.toast, "toast");
        _ds.display(this.taskNumber, "taskNumber");
        _ds.display(this.challenge_collect_range, "challenge_collect_range");
        _ds.display(this.save_or_submit_range, "save_or_submit_range");
    }

    @Override
	public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each true asks the displayer for a separator after that field. Only the last field
        // passes false, so no separator trails the output.
        _ds.displaySimple(this.vtasklist, true);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.toast, true);
        _ds.displaySimple(this.taskNumber, true);
        _ds.displaySimple(this.challenge_collect_range, true);
        _ds.displaySimple(this.save_or_submit_range, false);
    }

    /**
     * A prototype list holding one empty element, shared by all instances. readFrom uses that
     * element to learn the item type of the list.
     */
    static ArrayList<poirsqTaskByLocation> cache_vtasklist;
    static {
        cache_vtasklist = new ArrayList<poirsqTaskByLocation>();
        poirsqTaskByLocation v0 = new poirsqTaskByLocation();
        cache_vtasklist.add(v0);
    }

    static rspInfo cache_rspMsg;
    static {
        cache_rspMsg = new rspInfo();
    }

	/**
	 * Both name methods return the same package-qualified string.
	 */
	public String className() {
        return "ralsaRix.poirsqTaskListByLocation";
    }

	public String fullClassName() {
        return "ralsaRix.poirsqTaskListByLocation";
    }
}
