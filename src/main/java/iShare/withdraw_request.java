/*
 * Carries a withdrawal request, made of a user id string and an integer account, as a JCE struct.
 * writeTo writes both fields under tags 0 and 1, and readFrom reads them back with the same
 * numbering, both required.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class withdraw_request extends JceStruct implements Cloneable {

	public String user_id = "";
	public int account = 0;

	public withdraw_request() {
	}

	/**
	 * Stores both arguments unchecked; a null user_id is kept as null.
	 */
	public withdraw_request(String user_id, int account) {
		this.user_id = user_id;
		this.account = account;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getAccount() {
		return account;
	}

	public void setAccount(int account) {
		this.account = account;
	}

	/**
	 * Equal only when both the user id and the account match.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		withdraw_request t = (withdraw_request) o;
		return (JceUtil.equals(this.user_id, t.user_id) && JceUtil.equals(
				this.account, t.account));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * These tag numbers must stay in step with readFrom; changing either side alone breaks parsing
	 * between peers.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.user_id, 0);
		_os.write(this.account, 1);
	}

	static int cache_account = 0;

	/**
	 * Both tags are required, so a payload missing the user id or the account is not accepted.
	 */
	public void readFrom(JceInputStream _is) {
		this.user_id = _is.readString(0, true);
		this.account = _is.read(this.account, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(this.user_id, "user_id");
		ds.display(this.account, "account");
	}

	/**
	 * Prints the user id with a separator after it, then the account with none.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(this.user_id, true);
		ds.displaySimple(this.account, false);
	}

	/**
	 * Both name methods return the same string.
	 */
	public String className() {
		return "iShare.withdraw_request";
	}

	public String fullClassName() {
		return "iShare.withdraw_request";
	}
}
