/*
 * Combines a reqUser, two ints page and num, and an imei string for Jce serialization at tags 0 to
 * 3. The first three tags are required on both write and read. imei at tag 3 is optional: writeTo
 * skips it when null and readFrom reads it with the required flag false. equals compares all four
 * fields, and display and displaySimple print them in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserWithdrawInfo extends JceStruct implements Cloneable {
	/**
	 * Static and shared by every instance; it is the reqUser template given to the stream when
	 * reading tag 0.
	 */
	static reqUser cache_user = new reqUser();

	public reqUser user = null;

	public int page = 0;

	public int num = 0;

	/**
	 * Empty by default, so a fresh struct writes tag 3; setting it to null omits that tag.
	 */
	public String imei = "";

	public reqUserWithdrawInfo() {
	}

	public reqUserWithdrawInfo(reqUser user, int page, int num, String imei) {
		this.user = user;
		this.page = page;
		this.num = num;
		this.imei = imei;
	}

	public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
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
		reqUserWithdrawInfo t = (reqUserWithdrawInfo) o;
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.page, t.page))
				&& (JceUtil.equals(this.num, t.num))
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
		_os.write(this.page, 1);
		_os.write(this.num, 2);
		// A null imei skips tag 3 entirely, which is why readFrom reads that tag as optional.
		if (null != this.imei) {
			_os.write(this.imei, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		// page and num pass their current values as the fallback argument and are required,
		// following tag 0 in writeTo's order.
		this.page = _is.read(this.page, 1, true);
		this.num = _is.read(this.num, 2, true);
		// false marks tag 3 as optional, matching the null check in writeTo.
		this.imei = _is.readString(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.page, "page");
		_ds.display(this.num, "num");
		_ds.display(this.imei, "imei");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.page, true);
		_ds.displaySimple(this.num, true);
		// imei is the last field, so it alone passes false and gets no trailing separator.
		_ds.displaySimple(this.imei, false);
	}

	public String className() {
		return "ralsaRix.reqUserWithdrawInfo";
	}

	public String fullClassName() {
		return "ralsaRix.reqUserWithdrawInfo";
	}
}
