/*
 * A JCE struct holding three int counters that default to 0: locknum, toSubmitNum and submitedNum.
 * writeTo writes them in declaration order under tags 0, 1 and 2, and readFrom reads the same tags
 * back, each one required. equals treats two instances as equal only when all three counters
 * match. The display methods print the counters in that same order. The class does not check how
 * the three counts relate to one another.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poirspUserTaskNum extends JceStruct implements Cloneable {

	/**
	 * 锁定任务数
	 */
	public int locknum = 0;

	/**
	 * 待提交解锁数
	 */
	public int toSubmitNum = 0;

	/**
	 * 已提交解锁数
	 */
	public int submitedNum = 0;

	public poirspUserTaskNum() {
	}

	/**
	 * Parameters follow tag order (0, 1, 2), so swapping two arguments of the same int type would
	 * compile but store the counts in the wrong fields.
	 */
	public poirspUserTaskNum(int locknum, int toSubmitNum, int submitedNum) {
		this.locknum = locknum;
		this.toSubmitNum = toSubmitNum;
		this.submitedNum = submitedNum;
	}

	/**
	 * 锁定任务数
	 */
	public int getLocknum() {
		return locknum;
	}

	/**
	 * 锁定任务数
	 */
	public void setLocknum(int locknum) {
		this.locknum = locknum;
	}

	/**
	 * 待提交解锁数
	 */
	public int getToSubmitNum() {
		return toSubmitNum;
	}

	/**
	 * 待提交解锁数
	 */
	public void setToSubmitNum(int toSubmitNum) {
		this.toSubmitNum = toSubmitNum;
	}

	/**
	 * 已提交解锁数
	 */
	public int getSubmitedNum() {
		return submitedNum;
	}

	/**
	 * 已提交解锁数
	 */
	public void setSubmitedNum(int submitedNum) {
		this.submitedNum = submitedNum;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		poirspUserTaskNum t = (poirspUserTaskNum) o;
		// The && chain stops at the first counter that differs, so for example (3, 1, 0) versus
		// (3, 2, 0) fails at toSubmitNum.
		return (JceUtil.equals(this.locknum, t.locknum)
				&& JceUtil.equals(this.toSubmitNum, t.toSubmitNum)
				&& JceUtil.equals(this.submitedNum, t.submitedNum));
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
			// A shallow copy is enough here because all three fields are primitives.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The order of the writes and the tag numbers define the wire layout, and they must match
		// readFrom exactly.
		_os.write(locknum, 0);
		_os.write(toSubmitNum, 1);
		_os.write(submitedNum, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each call passes the field's current value only to choose the int read, and true makes
		// every one of the three tags required.
		this.locknum = (int) _is.read(locknum, 0, true);
		this.toSubmitNum = (int) _is.read(toSubmitNum, 1, true);
		this.submitedNum = (int) _is.read(submitedNum, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(locknum, "locknum");
		_ds.display(toSubmitNum, "toSubmitNum");
		_ds.display(submitedNum, "submitedNum");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The first two calls pass true and the last passes false, so only the value between two
		// fields gets a separator.
		_ds.displaySimple(locknum, true);
		_ds.displaySimple(toSubmitNum, true);
		_ds.displaySimple(submitedNum, false);
	}

	public String className() {
		return "ralsaRix.poirspUserTaskNum";
	}

	public String fullClassName() {
		return "ralsaRix.poirspUserTaskNum";
	}
}
