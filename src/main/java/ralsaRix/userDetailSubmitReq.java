/*
 * Wraps one userDetailInfo as the body of a questionnaire submit request, encoded at JCE tag 0.
 * readFrom treats that tag as required and decodes it through a static userDetailInfo prototype.
 * The constructor, accessors and display methods all work on that single reference.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户意向调查问卷提交
 */
public final class userDetailSubmitReq extends JceStruct implements Cloneable {
	/**
	 * 用户详细信息
	 */
	public ralsaRix.userDetailInfo d_info = null;

	public userDetailSubmitReq() {
	}

	public userDetailSubmitReq(ralsaRix.userDetailInfo d_info) {
		this.d_info = d_info;
	}

	public ralsaRix.userDetailInfo getD_info() {
		return d_info;
	}

	public void setD_info(ralsaRix.userDetailInfo d_info) {
		this.d_info = d_info;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		userDetailSubmitReq t = (userDetailSubmitReq) o;
		// Equality rests only on the nested d_info.
		return (JceUtil.equals(this.d_info, t.d_info));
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
		// Written with no null check. Tag 0 must match readFrom and any peer that decodes this
		// request.
		_os.write(d_info, 0);
	}

	/**
	 * A prototype that only tells the stream which struct type sits at tag 0.
	 */
	static userDetailInfo cache_d_info = new userDetailInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		// Tag 0 is required, so input without it fails to decode.
		this.d_info = (userDetailInfo) _is.read(cache_d_info, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(d_info, "d_info");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is false because d_info is the only field.
		_ds.displaySimple(d_info, false);
	}

	public String className() {
		return "ralsaRix.userDetailSubmitReq";
	}

	public String fullClassName() {
		return "ralsaRix.userDetailSubmitReq";
	}
}
