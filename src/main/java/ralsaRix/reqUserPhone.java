/*
 * Pairs a reqUser with a phone string for Jce serialization at tags 0 and 1. readFrom decodes both
 * tags as required and uses the static cache_user as the template for the nested struct. display
 * and displaySimple print the same two fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserPhone extends JceStruct implements Cloneable {
	/**
	 * Static and shared by all instances; it is the reqUser template passed to the stream when tag
	 * 0 is read.
	 */
	static reqUser cache_user = new reqUser();

	/**
	 * Starts null and stays so after the no-argument constructor until setUser or readFrom assigns
	 * it.
	 */
	public reqUser user = null;

	public String phone = "";

	public reqUserPhone() {
	}

	public reqUserPhone(reqUser user, String phone) {
		this.user = user;
		this.phone = phone;
	}

	public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		reqUserPhone t = (reqUserPhone) o;
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.phone, t.phone));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.user, 0);
		_os.write(this.phone, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags must match writeTo: user at 0 and phone at 1, both required.
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.phone = _is.readString(1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.phone, "phone");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		// phone is the last field, so it passes false and no separator follows it.
		_ds.displaySimple(this.phone, false);
	}

	public String className() {
		return "ralsaRix.reqUserPhone";
	}

	public String fullClassName() {
		return "ralsaRix.reqUserPhone";
	}
}
