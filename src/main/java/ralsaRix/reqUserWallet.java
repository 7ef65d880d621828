/*
 * Holds a reqUser, an int type and an imei string for Jce serialization at tags 0, 1 and 2. The
 * first two tags are required in both directions, while imei is optional. writeTo skips tag 2 when
 * imei is null, and readFrom reads that tag with the required flag off. display and displaySimple
 * print all three fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserWallet extends JceStruct implements Cloneable {
	static reqUser cache_user = new reqUser();

	static int cache_type = 0;

	public reqUser user = null;

	public int type = 0;

	/**
	 * Defaults to an empty string, so a fresh struct still writes tag 2; only an explicit null
	 * leaves it out.
	 */
	public String imei = "";

	public reqUserWallet() {
	}

	public reqUserWallet(reqUser user, int type, String imei) {
		this.user = user;
		this.type = type;
		this.imei = imei;
	}

	public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		reqUserWallet t = (reqUserWallet) o;
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.type, t.type))
				&& (JceUtil.equals(this.imei, t.imei));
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
		_os.write(this.type, 1);
		// A null imei writes nothing at tag 2, which readFrom tolerates because it reads that tag
		// as optional.
		if (null != this.imei) {
			_os.write(this.imei, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.type = _is.read(this.type, 1, true);
		// false makes tag 2 optional to match the null check in writeTo, while tags 0 and 1 stay
		// required.
		this.imei = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.type, "type");
		_ds.display(this.imei, "imei");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.type, true);
		// imei is the last field, so it passes false and no separator follows it.
		_ds.displaySimple(this.imei, false);
	}

	public String className() {
		return "ralsaRix.reqUserWallet";
	}

	public String fullClassName() {
		return "ralsaRix.reqUserWallet";
	}
}
