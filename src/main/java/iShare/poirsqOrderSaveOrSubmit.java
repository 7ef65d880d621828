/*
 * Pairs an order id with a response block and encodes them as a two-field JCE struct, with orderid
 * under tag 0 and rspMsg under tag 1. readFrom requires both tags and decodes rspMsg using the
 * static cache_rspMsg instance as its type prototype. The display methods print the two fields in
 * the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poirsqOrderSaveOrSubmit extends JceStruct implements Cloneable {
	/**
	 * Starts at 0L, which is also the value a no-argument instance sends if the id is never set.
	 */
	public long orderid = 0L;
	public rspInfo rspMsg = null;

	public poirsqOrderSaveOrSubmit() {
	}

	public poirsqOrderSaveOrSubmit(long orderid, rspInfo rspMsg) {
		this.orderid = orderid;
		this.rspMsg = rspMsg;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o) {
		if (o == null) return false;
		poirsqOrderSaveOrSubmit tmp = (poirsqOrderSaveOrSubmit) o;
		return
				JceUtil.equals(this.orderid, tmp.orderid)
						&&
						JceUtil.equals(this.rspMsg, tmp.rspMsg)
						;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = (Object) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(orderid, 0);
		_os.write(rspMsg, 1);

	}

	static rspInfo cache_rspMsg;

	static {
		cache_rspMsg = new rspInfo();
	}

	/**
	 * Both tags are required, so a payload holding only the id is rejected rather than leaving
	 * rspMsg null.
	 */
	public void readFrom(JceInputStream _is) {
		orderid = (long) _is.read(orderid, 0, true);
		rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(rspMsg, "rspMsg");

	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(rspMsg, false);

	}

	public String className() {
			return "iShare.poirsqOrderSaveOrSubmit";
	}

	public String fullClassName() {
			return "iShare.poirsqOrderSaveOrSubmit";
	}

}
