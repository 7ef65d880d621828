/*
 * Wraps a single result block and converts it to and from the JCE tagged format under tag 0, which
 * is required when decoding. The static cache_rspMsg is the sample object that tells the stream to
 * build an rspInfo for that tag.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户提交结果
 */
public final class rspCheatUserSubmit extends JceStruct implements Cloneable {

	static rspInfo cache_rspMsg = new rspInfo();

	/**
	 * 结果数据
	 * 
	 */
	public rspInfo rspMsg = null;

	public rspCheatUserSubmit() {
	}

	public rspCheatUserSubmit(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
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
		rspCheatUserSubmit t = (rspCheatUserSubmit) o;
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
		// Tag 0 here and in readFrom must stay the same, since readFrom treats that tag as
		// required.
		_os.write(rspMsg, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream without tag 0 makes this read fail rather than leaving rspMsg unset.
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
		// The single field passes false, so no separator is appended.
		_ds.displaySimple(rspMsg, false);
	}

	public String className() {
		return "ralsaRix.rspCheatUserSubmit";
	}

	public String fullClassName() {
		return "ralsaRix.rspCheatUserSubmit";
	}
}
