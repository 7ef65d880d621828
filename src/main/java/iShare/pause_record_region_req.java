/*
 * Request that carries the common header, a region id, a task order id and the p_id value, encoded
 * through the JCE library as tags 0 to 3 in field order. readFrom requires the first three tags
 * and treats p_id as optional. The static cache_common object serves only as the type prototype
 * for decoding the nested header. equals, display and displaySimple cover the same four fields in
 * the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class pause_record_region_req  extends JceStruct implements Cloneable {

	/** 公共请求包头 */
	public CommonInfo common = null;

	/** 地区id */
	public String region_id = "";

	/** 任务orderid */
	public long orderid = 0;

	/** 上报公网机器本地p2p server 存储的暂停比例 */
	public long p_id = 0;

	public pause_record_region_req() {
	}

	public pause_record_region_req(CommonInfo common, String region_id,
			long orderid, long p_id) {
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
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		pause_record_region_req pause_record_region_req = (pause_record_region_req) other;
		// All four fields must match under JceUtil.equals; a null argument gives false.
		return JceUtil.equals(this.common, pause_record_region_req.common)
				&& JceUtil.equals(this.region_id,
						pause_record_region_req.region_id)
				&& JceUtil.equals(this.orderid,
						pause_record_region_req.orderid)
				&& JceUtil.equals(this.p_id, pause_record_region_req.p_id);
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

	public void writeTo(JceOutputStream _os) {
		_os.write(common, 0);
		_os.write(region_id, 1);
		_os.write(orderid, 2);
		_os.write(p_id, 3);
	}

	/**
	 * Shared by every instance and handed to the input stream as the type of the tag 0 header.
	 */
	static CommonInfo cache_common = new CommonInfo();

	public void readFrom(JceInputStream _is) {
		common = (CommonInfo) _is.read(cache_common, 0, true);

		region_id = _is.readString(1, true);

		orderid = _is.read(orderid, 2, true);

		// Tag 3 is optional, so a stream without p_id keeps the value already in the field, which
		// is 0 on a freshly built object.
		p_id = _is.read(p_id, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(common, "common");
		_ds.display(region_id, "region_id");
		_ds.display(orderid, "orderid");
		_ds.display(p_id, "p_id");

	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.displaySimple(common, true);
		_ds.displaySimple(region_id, true);
		_ds.displaySimple(orderid, true);
		// Only the final field passes false, so the flag is true for every field before it.
		_ds.displaySimple(p_id, false);

	}

	public String className() {
		return "iShare.pause_record_region_req";
	}

	public String fullClassName() {
		return "iShare.pause_record_region_req";
	}

}
