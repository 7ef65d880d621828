/*
 * Carries the reply to a questionnaire submit as one rspInfo at JCE tag 0. The tag is required on
 * read and is decoded through a static rspInfo prototype. The accessors, equals, display and
 * displaySimple all work on that single reference.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户意向调查问卷提交返回
 */
public final class userDetailSubmitRsp extends JceStruct implements Cloneable {
	/**
	 * 返回数据：code: 1 成功 0 失败； message:成功失败描述 address:要求跳转的h5页面，没有则不用管
	 */
	public ralsaRix.rspInfo rspMsg = null;

	public userDetailSubmitRsp() {
	}

	public userDetailSubmitRsp(ralsaRix.rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public ralsaRix.rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(ralsaRix.rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		userDetailSubmitRsp t = (userDetailSubmitRsp) o;
		return (JceUtil.equals(this.rspMsg, t.rspMsg));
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
		// Always written at tag 0 with no null check, which matches the required read in readFrom.
		_os.write(rspMsg, 0);
	}

	/**
	 * A prototype that tells the stream to decode tag 0 as an rspInfo.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	@Override
	public void readFrom(JceInputStream _is) {
		// A reply that lacks tag 0 fails to decode.
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is false because rspMsg is the only field.
		_ds.displaySimple(rspMsg, false);
	}

	/**
	 * Returns the same string as fullClassName.
	 */
	public String className() {
		return "ralsaRix.userDetailSubmitRsp";
	}

	public String fullClassName() {
		return "ralsaRix.userDetailSubmitRsp";
	}
}
