/*
 * Holds the status part of a reply: an integer code, a debug message and a description, moved to
 * and from JCE tags 0, 1 and 2. The other reply structs here embed it as their rspMsg field, so a
 * change to its tags changes the wire form of each of them. writeTo and readFrom must keep the
 * same tag numbers.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rspInfo extends JceStruct implements Cloneable {

	/**
	 * 错误码
	 */
	public int code = 0;

	/**
	 * debug msg
	 */
	public String debug_msg = "";

	/**
	 * 错误描述
	 */
	public String msg = "";

	public rspInfo() {
	}

	/**
	 * Keeps the strings as given, including null.
	 */
	public rspInfo(int code, String debug_msg, String msg) {
		this.code = code;
		this.debug_msg = debug_msg;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDebug_msg() {
		return debug_msg;
	}

	public void setDebug_msg(String debug_msg) {
		this.debug_msg = debug_msg;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Equal when code, debug_msg and msg all match through JceUtil.equals; a null argument gives
	 * false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspInfo other = (rspInfo) o;
		return (JceUtil.equals(this.code, other.code))
				&& (JceUtil.equals(this.debug_msg, other.debug_msg))
				&& (JceUtil.equals(this.msg, other.msg));
	}

	/**
	 * Always returns 0 after printing the stack trace of an exception it throws and catches
	 * itself.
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
	 * Returns super.clone, or null if CloneNotSupportedException is raised and swallowed.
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
		_os.write(code, 0);
		_os.write(debug_msg, 1);
		_os.write(msg, 2);
	}

	/**
	 * All three tags are read as required, unlike the optional string tags in
	 * rspIShareCheckUpdate.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.code = _is.read(code, 0, true);
		this.debug_msg = _is.readString(1, true);
		this.msg = _is.readString(2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(code, "code");
		_ds.display(debug_msg, "debug_msg");
		_ds.display(msg, "msg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the last field passes false as its flag.
		_ds.displaySimple(code, true);
		_ds.displaySimple(debug_msg, true);
		_ds.displaySimple(msg, false);
	}

	public String className() {
		return "ralsaRix.rspInfo";
	}

	public String fullClassName() {
		return "ralsaRix.rspInfo";
	}

}
