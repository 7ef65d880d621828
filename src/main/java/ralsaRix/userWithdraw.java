/*
 * Holds one withdrawal entry (time, price, code, state and a failure message) as public fields
 * with plain getters and setters, and moves it through JCE streams by numbered tags. writeTo emits
 * the fields in tag order and readFrom takes them back in that same order, so a record written and
 * then read keeps every field that was written. display and displaySimple render the same five
 * fields, in the same order, into a caller's StringBuilder at a given indent level.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Withdrawal record in JCE form. Tags 0 to 4 must stay paired with the same fields in writeTo and
 * readFrom.
 */
public final class userWithdraw extends JceStruct implements Cloneable {

	/**
	 * Defaults are an empty string and zeros, so a record built with the no-argument constructor
	 * writes tag 4 as an empty string rather than skipping it.
	 */
	public String time = "";
	public double price = 0.0;
	public int code = 0;
	public int state = 0;
	public String fail_msg = "";

	public userWithdraw() {
	}

	/**
	 * Stores the arguments as given; passing null for fail_msg makes writeTo omit tag 4.
	 */
	public userWithdraw(String time, double price, int code, int state,
			String fail_msg) {
		this.time = time;
		this.price = price;
		this.code = code;
		this.state = state;
		this.fail_msg = fail_msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getFail_msg() {
		return fail_msg;
	}

	public void setFail_msg(String fail_msg) {
		this.fail_msg = fail_msg;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		userWithdraw t = (userWithdraw) o;
		// Two records are equal only when all five fields match through JceUtil.equals, including
		// price as a double.
		return (JceUtil.equals(this.time, t.time)
				&& JceUtil.equals(this.price, t.price)
				&& JceUtil.equals(this.code, t.code)
				&& JceUtil.equals(this.state, t.state) && JceUtil.equals(
					this.fail_msg, t.fail_msg));
	}

	public int hashCode() {
		// Every instance hashes to 0, and each call prints a stack trace.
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
			// Cloneable is implemented, so the catch is not reached and the copy is shallow.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.time, 0);
		_os.write(this.price, 1);
		_os.write(this.code, 2);
		_os.write(this.state, 3);
		// Tag 4 is left out when fail_msg is null. readFrom accepts that because it reads tag 4 as
		// optional.
		if (null != this.fail_msg) {
			_os.write(this.fail_msg, 4);
		}
	}

	static int cache_code = 0;

	public void readFrom(JceInputStream _is) {
		// Tag 0 is read as required, and the stream's value always replaces the current time.
		this.time = _is.readString(0, true);
		this.price = _is.read(this.price, 1, true);
		// Only time and price are required. code, state and fail_msg may be absent, and the two
		// ints then keep their current values.
		this.code = _is.read(this.code, 2, false);
		this.state = _is.read(this.state, 3, false);
		this.fail_msg = _is.readString(4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.display(this.time, "time");
		ds.display(this.price, "price");
		ds.display(this.code, "code");
		ds.display(this.state, "state");
		ds.display(this.fail_msg, "fail_msg");
	}

	/**
	 * Sends the fields in the same order as display but without names; only fail_msg, the last
	 * field, passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer ds = new JceDisplayer(_os, _level);
		ds.displaySimple(this.time, true);
		ds.displaySimple(this.price, true);
		ds.displaySimple(this.code, true);
		ds.displaySimple(this.state, true);
		ds.displaySimple(this.fail_msg, false);
	}

	/**
	 * className and fullClassName return the same package-qualified string.
	 */
	public String className() {
		return "ralsaRix.userWithdraw";
	}

	public String fullClassName() {
		return "ralsaRix.userWithdraw";
	}
}
