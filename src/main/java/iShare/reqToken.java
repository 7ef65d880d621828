/*
 * Carries three strings, secret, appid and code, as a JCE struct at tags 0, 1 and 2. writeTo and
 * readFrom use the same tags, and all three are required on read.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqToken extends JceStruct implements Cloneable {
	public String secret = "";

	public String appid = "";

	public String code = "";

	public reqToken() {
	}

	public reqToken(String secret, String appid, String code) {
		this.secret = secret;
		this.appid = appid;
		this.code = code;
	}

	public String getSecret() {
		return this.secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getAppid() {
		return this.appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// A non-null argument of another class makes this cast throw ClassCastException rather
		// than return false.
		reqToken other = (reqToken) obj;
		return (JceUtil.equals(this.secret, other.secret)) && (JceUtil.equals(this.appid, other.appid)) && (JceUtil.equals(this.code, other.code));
	}

	// No key fields are defined, so hashing is not supported.
	public int hashCode() {
		// Prints a stack trace on each call and returns 0, so every token hashes alike.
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
			// A refused clone is swallowed and yields null.
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return copy;
	}

	public void writeTo(JceOutputStream out) {
		// The tag order here and in readFrom must agree, because each tag identifies its field on
		// the wire.
		out.write(this.secret, 0);
		out.write(this.appid, 1);
		out.write(this.code, 2);
	}

	public void readFrom(JceInputStream in) {
		// Every tag is required, so a stream missing any of the three is rejected rather than
		// leaving a default.
		this.secret = in.readString(0, true);
		this.appid = in.readString(1, true);
		this.code = in.readString(2, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.secret, "secret");
		displayer.display(this.appid, "appid");
		displayer.display(this.code, "code");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.secret, true);
		// Only the last value passes false, so no separator follows code.
		displayer.displaySimple(this.appid, true);
		displayer.displaySimple(this.code, false);
	}

	public String className() {
		return "iShare.reqToken";
	}

	public String fullClassName() {
		return "iShare.reqToken";
	}
}
