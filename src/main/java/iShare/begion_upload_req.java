/*
 * Defines a JCE-serialisable request made of a nested CommonInfo, a region id, an order id and a
 * p_id. writeTo puts the fields under tags 0 to 3 in that order, and readFrom reads them back from
 * the same tags. The first three tags are required and p_id is optional. display and displaySimple
 * print the same fields, and equals compares them field by field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class begion_upload_req extends JceStruct implements Cloneable {
	public CommonInfo common = null;
	public String region_id = "";
	public long orderid = 0;
	public long p_id = 0;
	
	
	public begion_upload_req() {
	}

	public begion_upload_req(CommonInfo common, String region_id, long orderid,
			long p_id) {
		this.common = common;
		this.region_id = region_id;
		this.orderid = orderid;
		this.p_id = p_id;
	}

	public CommonInfo getCommon() {
		return common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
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

	public long getP_id() {
		return p_id;
	}

	public void setP_id(long p_id) {
		this.p_id = p_id;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		begion_upload_req other = (begion_upload_req) o;
		return (JceUtil.equals(this.common, other.common))
				&& (JceUtil.equals(this.region_id, other.region_id))
				&& (JceUtil.equals(this.orderid, other.orderid))
				&& (JceUtil.equals(this.p_id, other.p_id));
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
		_os.write(common, 0);
		_os.write(region_id, 1);
		_os.write(orderid, 2);
		_os.write(p_id, 3);
	}
	
	/**
	 * Static template, shared by every instance, that readFrom uses to tell the stream which
	 * struct type to build for tag 0.
	 */
	static CommonInfo cache_common = new CommonInfo();
	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0, 1 and 2 are read as required, so a stream lacking any of them cannot be decoded
		// into this type.
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.region_id = _is.readString(1, true);
		this.orderid = _is.read(orderid, 2, true);
		// Optional read: if tag 3 is missing, p_id keeps its current value, which is 0 on a new
		// object.
		this.p_id = _is.read(p_id, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.common, "common");
		_ds.display(this.region_id, "region_id");
		_ds.display(this.orderid, "orderid");
		_ds.display(this.p_id, "p_id");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.region_id, true);
		_ds.displaySimple(this.orderid, true);
		// Only the last field passes false, so no separator follows it.
		_ds.displaySimple(this.p_id, false);
	}
	
	public String className() {
		return "iShare.begion_upload_req";
	}

	public String fullClassName() {
		return "iShare.begion_upload_req";
	}
}
