/*
 * Request that reports an error on one package, naming it by pkg_id and pkg_orderid and giving the
 * error kind as an int, behind the common request header. It is encoded through the JCE library as
 * tags 0 to 3 in field order. Unlike the pause request types, readFrom treats every tag as
 * required, including pkg_errortype. The static cache_common object is only the type prototype the
 * stream uses to decode the nested header.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class pkg_error_report_req extends JceStruct implements Cloneable {

	/** 公共请求包头 */
	public CommonInfo common = null;

	/** 包id */
	public String pkg_id = "";

	/** 包orderid */
	public long pkg_orderid = 0;

	/** 错误类型 */
	public int pkg_errortype = 0;

	public pkg_error_report_req() {
	}

	public pkg_error_report_req(CommonInfo common, String pkg_id,
			long pkg_orderid, int pkg_errortype) {
		this.common = common;
		this.pkg_id = pkg_id;
		this.pkg_orderid = pkg_orderid;
		this.pkg_errortype = pkg_errortype;
	}

	public CommonInfo getCommon() {
		return common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	public String getPkg_id() {
		return pkg_id;
	}

	public void setPkg_id(String pkg_id) {
		this.pkg_id = pkg_id;
	}

	public long getPkg_orderid() {
		return pkg_orderid;
	}

	public void setPkg_orderid(long pkg_orderid) {
		this.pkg_orderid = pkg_orderid;
	}

	public int getPkg_errortype() {
		return pkg_errortype;
	}

	public void setPkg_errortype(int pkg_errortype) {
		this.pkg_errortype = pkg_errortype;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		pkg_error_report_req pkg_error_report_req = (pkg_error_report_req) other;
		return JceUtil.equals(this.common, pkg_error_report_req.common)
				&& JceUtil.equals(this.pkg_id, pkg_error_report_req.pkg_id)
				&& JceUtil.equals(this.pkg_orderid,
						pkg_error_report_req.pkg_orderid)
				&& JceUtil.equals(this.pkg_errortype,
						pkg_error_report_req.pkg_errortype);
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
		// Tags 0 to 3 here must stay in step with readFrom, since the tag, not the field name,
		// identifies each value in the stream.
		_os.write(common, 0);
		_os.write(pkg_id, 1);
		_os.write(pkg_orderid, 2);
		_os.write(pkg_errortype, 3);
	}

	/**
	 * Shared across instances; readFrom reads through it but never reassigns it.
	 */
	static CommonInfo cache_common = new CommonInfo();

	public void readFrom(JceInputStream _is) {
		common = (CommonInfo) _is.read(cache_common, 0, true);

		pkg_id = _is.readString(1, true);

		pkg_orderid = _is.read(pkg_orderid, 2, true);

		// Tag 3 is required, so the stream rejects input that omits the error type instead of
		// defaulting it to 0.
		pkg_errortype = _is.read(pkg_errortype, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(common, "common");
		_ds.display(pkg_id, "pkg_id");
		_ds.display(pkg_orderid, "pkg_orderid");
		_ds.display(pkg_errortype, "pkg_errortype");

	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		// Every field but the last passes true.
		_ds.displaySimple(common, true);
		_ds.displaySimple(pkg_id, true);
		_ds.displaySimple(pkg_orderid, true);
		_ds.displaySimple(pkg_errortype, false);

	}

	public String className() {
		return "iShare.pkg_error_report_req";
	}

	public String fullClassName() {
		return "iShare.pkg_error_report_req";
	}

}
