/*
 * Carries a check outcome as an int code plus a text message, and serializes it with the JCE
 * library as two tagged fields: tag 0 for check_result and tag 1 for check_info. writeTo and
 * readFrom must agree on these tags so that a peer reading what this writes sees the same values.
 * display and displaySimple render the same two fields for logging.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class mediumCheckResult extends JceStruct implements
		Cloneable {
	public int check_result = 0;
	public String check_info = "";

	public mediumCheckResult() {
	}

	public mediumCheckResult(int check_result, String check_info) {
		this.check_result = check_result;
		this.check_info = check_info;
	}

	public int getCheck_result() {
		return check_result;
	}
	
	public void setCheck_result(int check_result) {
		this.check_result = check_result;
	}

	public String getCheck_info() {
		return check_info;
	}

	public void setCheck_info(String check_info) {
		this.check_info = check_info;
	}
	

	@Override
	public boolean equals(Object other) {
		if (other == null)
			return false;
		mediumCheckResult result = (mediumCheckResult) other;
		return JceUtil.equals(this.check_result, result.check_result)
				&& JceUtil.equals(this.check_info, result.check_info);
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

	public void writeTo(JceOutputStream _os) {
		_os.write(check_result, 0);
		// A null check_info is left out of the stream, which readFrom tolerates because it reads
		// tag 1 as optional.
		if (null != check_info) {
			_os.write(check_info, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// The current check_result is passed in as the fallback value, but tag 0 is required, so
		// the stream rejects input that lacks it.
		check_result = _is.read(check_result, 0, true);
		check_info = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(check_result, "check_result");
		_ds.display(check_info, "check_info");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(check_result, true);
		_ds.displaySimple(check_info, false);
	}

	public String className() {
		return "iShare.mediumCheckResult";
	}

	public String fullClassName() {
		return "iShare.mediumCheckResult";
	}

}
