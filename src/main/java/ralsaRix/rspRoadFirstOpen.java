/*
 * Carries the reply to the first opening of a road task: a boolean flag, an expired-task count and
 * a nested rspInfo, mapped to JCE tags 0, 1 and 2. writeTo emits the three tags in order. readFrom
 * reads them back as required fields and decodes tag 2 through the shared cache_rspMsg sample.
 * equals, display and displaySimple all walk the same three fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 道路任务首次打开返回
 */
public final class rspRoadFirstOpen extends JceStruct implements Cloneable {

	/**
	 * 范围内是否有任务
	 */
	public boolean range_task_num = true;

	/**
	 * 过期任务数
	 */
	public int expired_task_num = 0;

	/**
	 * 返回的出错信息
	 */
	public rspInfo rspMsg = null;

	public rspRoadFirstOpen() {
	}

	/**
	 * Stores the arguments as given; rspMsg may be null.
	 */
	public rspRoadFirstOpen(boolean range_task_num, int expired_task_num,
			rspInfo rspMsg) {
		this.range_task_num = range_task_num;
		this.expired_task_num = expired_task_num;
		this.rspMsg = rspMsg;
	}

	public boolean getRange_task_num() {
		return range_task_num;
	}

	public void setRange_task_num(boolean range_task_num) {
		this.range_task_num = range_task_num;
	}

	public int getExpired_task_num() {
		return expired_task_num;
	}

	public void setExpired_task_num(int expired_task_num) {
		this.expired_task_num = expired_task_num;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Compares the flag, the count and rspMsg through JceUtil.equals; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspRoadFirstOpen other = (rspRoadFirstOpen) o;
		return (JceUtil.equals(this.range_task_num, other.range_task_num))
				&& (JceUtil.equals(this.expired_task_num,
						other.expired_task_num))
				&& (JceUtil.equals(this.rspMsg, other.rspMsg));
	}

	/**
	 * Always 0, after printing the stack trace of an exception thrown and caught right here.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the super.clone result, or null if CloneNotSupportedException is swallowed.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(range_task_num, 0);
		_os.write(expired_task_num, 1);
		_os.write(rspMsg, 2);
	}

	/**
	 * Static sample shared by all instances; read uses it at tag 2 to learn which struct type to
	 * decode.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		// The current field values pick the boolean and int overloads of read; all three tags are
		// required.
		this.range_task_num = _is.read(range_task_num, 0, true);
		this.expired_task_num = _is.read(expired_task_num, 1, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(range_task_num, "range_task_num");
		_ds.display(expired_task_num, "expired_task_num");
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the last field, rspMsg, passes false.
		_ds.displaySimple(range_task_num, true);
		_ds.displaySimple(expired_task_num, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "ralsaRix.rspRoadFirstOpen";
	}

	public String fullClassName() {
		return "ralsaRix.rspRoadFirstOpen";
	}

}
