/*
 * Carries a reqUser plus version and channel strings through Jce serialization. writeTo puts user,
 * version and channel at tags 0, 1 and 2. readFrom reads the same tags back as required fields, so
 * the two methods must keep identical tag numbers. display and displaySimple render the same three
 * fields for logging, and the getters and setters give plain access to the public fields.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserLogin extends JceStruct implements Cloneable {
	/**
	 * Static and shared by every instance; it is the reqUser template handed to the stream when
	 * tag 0 is decoded.
	 */
	static reqUser cache_user = new reqUser();

	public reqUser user = null;

	/**
	 * Defaults to an empty string, so a struct built with the no-argument constructor still has a
	 * string to write at tag 1.
	 */
	public String version = "";

	public String channel = "";

	public reqUserLogin() {
	}

	public reqUserLogin(reqUser user, String version, String channel) {
		this.user = user;
		this.version = version;
		this.channel = channel;
	}

	public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		reqUserLogin t = (reqUserLogin) o;
		// Each field is compared through JceUtil.equals, and all three must match for the result
		// to be true.
		return (JceUtil.equals(this.user, t.user))
				&& (JceUtil.equals(this.version, t.version))
				&& (JceUtil.equals(this.channel, t.channel));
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
		_os.write(this.version, 1);
		_os.write(this.channel, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The true flag marks each tag as required on decode, and the order 0, 1, 2 mirrors
		// writeTo.
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.version = _is.readString(1, true);
		this.channel = _is.readString(2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.user, "user");
		_ds.display(this.version, "version");
		_ds.display(this.channel, "channel");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.user, true);
		_ds.displaySimple(this.version, true);
		// Only the last field passes false, so no separator follows it; the earlier two pass true.
		_ds.displaySimple(this.channel, false);
	}

	/**
	 * Both name methods return the package-qualified name as a literal, so renaming the class or
	 * package means updating them.
	 */
	public String className() {
		return "ralsaRix.reqUserLogin";
	}

	public String fullClassName() {
		return "ralsaRix.reqUserLogin";
	}
}
