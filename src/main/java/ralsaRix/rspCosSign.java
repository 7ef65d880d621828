/*
 * Carries a signature string and a result block, encoded to and decoded from the JCE tagged
 * format. Unlike the neighbouring structs, its tags start at 1 rather than 0: sign uses tag 1 and
 * rspMsg uses tag 2, and both are required on read.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rspCosSign extends JceStruct implements Cloneable {

	static rspInfo cache_rspMsg = new rspInfo();

	/**
	 * 签名值
	 * 
	 */
	public String sign = "";

	/**
	 * 结果数据
	 * 
	 */
	public rspInfo rspMsg = null;

	public rspCosSign() {
	}

	public rspCosSign(String sign, rspInfo rspMsg) {
		this.sign = sign;
		this.rspMsg = rspMsg;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		rspCosSign t = (rspCosSign) o;
		return (JceUtil.equals(this.sign, t.sign) && JceUtil.equals(this.rspMsg, t.rspMsg));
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
		// No tag 0 is written; a reader expecting sign at tag 0 would not find it, so the
		// numbering must match the peer's definition exactly.
		_os.write(sign, 1);
		_os.write(rspMsg, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Both tags are required, so a stream missing either one makes decoding fail.
		this.sign = _is.readString(1, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sign, "sign");
		_ds.display(rspMsg, "rspMsg");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sign, true);
		// Only rspMsg, the last value, passes false, so no separator follows it.
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "ralsaRix.rspCosSign";
	}

	public String fullClassName() {
		return "ralsaRix.rspCosSign";
	}
}
