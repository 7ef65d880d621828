/*
 * Defines a JCE-serialisable record of twelve fields: four strings, three doubles, four ints and a
 * nested Point in pkg_pos. writeTo assigns them tags 0 to 11 in declaration order, and readFrom
 * decodes the same tags, all as required, so a stream missing any of them cannot be read into this
 * type. display prints each field with its name, displaySimple prints the values alone, and equals
 * walks all twelve fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class birefPkgInfo extends JceStruct implements Cloneable {
	/**
	 * Strings default to empty and numbers to 0, but pkg_pos starts null, so a default-constructed
	 * object has no position until one is set or decoded.
	 */
	public String pkg_id = "";
	public String pkg_name = "";
	public double pkg_len = 0;
	public String pkg_deadtime = "";
	public String pkg_cycle = "";
	public double pkg_price = 0;
	public int pkg_type = 0;
	public Point pkg_pos = null;
	public double pkg_distance = 0;
	public int pkg_state = 0;
	public int pkg_lock = 0;
	public int pkg_accept = 0;
	
	public birefPkgInfo() {
	}

	/**
	 * Stores every argument as given. pkg_pos is kept by reference, so later changes to that Point
	 * show through this object.
	 */
	public birefPkgInfo(String pkg_id, String pkg_name, double pkg_len,
			String pkg_deadtime, String pkg_cycle, double pkg_price,
			int pkg_type, Point pkg_pos, double pkg_distance, int pkg_state,
			int pkg_lock, int pkg_accept) {
		this.pkg_id = pkg_id;
		this.pkg_name = pkg_name;
		this.pkg_len = pkg_len;
		this.pkg_deadtime = pkg_deadtime;
		this.pkg_cycle = pkg_cycle;
		this.pkg_price = pkg_price;
		this.pkg_type = pkg_type;
		this.pkg_pos = pkg_pos;
		this.pkg_distance = pkg_distance;
		this.pkg_state = pkg_state;
		this.pkg_lock = pkg_lock;
		this.pkg_accept = pkg_accept;
	}

	public String getPkg_id() {
		return pkg_id;
	}

	public void setPkg_id(String pkg_id) {
		this.pkg_id = pkg_id;
	}

	public String getPkg_name() {
		return pkg_name;
	}

	public void setPkg_name(String pkg_name) {
		this.pkg_name = pkg_name;
	}

	public double getPkg_len() {
		return pkg_len;
	}

	public void setPkg_len(double pkg_len) {
		this.pkg_len = pkg_len;
	}

	public String getPkg_deadtime() {
		return pkg_deadtime;
	}

	public void setPkg_deadtime(String pkg_deadtime) {
		this.pkg_deadtime = pkg_deadtime;
	}

	public String getPkg_cycle() {
		return pkg_cycle;
	}

	public void setPkg_cycle(String pkg_cycle) {
		this.pkg_cycle = pkg_cycle;
	}

	public double getPkg_price() {
		return pkg_price;
	}

	public void setPkg_price(double pkg_price) {
		this.pkg_price = pkg_price;
	}

	public int getPkg_type() {
		return pkg_type;
	}

	public void setPkg_type(int pkg_type) {
		this.pkg_type = pkg_type;
	}

	public Point getPkg_pos() {
		return pkg_pos;
	}

	public void setPkg_pos(Point pkg_pos) {
		this.pkg_pos = pkg_pos;
	}

	public double getPkg_distance() {
		return pkg_distance;
	}

	public void setPkg_distance(double pkg_distance) {
		this.pkg_distance = pkg_distance;
	}

	public int getPkg_state() {
		return pkg_state;
	}

	public void setPkg_state(int pkg_state) {
		this.pkg_state = pkg_state;
	}

	public int getPkg_lock() {
		return pkg_lock;
	}

	public void setPkg_lock(int pkg_lock) {
		this.pkg_lock = pkg_lock;
	}

	public int getPkg_accept() {
		return pkg_accept;
	}

	public void setPkg_accept(int pkg_accept) {
		this.pkg_accept = pkg_accept;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		birefPkgInfo other = (birefPkgInfo) o;
		// Two records are equal only when all twelve fields match under JceUtil.equals; the
		// doubles are compared through that helper as well.
		return (JceUtil.equals(this.pkg_id, other.pkg_id))
				&& (JceUtil.equals(this.pkg_name, other.pkg_name))
				&& (JceUtil.equals(this.pkg_len, other.pkg_len))
				&& (JceUtil.equals(this.pkg_deadtime, other.pkg_deadtime))
				&& (JceUtil.equals(this.pkg_cycle, other.pkg_cycle))
				&& (JceUtil.equals(this.pkg_price, other.pkg_price))
				&& (JceUtil.equals(this.pkg_type, other.pkg_type))
				&& (JceUtil.equals(this.pkg_pos, other.pkg_pos))
				&& (JceUtil.equals(this.pkg_distance, other.pkg_distance))
				&& (JceUtil.equals(this.pkg_state, other.pkg_state))
				&& (JceUtil.equals(this.pkg_lock, other.pkg_lock))
				&& (JceUtil.equals(this.pkg_accept, other.pkg_accept));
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
		// Each write pairs a field with its tag, and readFrom must use the same number for the
		// same field, for example tag 5 for pkg_price on both sides.
		_os.write(pkg_id, 0);
		_os.write(pkg_name, 1);
		_os.write(pkg_len, 2);
		_os.write(pkg_deadtime, 3);
		_os.write(pkg_cycle, 4);
		_os.write(pkg_price, 5);
		_os.write(pkg_type, 6);
		_os.write(pkg_pos, 7);
		_os.write(pkg_distance, 8);
		_os.write(pkg_state, 9);
		_os.write(pkg_lock, 10);
		_os.write(pkg_accept, 11);
	}
	
	/**
	 * Static Point, shared across all instances, that readFrom uses as the type template for tag
	 * 7.
	 */
	static Point cache_pkg_pos = new Point();
	static int cache_pkg_state = 0;
	@Override
	public void readFrom(JceInputStream _is) {
		// Every read here passes true, so each of tags 0 to 11 must be present. Unlike the other
		// messages, this one has no optional field.
		this.pkg_id = _is.readString(0, true);
		this.pkg_name = _is.readString(1, true);
		this.pkg_len = _is.read(pkg_len, 2, true);
		this.pkg_deadtime = _is.readString(3, true);
		this.pkg_cycle = _is.readString(4, true);
		this.pkg_price = _is.read(pkg_price, 5, true);
		// The primitive reads pass the current field value, which picks the overload and therefore
		// the expected wire type: int for pkg_type and double for pkg_price.
		this.pkg_type = _is.read(pkg_type, 6, true);
		this.pkg_pos = (Point) _is.read(cache_pkg_pos, 7, true);
		this.pkg_distance = _is.read(pkg_distance, 8, true);
		this.pkg_state = _is.read(pkg_state, 9, true);
		this.pkg_lock = _is.read(pkg_lock, 10, true);
		this.pkg_accept = _is.read(pkg_accept, 11, true);
	}

	/**
	 * Appends each field with its name label at the given nesting level, in tag order.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pkg_id, "pkg_id");
		_ds.display(this.pkg_name, "pkg_name");
		_ds.display(this.pkg_len, "pkg_len");
		_ds.display(this.pkg_deadtime, "pkg_deadtime");
		_ds.display(this.pkg_cycle, "pkg_cycle");
		_ds.display(this.pkg_price, "pkg_price");
		_ds.display(this.pkg_type, "pkg_type");
		_ds.display(this.pkg_pos, "pkg_pos");
		_ds.display(this.pkg_distance, "pkg_distance");
		_ds.display(this.pkg_state, "pkg_state");
		_ds.display(this.pkg_lock, "pkg_lock");
		_ds.display(this.pkg_accept, "pkg_accept");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pkg_id, true);
		_ds.displaySimple(this.pkg_name, true);
		_ds.displaySimple(this.pkg_len, true);
		_ds.displaySimple(this.pkg_deadtime, true);
		_ds.displaySimple(this.pkg_cycle, true);
		_ds.displaySimple(this.pkg_price, true);
		_ds.displaySimple(this.pkg_type, true);
		_ds.displaySimple(this.pkg_pos, true);
		_ds.displaySimple(this.pkg_distance, true);
		_ds.displaySimple(this.pkg_state, true);
		_ds.displaySimple(this.pkg_lock, true);
		// Only the final value passes false, so no separator follows pkg_accept.
		_ds.displaySimple(this.pkg_accept, false);
	}
	
	/**
	 * Both name methods return the same package-qualified string.
	 */
	public String className() {
		return "iShare.birefPkgInfo";
	}

	public String fullClassName() {
		return "iShare.birefPkgInfo";
	}
}
