/*
 * Defines a JCE-serialisable message holding a region id, an order id, a nested rspInfo and a user
 * level. writeTo encodes the four fields under tags 0 to 3, and readFrom decodes them from the
 * same tags, so the two methods must change together for peers to keep reading each other's data.
 * display and displaySimple render the same fields as text, and equals compares them one by one.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class accept_region_rsp extends JceStruct implements Cloneable {
	public String region_id = "";
	public long orderid = 0;
	public rspInfo rspMsg = null;
	public int user_level = 0;
	
	
	public accept_region_rsp() {
	}

	public accept_region_rsp(String region_id, long orderid, rspInfo rspMsg,
			int user_level) {
		this.region_id = region_id;
		this.orderid = orderid;
		this.rspMsg = rspMsg;
		this.user_level = user_level;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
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

	public int getUser_level() {
		return user_level;
	}

	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		accept_region_rsp other = (accept_region_rsp) o;
		return (JceUtil.equals(this.region_id, other.region_id))
				&& (JceUtil.equals(this.orderid, other.orderid))
				&& (JceUtil.equals(this.rspMsg, other.rspMsg))
				&& (JceUtil.equals(this.user_level, other.user_level));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {

		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers, not write order, identify each field on the wire, so renumbering one breaks
		// decoding by any reader that uses the current numbers.
		_os.write(region_id, 0);
		_os.write(orderid, 1);
		_os.write(rspMsg, 2);
		_os.write(user_level, 3);
	}
	
	/**
	 * Static template shared by all instances; readFrom passes it so the stream knows which struct
	 * type to build for tag 2.
	 */
	static rspInfo cache_rspMsg = new rspInfo();	
	@Override
	public void readFrom(JceInputStream _is) {
		this.region_id = _is.readString(0, true);
		this.orderid = _is.read(orderid, 1, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
		// The false flag makes tag 3 optional. When it is absent, the current user_level is kept,
		// so a freshly built object ends up with 0.
		this.user_level = _is.read(user_level, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.region_id, "region_id");
		_ds.display(this.orderid, "orderid");
		_ds.display(this.rspMsg, "rspMsg");
		_ds.display(this.user_level, "user_level");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.region_id, true);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.rspMsg, true);
		// The trailing flag adds a separator after each value except the last one.
		_ds.displaySimple(this.user_level, false);
	}
	
	/**
	 * Both name methods return the same package-qualified string.
	 */
	public String className() {
		return "iShare.accept_region_rsp";
	}

	public String fullClassName() {
		return "iShare.accept_region_rsp";
	}

}
