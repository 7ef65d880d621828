/*
 * Three int task counters travel as JCE tags 0, 1 and 2, in declaration order. writeTo and
 * readFrom handle the tags in that same order, with readFrom requiring all three, and display and
 * displaySimple print the counts in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应答包 ： 用户各状态任务数量
 */
public final class roadrspUserTaskNum extends JceStruct implements Cloneable {

    /**
     * Tags follow declaration order: this is tag 0, toSubmitNum tag 1, submitedNum tag 2.
     */
    public int locknum = 0;//已锁定任务数
    public int toSubmitNum = 0;//待提交任务数
    public int submitedNum = 0;//已提交任务数

    public roadrspUserTaskNum() {
    }

    public roadrspUserTaskNum(int locknum, int toSubmitNum, int submitedNum) {
        this.locknum = locknum;
        this.toSubmitNum = toSubmitNum;
        this.submitedNum = submitedNum;
    }

    public int getLocknum() {
        return locknum;
    }

    public void setLocknum(int locknum) {
        this.locknum = locknum;
    }

    public int getToSubmitNum() {
        return toSubmitNum;
    }

    public void setToSubmitNum(int toSubmitNum) {
        this.toSubmitNum = toSubmitNum;
    }

    public int getSubmitedNum() {
        return submitedNum;
    }

    public void setSubmitedNum(int submitedNum) {
        this.submitedNum = submitedNum;
    }

    /**
     * Equal when all three counts match: (2, 1, 5) equals (2, 1, 5) but not (2, 1, 4).
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        roadrspUserTaskNum t = (roadrspUserTaskNum) o;
        return (JceUtil.equals(locknum, t.locknum) && JceUtil.equals(toSubmitNum, t.toSubmitNum) && JceUtil.equals(submitedNum, t.submitedNum));
    }

    /**
     * Every instance hashes to 0 after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * All fields are ints, so the shallow copy from Object.clone shares nothing with this object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Writes the counts under tags 0 to 2; readFrom must read the same tags.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(locknum, 0);
        _os.write(toSubmitNum, 1);
        _os.write(submitedNum, 2);
    }

    /**
     * All three tags are required, so a stream missing any of them fails to decode; the current
     * values serve as type templates.
     */
    public void readFrom(JceInputStream _is) {
        this.locknum = (int) _is.read(locknum, 0, true);
        this.toSubmitNum = (int) _is.read(toSubmitNum, 1, true);
        this.submitedNum = (int) _is.read(submitedNum, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(locknum, "locknum");
        _ds.display(toSubmitNum, "toSubmitNum");
        _ds.display(submitedNum, "submitedNum");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(locknum, true);
        _ds.displaySimple(toSubmitNum, true);
        // Last counter, so false: no separator after it.
        _ds.displaySimple(submitedNum, false);
    }

    public String className() {
        return "ralsaRix.roadrspUserTaskNum";
    }

    public String fullClassName() {
        return "ralsaRix.roadrspUserTaskNum";
    }
}
