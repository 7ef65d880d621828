/*
 * Holds an openid string, a long orderid and an int order_status, and carries them through the JCE
 * tagged format under tags 0, 1 and 2. readFrom reads the same tags in the same order that writeTo
 * writes them, and equals, display and displaySimple walk the fields in that order too.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 订单信息
 */
public final class poiOrderStatus extends JceStruct implements Cloneable {

	/**
	 * Here openid takes tag 0 and orderid tag 1, whereas poiOrder puts orderid on tag 0, so the
	 * two types do not share a tag layout.
	 */
	public String openid = "";

	public long orderid = 0L;

	public int order_status = 0;

	public poiOrderStatus() {

	}

	/**
	 * Arguments follow tag order: openid 0, orderid 1, order_status 2.
	 */
	public poiOrderStatus(String openid, long orderid, int order_status) {
		this.openid = openid;
		this.orderid = orderid;
		this.order_status = order_status;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	@Override
	public boolean equals(Object o) {
		// Null gives false; otherwise all three fields must be equal.
		if (o == null) {
			return false;
		}
		poiOrderStatus t = (poiOrderStatus) o;
		return (JceUtil.equals(this.openid, t.openid)
				&& JceUtil.equals(this.orderid, t.orderid) && JceUtil.equals(
				this.order_status, t.order_status));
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
		_os.write(openid, 0);
		_os.write(orderid, 1);
		_os.write(order_status, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// All three reads are required, so a stream missing tag 0, 1 or 2 fails to decode.
		openid = _is.readString(0, true);
		orderid = _is.read(orderid, 1, true);
		order_status = _is.read(order_status, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(openid, "openid");
		_ds.display(orderid, "orderid");
		_ds.display(order_status, "order_status");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(openid, true);
		_ds.displaySimple(orderid, true);
		// order_status, the last field, is the only one whose flag is false.
		_ds.displaySimple(order_status, false);
	}

	public String className() {
		return "iShare.poiOrderStatus";
	}

	public String fullClassName() {
		return "iShare.poiOrderStatus";
	}
}
