/*
 * Wraps a single rspInfo in a JCE struct under tag 0, which writeTo always emits and readFrom
 * requires. The holder, equality and display methods all work on that one field.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 *
返回实体类
 */
public final class roadMachineEditSubmitResp extends JceStruct implements Cloneable {

	public roadMachineEditSubmitResp() {
	}

	public roadMachineEditSubmitResp(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public rspInfo rspMsg = null;//引用ContentInfo.jce的rspInfo

	public rspInfo getRspMsg() {
		return this.rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	/**
	 * Two responses are equal when their rspInfo values match by JceUtil.equals, and a null
	 * argument yields false.
	 */
	public boolean equals(Object other) {
		if ( other == null ) {
			return false;
		}
		roadMachineEditSubmitResp o = (roadMachineEditSubmitResp) other;
		return ( JceUtil.equals(this.rspMsg, o.rspMsg));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch ( CloneNotSupportedException e ) {}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.rspMsg, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
	}

	/**
	 * Type template that tells the stream which struct to decode at tag 0.
	 */
	static rspInfo cache_rspMsg = new rspInfo();

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.rspMsg, "rspMsg");
	}
	/**
	 * Passes false because rspMsg is the only value, so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.rspMsg, false);
	}

	public String className() {
		return "ralsaRix.roadMachineEditSubmitResp";
	}
	public String fullClassName() {
		return "ralsaRix.roadMachineEditSubmitResp";
	}

}
