/*
 * Identifies a user by openid and skey, two required strings at JCE tags 0 and 1. The other
 * request structs in this package embed it at their own tag 0 and decode it through a shared
 * prototype.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUser extends JceStruct implements Cloneable {
	public String openid = "";

	public String skey = "";

	public reqUser() {
	}

	public reqUser(String openid, String skey) {
		this.openid = openid;
		this.skey = skey;
	}

	public String getOpenid() {
		return this.openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getSkey() {
		return this.skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Any non-null object of another class makes this cast throw ClassCastException.
		reqUser other = (reqUser) obj;
		return (JceUtil.equals(this.openid, other.openid)) && (JceUtil.equals(this.skey, other.skey));
	}

	// No key fields are defined, so hashing is not supported.
	public int hashCode() {
		// Prints a stack trace and returns 0 for every user.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object copy = null;
		try {
			// A refused clone is swallowed, returning null.
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return copy;
	}

	public void writeTo(JceOutputStream out) {
		// Tags 0 and 1 must match readFrom and every peer that decodes a reqUser.
		out.write(this.openid, 0);
		out.write(this.skey, 1);
	}

	public void readFrom(JceInputStream in) {
		// Both tags are required, so a stream lacking either one is rejected by the reader.
		this.openid = in.readString(0, true);
		this.skey = in.readString(1, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.openid, "openid");
		displayer.display(this.skey, "skey");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.openid, true);
		displayer.displaySimple(this.skey, false);
	}

	public String className() {
		return "iShare.reqUser";
	}

	public String fullClassName() {
		return "iShare.reqUser";
	}
}
