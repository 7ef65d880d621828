/*
 * Carries an appeal request made of a user, an order id and two text fields, and converts it to
 * and from the JCE tagged binary format. writeTo and readFrom must agree on tags 0 to 3, because
 * the reader finds each value by its tag rather than by its position. display and displaySimple
 * print the same four fields in the same order for logging. The static cache_user instance is
 * shared by all instances and is used by readFrom as a type template.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqOrderAppeal extends JceStruct implements Cloneable {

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

	public String getPoi_name() {
		return poi_name;
	}

	public void setPoi_name(String poi_name) {
		this.poi_name = poi_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Strings default to empty rather than null, while user stays null until it is set or read
	 * from a stream.
	 */
	public poireqOrderAppeal() {
		this.user = null;
		this.orderid = 0L;
		this.poi_name = "";
		this.content = "";
	}

	/**
	 * Fields are reset to their defaults and then overwritten, so passing null for a string stores
	 * null, not an empty string.
	 */
	public poireqOrderAppeal(reqUser user, long orderid, String poi_name,
			String content) {
		this.user = null;
		this.orderid = 0L;
		this.poi_name = "";
		this.content = "";
		this.user = user;
		this.orderid = orderid;
		this.poi_name = poi_name;
		this.content = content;
	}

	/**
	 * Compares field by field through JceUtil.equals and stops at the first mismatch; a null
	 * argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderAppeal t = (poireqOrderAppeal) o;
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.orderid, t.orderid))
				&& (JceUtil.equals(this.poi_name, t.poi_name))
				&& (JceUtil.equals(this.content, t.content));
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
	 * Object.clone makes a shallow copy, so the clone shares the same reqUser instance with this
	 * one.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * The tag numbers form the wire contract: renumbering or reusing a tag makes bytes written
	 * here unreadable to a peer expecting the old layout.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.user, 0);
		_os.write(this.orderid, 1);
		_os.write(this.poi_name, 2);
		_os.write(this.content, 3);
	}

	static reqUser cache_user;

	public void readFrom(JceInputStream _is) {
		// cache_user tells the stream which struct type to decode at tag 0, and every field here
		// is read with the required flag set to true.
		this.user = ((reqUser) _is.read(cache_user, 0, true));
		this.orderid = _is.read(this.orderid, 1, true);
		this.poi_name = _is.readString(2, true);
		this.content = _is.readString(3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.display(this.user, "user");
		_jd.display(this.orderid, "orderid");
		_jd.display(this.poi_name, "poi_name");
		_jd.display(this.content, "content");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		// Passing true for every field except the last puts a separator after each value but not
		// after the final one.
		_jd.displaySimple(this.user, true);
		_jd.displaySimple(this.orderid, true);
		_jd.displaySimple(this.poi_name, true);
		_jd.displaySimple(this.content, false);
	}

	public String className() {
		return "iShare.poireqOrderAppeal";
	}

	public String fullClassName() {
		return "iShare.poireqOrderAppeal";
	}

	static {
		// Runs once when the class loads, so the template exists before any readFrom call.
		cache_user = new reqUser();
	}

	public reqUser user;
	public long orderid;
	public String poi_name;
	public String content;
}
