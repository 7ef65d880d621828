/*
 * Request holding only the common header, encoded through the JCE library as a single required
 * struct at tag 0. readFrom decodes that header using the static cache_common object as its type
 * prototype. equals, display and displaySimple each look at this one field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class pkgGetExpiringTasksReq extends JceStruct implements Cloneable {

	/** 公共请求包头 */
	public CommonInfo common = null;

	public pkgGetExpiringTasksReq() {
	}

	public pkgGetExpiringTasksReq(CommonInfo common) {
		this.common = common;
	}

	public CommonInfo getCommon() {
		return common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		pkgGetExpiringTasksReq pkgGetExpiringTasksReq = (pkgGetExpiringTasksReq) other;
		return JceUtil.equals(this.common, pkgGetExpiringTasksReq.common);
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
	}

	/**
	 * Shared by every instance; readFrom only passes it to the stream and never writes to it.
	 */
	static CommonInfo cache_common = new CommonInfo();

	public void readFrom(JceInputStream _is) {
		common = (CommonInfo) _is.read(cache_common, 0, true);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		_ds.display(common, "common");

	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);

		// With only one field, the flag is false, as it is for the last field in the other
		// structs.
		_ds.displaySimple(common, false);

	}

	public String className() {
		return "iShare.pkgGetExpiringTasksReq";
	}

	public String fullClassName() {
		return "iShare.pkgGetExpiringTasksReq";
	}

}
