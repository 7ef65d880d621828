/*
 * Carries a batch order-deletion request as a JCE struct: a user, two lists of Long order ids, a
 * device string, an optional location and a version string, at tags 0 to 5 in field order. writeTo
 * and readFrom must agree tag by tag. user and vorderidlist are always written and read as
 * required, while the other four are written only when non-null and read as optional. Static cache
 * objects give readFrom the type of each nested struct and list element, and display and
 * displaySimple render the six fields in the same order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqOrderDeleteBatch extends JceStruct implements Cloneable
{
	public reqUser user = null;
	public java.util.ArrayList<Long> vorderidlist = null;
	public String imei = "";
	public java.util.ArrayList<Long> vshineiorderidlist = null;
	public reqUserLocation location = null;
	public String version = "";

	public poireqOrderDeleteBatch() {		
	}

	/**
	 * Stores the given references as they are, so both lists stay shared with the caller and later
	 * changes to them show up in what writeTo sends.
	 */
	public poireqOrderDeleteBatch(reqUser user, java.util.ArrayList<Long> vorderidlist, String imei, java.util.ArrayList<Long> vshineiorderidlist, reqUserLocation location, String version) {
		this.user = user;
		this.vorderidlist = vorderidlist;
		this.imei = imei;
		this.vshineiorderidlist = vshineiorderidlist;
		this.location = location;
		this.version = version;
	}

	public reqUser getUser() {
		return user;
	}
	public void setUser(reqUser user) {
		this.user = user;
	}

	public java.util.ArrayList<Long> getVorderidlist() {
		return vorderidlist;
	}
	public void setVorderidlist(java.util.ArrayList<Long> vorderidlist) {
		this.vorderidlist = vorderidlist;
	}

	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}

	public java.util.ArrayList<Long> getVshineiorderidlist() {
		return vshineiorderidlist;
	}
	public void setVshineiorderidlist(java.util.ArrayList<Long> vshineiorderidlist) {
		this.vshineiorderidlist = vshineiorderidlist;
	}

	public reqUserLocation getLocation() {
		return location;
	}
	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Compares all six fields through JceUtil.equals in tag order and stops at the first mismatch,
	 * so equal id lists with different version strings are not equal.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderDeleteBatch t = (poireqOrderDeleteBatch) o;
		return (JceUtil.equals(this.user, t.user)
				&& JceUtil.equals(this.vorderidlist, t.vorderidlist)
				&& JceUtil.equals(this.imei, t.imei)
				&& JceUtil.equals(this.vshineiorderidlist, t.vshineiorderidlist)
				&& JceUtil.equals(this.location, t.location)
				&& JceUtil.equals(this.version, t.version));
	}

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

	/**
	 * Tags 0 and 1 are written unconditionally because readFrom requires them; each later field is
	 * skipped when null, and readFrom reads those tags as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(user, 0);
		_os.write(vorderidlist, 1);
		if (null != imei) {
			_os.write(imei, 2);
		}
		if (null != vshineiorderidlist) {
			_os.write(vshineiorderidlist, 3);
		}
		if (null != location) {
			_os.write(location, 4);
		}
		if (null != version) {
			_os.write(version, 5);
		}
	}

	static reqUser cache_user = new reqUser();

	/**
	 * Holds one 0L element only so that decoding tag 1 can tell the list's elements are Long; this
	 * static list is shared by all instances.
	 */
	static java.util.ArrayList<Long> cache_vorderidlist = new java.util.ArrayList<Long>();
	static {
		cache_vorderidlist.add(0L);
	}

	static java.util.ArrayList<Long> cache_vshineiorderidlist = new java.util.ArrayList<Long>();
	static {
		cache_vshineiorderidlist.add(0L);
	}

	static reqUserLocation cache_location = new reqUserLocation();
	/**
	 * Uses the same tag numbers as writeTo; the true flag on tags 0 and 1 marks them required, so
	 * a stream without the user or the order id list cannot be decoded.
	 */
	public void readFrom(JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.vorderidlist = (java.util.ArrayList<Long>) _is.read(cache_vorderidlist, 1, true);
		this.imei = _is.readString(2, false);
		this.vshineiorderidlist = (java.util.ArrayList<Long>) _is.read(cache_vshineiorderidlist, 3, false);
		this.location = (reqUserLocation) _is.read(cache_location, 4, false);
		this.version = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(vorderidlist, "vorderidlist");
		_ds.display(imei, "imei");
		_ds.display(vshineiorderidlist, "vshineiorderidlist");
		_ds.display(location, "location");
		_ds.display(version, "version");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		_ds.displaySimple(vorderidlist, true);
		_ds.displaySimple(imei, true);
		_ds.displaySimple(vshineiorderidlist, true);
		_ds.displaySimple(location, true);
		_ds.displaySimple(version, false);
	}

	public String className() {
		return "ralsaRix.poireqOrderDeleteBatch";
	}

	public String fullClassName() {
		return "ralsaRix.poireqOrderDeleteBatch";
	}
}
