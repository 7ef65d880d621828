/*
 * Carries an openid string and two ints, page and num, through Jce serialization at tags 0, 1 and
 * 2. readFrom reads the same tags in the same order as required fields, so a tag changed in one
 * method must be changed in the other. It holds no nested reqUser, so unlike the other request
 * structs here it needs no static decoding template.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserOrderInfo extends JceStruct implements Cloneable {
	public String openid = "";

	/**
	 * page and num stay 0 until set through the constructor, a setter or readFrom.
	 */
	public int page = 0;

	public int num = 0;

	public reqUserOrderInfo() {
	}

	public reqUserOrderInfo(String openid, int page, int num) {
		this.openid = openid;
		this.page = page;
		this.num = num;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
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

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		reqUserOrderInfo t = (reqUserOrderInfo) o;
		// The int fields also go through JceUtil.equals, so all three values must match.
		return (JceUtil.equals(this.openid, t.openid))
				&& (JceUtil.equals(this.page, t.page))
				&& (JceUtil.equals(this.num, t.num));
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
		_os.write(this.openid, 0);
		_os.write(this.page, 1);
		_os.write(this.num, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.openid = _is.readString(0, true);
		// The field's current value is passed as the fallback argument, and true marks the tag as
		// required.
		this.page = _is.read(this.page, 1, true);
		this.num = _is.read(this.num, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.openid, "openid");
		_ds.display(this.page, "page");
		_ds.display(this.num, "num");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.openid, true);
		_ds.displaySimple(this.page, true);
		// num is the last field, so it alone passes false and gets no trailing separator.
		_ds.displaySimple(this.num, false);
	}

	public String className() {
		return "ralsaRix.reqUserOrderInfo";
	}

	public String fullClassName() {
		return "ralsaRix.reqUserOrderInfo";
	}
}
