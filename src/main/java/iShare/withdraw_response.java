/*
 * Carries the reply to a withdrawal, an integer return code and a message string, as a JCE struct.
 * Both fields are written under tags 0 and 1 and both are required by readFrom, so a payload
 * missing either tag is not accepted. Getters, setters, equality and display all share the two
 * public fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class withdraw_response extends JceStruct implements Cloneable {

	public int return_code = 0;
	public String return_msg = "";

	public withdraw_response() {
	}

	/**
	 * Stores the code and message as given, including a null message.
	 */
	public withdraw_response(int return_code, String return_msg) {
		this.return_code = return_code;
		this.return_msg = return_msg;
	}

	public int getReturn_code() {
		return return_code;
	}

	public void setReturn_code(int return_code) {
		this.return_code = return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}

	/**
	 * Equal only when both the code and the message match.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		withdraw_response t = (withdraw_response) o;
		return (JceUtil.equals(this.return_code, t.return_code) && JceUtil
				.equals(this.return_msg, t.return_msg));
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
	 * The code goes under tag 0 and the message under tag 1, the same numbering readFrom expects.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.return_code, 0);
		_os.write(this.return_msg, 1);
	}

	static int cache_return_code = 0;

	/**
	 * The current return_code is passed as the read default; because the tag is required, that
	 * default never stands in for a missing value.
	 */
	public void readFrom(JceInputStream _is) {
		this.return_code = _is.read(this.return_code, 0, true);
		this.return_msg = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(this.return_code, "return_code");
		ds.display(this.return_msg, "return_msg");
	}

	/**
	 * Prints the code followed by a separator, then the message with none.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(this.return_code, true);
		ds.displaySimple(this.return_msg, false);
	}

	/**
	 * Both name methods return the same qualified name.
	 */
	public String className() {
		return "iShare.withdraw_response";
	}

	public String fullClassName() {
		return "iShare.withdraw_response";
	}
}
