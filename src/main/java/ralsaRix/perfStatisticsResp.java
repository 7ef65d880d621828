/*
 * Wraps one nested rspInfo and converts it to and from the JCE tagged binary format under tag 0.
 * writeTo and readFrom must use the same tag for peers to read each other's data. The value
 * readFrom returns replaces rspMsg, with the static instance serving only as the type to decode.
 * clone goes through Object.clone, so a copy shares the same rspInfo instance rather than holding
 * its own.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class perfStatisticsResp extends JceStruct implements Cloneable {
	// template instance used by readFrom to decode the nested struct
	static rspInfo cache_rspMsg = new rspInfo();

	/**
	 * Tag 0, read as required, so decoding input that lacks it fails instead of leaving this field
	 * null.
	 */
	public rspInfo rspMsg = null;

	public perfStatisticsResp() {
	}

	public perfStatisticsResp(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public rspInfo getRspMsg() {
		return this.rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		perfStatisticsResp other = (perfStatisticsResp) o;
		return JceUtil.equals(this.rspMsg, other.rspMsg);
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.rspMsg, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rspMsg, false);
	}

	public String className() {
		return "ralsaRix.perfStatisticsResp";
	}

	public String fullClassName() {
		return "ralsaRix.perfStatisticsResp";
	}
}
