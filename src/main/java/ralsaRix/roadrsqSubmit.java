/*
 * Holds one rspInfo reply message as a JCE struct under tag 0. writeTo writes it, readFrom
 * requires it and decodes it against the static cache_rspMsg template, and display and
 * displaySimple print it.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应答包 ： 提交
 */
public final class roadrsqSubmit extends JceStruct implements Cloneable{

	public rspInfo rspMsg = null;  

	public roadrsqSubmit() {
	}

	public roadrsqSubmit(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo msg) {
		this.rspMsg = msg;
	}


	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		roadrsqSubmit t = (roadrsqSubmit) o;
		return (JceUtil.equals(rspMsg, t.rspMsg));
	}

	/**
	 * Prints a stack trace on every call and returns 0 for every instance.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(rspMsg, 0);
	}

	/**
	 * Decode template for tag 0, created once at class load and shared by all readFrom calls.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	public void readFrom(JceInputStream _is) {
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Sole value, so false: no separator follows.
		_ds.displaySimple((JceStruct) rspMsg, false);
	}

	public String className() {
		return "ralsaRix.roadrsqSubmit";
	}

	public String fullClassName() {
		return "ralsaRix.roadrsqSubmit";
	}
}
