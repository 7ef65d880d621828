/*
 * Bundles a reqUser with three ints, page, num and type, for Jce serialization at tags 0 to 3.
 * writeTo and readFrom walk the fields in the same tag order, and readFrom treats every tag as
 * required. The static cache_user is the template for the nested user. equals compares all four
 * fields, and display and displaySimple print them in the same order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserScore extends JceStruct implements Cloneable {
	/**
	 * Static and shared by every instance; it is handed to the stream as the reqUser template for
	 * tag 0.
	 */
	static reqUser cache_user = new reqUser();

	static int cache_type = 0;

	public reqUser user = null;

	public int page = 0;

	public int num = 0;

	public int type = 0;

	public reqUserScore() {
	}

	/**
	 * Stores the given user reference as is; the three ints are copied by value.
	 */
	public reqUserScore(reqUser user, int page, int num, int type) {
		this.user = user;
		this.page = page;
		this.num = num;
		this.type = type;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		reqUserScore t = (reqUserScore) o;
		// All four fields must match; the ints are compared through JceUtil.equals just like the
		// user reference.
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.page, t.page))
				&& (JceUtil.equals(this.num, t.num))
				&& (JceUtil.equals(this.type, t.type));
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
		_os.write(this.type, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		// Each int read passes the field's current value as the fallback and marks its tag as
		// required, keeping the 1, 2, 3 order of writeTo.
		this.page = _is.read(this.page, 1, true);
		this.num = _is.read(this.num, 2, true);
		this.type = _is.read(this.type, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.page, "page");
		_ds.display(this.num, "num");
		_ds.display(this.type, "type");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.page, true);
		_ds.displaySimple(this.num, true);
		// type closes the list, so it alone passes false and gets no trailing separator.
		_ds.displaySimple(this.type, false);
	}

	public String className() {
		return "ralsaRix.reqUserScore";
	}

	public String fullClassName() {
		return "ralsaRix.reqUserScore";
	}
}
