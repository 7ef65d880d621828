/*
 * Reply carrying a count of expiring tasks under tag 0 and an rspInfo value under tag 1, encoded
 * as a JCE struct. readFrom decodes both tags as required, using the static cache_rspMsg instance
 * as the type template for tag 1. display and displaySimple print both fields in that same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class regionGetExpiringTasksRsp extends JceStruct implements
		Cloneable {

	public int expiringTaskNum = 0;
	public rspInfo rspMsg = null;

	public regionGetExpiringTasksRsp() {
	}

	public regionGetExpiringTasksRsp(int expiringTaskNum, rspInfo rspMsg) {
		this.expiringTaskNum = expiringTaskNum;
		this.rspMsg = rspMsg;
	}

	public int getExpiringTaskNum() {
		return expiringTaskNum;
	}

	public void setExpiringTaskNum(int expiringTaskNum) {
		this.expiringTaskNum = expiringTaskNum;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		regionGetExpiringTasksRsp t = (regionGetExpiringTasksRsp) o;
		// Both fields must match. The int goes through JceUtil's primitive overload and rspMsg
		// through its object overload.
		return (JceUtil.equals(this.expiringTaskNum, t.expiringTaskNum) && JceUtil
				.equals(this.rspMsg, t.rspMsg));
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.expiringTaskNum, 0);
		_os.write(this.rspMsg, 1);
	}

	/**
	 * Created once at class load. Every readFrom call reuses it only to name the struct type for
	 * tag 1.
	 */
	static rspInfo cache_rspMsg;

	static {
		cache_rspMsg = new rspInfo();
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Passing the current count tells the reader to decode an int. The tag is required, so an
		// absent tag 0 is an error rather than a fallback to that value.
		this.expiringTaskNum = _is.read(this.expiringTaskNum, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.expiringTaskNum, "expiringTaskNum");
		_ds.display(this.rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true after the count and false after the last field, so a separator is placed only
		// between the two values.
		_ds.displaySimple(this.expiringTaskNum, true);
		_ds.displaySimple(this.rspMsg, false);
	}

	public String className() {
		return "iShare.regionGetExpiringTasksRsp";
	}

	public String fullClassName() {
		return "iShare.regionGetExpiringTasksRsp";
	}
}
