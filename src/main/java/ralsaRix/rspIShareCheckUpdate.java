/*
 * Carries the check-update reply: an update flag, a new version name, an update url, a
 * forced-update flag and a nested rspInfo. It moves these to and from JCE tagged fields. writeTo
 * emits tags 0 through 4 and readFrom reads the same tags back, so the two methods must change
 * together. Tags 1, 2 and 3 are read as optional, and the strings at tags 1 and 2 are left out of
 * the stream when null. display and displaySimple render the same five fields in the same order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 检查更新返回结果
 */
public final class rspIShareCheckUpdate extends JceStruct implements Cloneable {

	/**
	 * 是否需要升级
	 */
	public boolean update = true;

	/**
	 * 新版本名称
	 */
	public String new_version = "";

	/**
	 * 更新地址url
	 */
	public String update_url = "";

	/**
	 * 是否强制升级
	 */
	public boolean force_update = true;

	/**
	 * 返回错误信息
	 */
	public rspInfo rspMsg = null;

	public rspIShareCheckUpdate() {
	}

	/**
	 * Stores every argument as given; a null string or a null rspMsg is not replaced by the field
	 * defaults.
	 */
	public rspIShareCheckUpdate(boolean update, String new_version,
			String update_url, boolean force_update, rspInfo rspMsg) {
		this.update = update;
		this.new_version = new_version;
		this.update_url = update_url;
		this.force_update = force_update;
		this.rspMsg = rspMsg;
	}

	public boolean getUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public String getNew_version() {
		return new_version;
	}

	public void setNew_version(String new_version) {
		this.new_version = new_version;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}

	public boolean getForce_update() {
		return force_update;
	}

	public void setForce_update(boolean force_update) {
		this.force_update = force_update;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Compares all five fields through JceUtil.equals and returns false for a null argument; the
	 * argument is cast straight to this type.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspIShareCheckUpdate other = (rspIShareCheckUpdate) o;
		return (JceUtil.equals(this.update, other.update))
				&& (JceUtil.equals(this.new_version, other.new_version))
				&& (JceUtil.equals(this.update_url, other.update_url))
				&& (JceUtil.equals(this.force_update, other.force_update))
				&& (JceUtil.equals(this.rspMsg, other.rspMsg));
	}

	/**
	 * Returns 0 for every instance; the exception it throws is caught at once and only its stack
	 * trace is printed.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the result of super.clone, or null when that throws CloneNotSupportedException,
	 * which is swallowed.
	 */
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
		_os.write(update, 0);
		// A null string is skipped instead of written; readFrom accepts this because it reads tags
		// 1 and 2 as optional.
		if (null != new_version) {
			_os.write(new_version, 1);
		}
		if (null != update_url) {
			_os.write(update_url, 2);
		}
		_os.write(force_update, 3);
		_os.write(rspMsg, 4);
	}

	/**
	 * Static sample shared by all instances and passed to read at tag 4, so the stream knows which
	 * struct type to decode; the result is cast back to rspInfo.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 4 are required and tags 1 to 3 optional; the current field value passed in
		// picks the boolean overload of read.
		this.update = _is.read(update, 0, true);
		this.new_version = _is.readString(1, false);
		this.update_url = _is.readString(2, false);
		this.force_update = _is.read(force_update, 3, false);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 4, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Writes each field with its name, in the same order as the tags.
		_ds.display(update, "update");
		_ds.display(new_version, "new_version");
		_ds.display(update_url, "update_url");
		_ds.display(force_update, "force_update");
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for every field but the last one.
		_ds.displaySimple(update, true);
		_ds.displaySimple(new_version, true);
		_ds.displaySimple(update_url, true);
		_ds.displaySimple(force_update, true);
		_ds.displaySimple(rspMsg, false);
	}

	/**
	 * Both this and fullClassName return the same package-qualified type name.
	 */
	public String className() {
		return "ralsaRix.rspIShareCheckUpdate";
	}

	public String fullClassName() {
		return "ralsaRix.rspIShareCheckUpdate";
	}

}
