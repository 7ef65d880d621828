/*
 * Request that reports an error against a region and order. It carries common info (tag 0), region
 * id (1), order id (2), error type code (3) and p_id (4) as a JCE struct. readFrom requires tags 0
 * to 3 but treats tag 4 as optional, so a message without p_id still decodes. writeTo, display and
 * displaySimple follow the same tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class region_error_report_req extends JceStruct implements
		Cloneable {

	public CommonInfo common = null;
	public String region_id = "";
	public long orderid = 0;
	public int errortype = 0;
	public long p_id = 0;

	public region_error_report_req() {
	}

	/**
	 * common is stored by reference. p_id is taken as given, even though readFrom treats it as
	 * optional.
	 */
	public region_error_report_req(CommonInfo common, String region_id,
			long orderid, int errortype, long p_id) {
		this.common = common;
		this.region_id = region_id;
		this.orderid = orderid;
		this.errortype = errortype;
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

	public int getErrortype() {
		return errortype;
	}

	public void setErrortype(int errortype) {
		this.errortype = errortype;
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
		region_error_report_req t = (region_error_report_req) o;
		// All five fields must match, p_id included. A struct read from a stream without tag 4
		// keeps whatever p_id it held before, and that value feeds into this comparison.
		return (JceUtil.equals(this.common, t.common)
				&& JceUtil.equals(this.region_id, t.region_id)
				&& JceUtil.equals(this.orderid, t.orderid)
				&& JceUtil.equals(this.errortype, t.errortype) && JceUtil
				.equals(this.p_id, t.p_id));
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
		_os.write(this.common, 0);
		_os.write(this.region_id, 1);
		_os.write(this.orderid, 2);
		_os.write(this.errortype, 3);
		_os.write(this.p_id, 4);
	}

	/**
	 * Created once at class load and used by every readFrom call only as the type template for tag
	 * 0.
	 */
	static CommonInfo cache_common;

	static {
		cache_common = new CommonInfo();
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 3 are required; if one is missing, reading stops there and the later fields
		// are not assigned.
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.region_id = _is.readString(1, true);
		this.orderid = _is.read(this.orderid, 2, true);
		this.errortype = _is.read(this.errortype, 3, true);
		// Optional read: if tag 4 is absent, the current p_id is returned and kept. On a fresh
		// instance that value is 0.
		this.p_id = _is.read(this.p_id, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.common, "common");
		_ds.display(this.region_id, "region_id");
		_ds.display(this.orderid, "orderid");
		_ds.display(this.errortype, "errortype");
		_ds.display(this.p_id, "p_id");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true after every field but p_id, so separators go only between the five values.
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.region_id, true);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.errortype, true);
		_ds.displaySimple(this.p_id, false);
	}

	public String className() {
		return "iShare.region_error_report_req";
	}

	public String fullClassName() {
		return "iShare.region_error_report_req";
	}
}
