/*
 * Holds one record with a long orderid, a poi_name, an int status, a check_reason and a
 * create_time, and moves it through the JCE tagged format under tags 0 to 4 in declaration order.
 * readFrom mirrors writeTo tag by tag, and equals, display and displaySimple walk the same five
 * fields in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户申诉意见的具体信息
 */
public final class poiOrderAppealInfo extends JceStruct implements Cloneable {

	/**
	 * orderid is a long on tag 0, the same name, type and tag that poiOrder uses for its orderid.
	 */
	public long orderid = 0L;

	public String poi_name = "";

	public int status = 0;

	/**
	 * Free text with an empty-string default; no length or content checks are made here.
	 */
	public String check_reason = "";

	public String create_time = "";

	public poiOrderAppealInfo() {
	}

	/**
	 * Arguments follow tag order, orderid 0 through create_time 4.
	 */
	public poiOrderAppealInfo(long orderid, String poi_name, int status,
			String check_reason, String create_time) {
		this.orderid = orderid;
		this.poi_name = poi_name;
		this.status = status;
		this.check_reason = check_reason;
		this.create_time = create_time;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getPoi_name() {
		return poi_name;
	}

	public void setPoi_name(String poi_name) {
		this.poi_name = poi_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCheck_reason() {
		return check_reason;
	}

	public void setCheck_reason(String check_reason) {
		this.check_reason = check_reason;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	@Override
	public boolean equals(Object o) {
		// Null gives false; any other argument needs all five fields equal.
		if (o == null) {
			return false;
		}
		poiOrderAppealInfo t = (poiOrderAppealInfo) o;
		return (JceUtil.equals(this.orderid, t.orderid)
				&& JceUtil.equals(this.poi_name, t.poi_name)
				&& JceUtil.equals(this.status, t.status)
				&& JceUtil.equals(this.check_reason, t.check_reason) && JceUtil
					.equals(this.create_time, t.create_time));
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
		// The pairing from orderid at tag 0 through create_time at tag 4 must stay identical in
		// readFrom.
		_os.write(orderid, 0);
		_os.write(poi_name, 1);
		_os.write(status, 2);
		_os.write(check_reason, 3);
		_os.write(create_time, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each field is read as required, so a stream missing any of tags 0 to 4 fails to decode.
		orderid = _is.read(orderid, 0, true);
		poi_name = _is.readString(1, true);
		status = _is.read(status, 2, true);
		check_reason = _is.readString(3, true);
		create_time = _is.readString(4, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(poi_name, "poi_name");
		_ds.display(status, "status");
		_ds.display(check_reason, "check_reason");
		_ds.display(create_time, "create_time");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(poi_name, true);
		_ds.displaySimple(status, true);
		_ds.displaySimple(check_reason, true);
		// create_time, written last, is the only field whose flag is false.
		_ds.displaySimple(create_time, false);
	}

	/**
	 * Both name methods return the same package-qualified string.
	 */
	public String className() {
		return "iShare.poiOrderAppealInfo";
	}

	public String fullClassName() {
		return "iShare.poiOrderAppealInfo";
	}
}
