/*
 * Response carrying a count of expiring tasks together with a rspInfo header, encoded through the
 * JCE library as the int at tag 0 and the struct at tag 1. readFrom requires both tags and decodes
 * the header using the static cache_rspMsg object as its type prototype. writeTo, readFrom,
 * display and displaySimple all take the fields in the same order, with the count first.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class pkgGetExpiringTasksRsp extends JceStruct implements Cloneable {

	/** 即将过期的任务数 */
	public int expiringTaskNum = 0;

	/** 返回包头 */
	public rspInfo rspMsg = null;

	public pkgGetExpiringTasksRsp() {
	}

	public pkgGetExpiringTasksRsp(int expiringTaskNum, rspInfo rspMsg) {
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
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		pkgGetExpiringTasksRsp pkgGetExpiringTasksRsp = (pkgGetExpiringTasksRsp) other;
		return JceUtil.equals(this.expiringTaskNum,
				pkgGetExpiringTasksRsp.expiringTaskNum)
				&& JceUtil.equals(this.rspMsg, pkgGetExpiringTasksRsp.rspMsg);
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

	public void writeTo(JceOutputStream _os) {
		_os.write(expiringTaskNum, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * Shared by every instance and used only as the type template for tag 1.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	public void readFrom(JceInputStream _is) {
		// The current expiringTaskNum is passed as the fallback, but tag 0 is required, so the
		// stream must supply it.
		expiringTaskNum = _is.read(expiringTaskNum, 0, true);

		rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(expiringTaskNum, "expiringTaskNum");
		_ds.display(rspMsg, "rspMsg");

	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(expiringTaskNum, true);
		_ds.displaySimple(rspMsg, false);

	}

	public String className() {
		return "iShare.pkgGetExpiringTasksRsp";
	}

	public String fullClassName() {
		return "iShare.pkgGetExpiringTasksRsp";
	}

}
