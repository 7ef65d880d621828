/*
 * Pairs a nested reqUser struct with an int type and carries both through the JCE tagged format,
 * the struct under tag 0 and the int under tag 1. readFrom decodes the nested struct with the help
 * of a static reqUser prototype that is created when the class loads and shared by all instances.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiReqUserWallet extends JceStruct implements Cloneable {

	/**
	 * Shared prototype that tells readFrom which struct type to decode under tag 0.
	 */
	static reqUser cache_user;
	static {
		cache_user = new reqUser();
	}

	static int cache_type;
	static {
		cache_type = 0;
	}

	/**
	 * Null until a constructor, setUser or readFrom assigns it.
	 */
	public reqUser user = null;
	
	public int type = 0;

	public poiReqUserWallet() {
	}

	public poiReqUserWallet(reqUser user, int type) {
		this.user = user;
		this.type = type;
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

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		poiReqUserWallet t = (poiReqUserWallet) o;
		return (JceUtil.equals(this.user, t.user) && JceUtil.equals(this.type,
				t.type));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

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
		_os.write(user, 0);
		_os.write(type, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The result is cast to reqUser, matching the prototype passed in; tag 0 is required.
		user = (reqUser) _is.read(cache_user, 0, true);
		// The current type is passed only to pick the int overload; tag 1 is required as well.
		type = _is.read(type, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(type, "type");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		// type, the last field, is the only one whose flag is false.
		_ds.displaySimple(type, false);
	}

	public String className() {
		return "iShare.poiReqUserWallet";
	}

	public String fullClassName() {
		return "iShare.poiReqUserWallet";
	}
}
