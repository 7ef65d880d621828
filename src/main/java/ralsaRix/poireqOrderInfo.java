/*
 * Carries a request naming a single order as a JCE struct: a user at tag 0, a long order id at tag
 * 1 and an imei string at tag 2. writeTo always emits the first two and emits imei only when
 * non-null. readFrom mirrors that by requiring tags 0 and 1 and treating tag 2 as optional, and
 * cache_user supplies the struct type for decoding tag 0.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqOrderInfo extends JceStruct implements Cloneable
{
	public reqUser user = null;
	public long orderid = 0;
	public String imei = "";

	public poireqOrderInfo() {		
	}

	public poireqOrderInfo(reqUser user, long orderid, String imei) {
		this.user = user;
		this.orderid = orderid;
		this.imei = imei;
	}

	public reqUser getUser() {
		return user;
	}
	public void setUser(reqUser user) {
		this.user = user;
	}

	public long getOrderid() {
		return orderid;
	}
	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderInfo t = (poireqOrderInfo) o;
		return (JceUtil.equals(this.user, t.user)
				&& JceUtil.equals(this.orderid, t.orderid)
				&& JceUtil.equals(this.imei, t.imei));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(user, 0);
		_os.write(orderid, 1);
		if (null != imei) {
			_os.write(imei, 2);
		}
	}

	static reqUser cache_user = new reqUser();

	/**
	 * Passing the current orderid tells the stream to decode tag 1 as a long, and the true flag
	 * makes that tag required.
	 */
	public void readFrom(JceInputStream _is) {
		this.user = (reqUser) _is.read(cache_user, 0, true);
		this.orderid = _is.read(orderid, 1, true);
		this.imei = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(user, "user");
		_ds.display(orderid, "orderid");
		_ds.display(imei, "imei");
	}

	/**
	 * Every field but imei is flagged true, so the delimiter appears between fields and not after
	 * the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(user, true);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(imei, false);
	}

	public String className() {
		return "ralsaRix.poireqOrderInfo";
	}

	public String fullClassName() {
		return "ralsaRix.poireqOrderInfo";
	}
}
