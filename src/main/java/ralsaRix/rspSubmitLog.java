/*
 * Wraps only the status rspInfo returned for a submitted log, written and read as JCE tag 0.
 * readFrom decodes it as required through the shared cache_rspMsg sample. equals, display and
 * displaySimple look at that one field alone.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 提交日志返回
 */
public final class rspSubmitLog extends JceStruct implements Cloneable {

	/**
	 * 返回的出错信息
	 */
	public rspInfo rspMsg = null;

	public rspSubmitLog() {
	}

	public rspSubmitLog(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Equal when rspMsg matches through JceUtil.equals; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspSubmitLog other = (rspSubmitLog) o;
		return (JceUtil.equals(this.rspMsg, other.rspMsg));
	}

	/**
	 * Returns 0 for all instances after printing a stack trace from its own caught exception.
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
	 * Returns super.clone, or null when CloneNotSupportedException is caught.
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
		_os.write(rspMsg, 0);
	}

	/**
	 * Static sample telling read which struct type to build at tag 0.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "ralsaRix.rspSubmitLog";
	}

	public String fullClassName() {
		return "ralsaRix.rspSubmitLog";
	}

}
