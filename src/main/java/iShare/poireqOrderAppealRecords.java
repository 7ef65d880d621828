/*
 * Pairs a user with an integer status and converts both to and from the JCE tagged format, with
 * user at tag 0 and status at tag 1. readFrom decodes the user through the static cache_user
 * template created at class load. equals, display and displaySimple walk the same two fields in
 * the same order, so a new field has to be added to each of them.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqOrderAppealRecords extends JceStruct implements Cloneable {

	public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public poireqOrderAppealRecords() {
		this.user = null;
		this.status = 0;
	}

	/**
	 * Resets to the defaults before assigning, so a null user argument leaves user null.
	 */
	public poireqOrderAppealRecords(reqUser user, int status) {
		this.user = null;
		this.status = 0;
		this.user = user;
		this.status = status;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderAppealRecords t = (poireqOrderAppealRecords) o;
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.status, t.status));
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
	 * The copy is shallow, so changing the fields of the clone's user also changes this instance's
	 * user.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.user, 0);
		_os.write(this.status, 1);
	}

	static reqUser cache_user;

	/**
	 * Both tags are required. The status already held is passed as the default value for the read.
	 */
	public void readFrom(JceInputStream _is) {
		this.user = ((reqUser) _is.read(cache_user, 0, true));
		this.status = _is.read(this.status, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.display(this.user, "user");
		_jd.display(this.status, "status");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.displaySimple(this.user, true);
		// Only the last field passes false, so no separator follows the status.
		_jd.displaySimple(this.status, false);
	}

	public String className() {
		return "iShare.poireqOrderAppealRecords";
	}

	public String fullClassName() {
		return "iShare.poireqOrderAppealRecords";
	}

	static {
		cache_user = new reqUser();
	}

	/**
	 * Public like the other fields, so getters and setters are not the only way to reach it.
	 */
	public reqUser user;
	public int status;
}
