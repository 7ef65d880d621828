/*
 * Identifies one order for a user as a user struct at tag 0 and a long order id at tag 1, and
 * encodes and decodes them through JCE. readFrom relies on the class-level cache_user template.
 * display and displaySimple print the same fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqOrderInfo extends JceStruct implements Cloneable {

	public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public poireqOrderInfo() {
		this.user = null;
		this.orderid = 0L;
	}

	/**
	 * Resets the defaults before assigning the arguments, so the result depends only on what is
	 * passed in.
	 */
	public poireqOrderInfo(reqUser user, long orderid) {
		this.user = null;
		this.orderid = 0L;
		this.user = user;
		this.orderid = orderid;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderInfo t = (poireqOrderInfo) o;
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.orderid, t.orderid));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The copy is shallow, so user is shared with this instance, while orderid is copied by value.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// For example, an orderid of 42 is written at tag 1 after the user at tag 0, and readFrom
		// expects exactly those tags back.
		_os.write(this.user, 0);
		_os.write(this.orderid, 1);
	}

	static reqUser cache_user;

	public void readFrom(JceInputStream _is) {
		// Both tags are required, and the current orderid serves as the default passed to the
		// read.
		this.user = ((reqUser) _is.read(cache_user, 0, true));
		this.orderid = _is.read(this.orderid, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.display(this.user, "user");
		_jd.display(this.orderid, "orderid");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.displaySimple(this.user, true);
		_jd.displaySimple(this.orderid, false);
	}

	public String className() {
		return "iShare.poireqOrderInfo";
	}

	public String fullClassName() {
		return "iShare.poireqOrderInfo";
	}

	static {
		cache_user = new reqUser();
	}

	public reqUser user;
	public long orderid;
}
