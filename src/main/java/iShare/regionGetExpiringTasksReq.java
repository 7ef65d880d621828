/*
 * Wraps a single CommonInfo as JCE tag 0, the only content of this expiring-tasks request. writeTo
 * and readFrom both use tag 0 and readFrom requires it. The static cache_common instance tells the
 * reader which struct type to decode into.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class regionGetExpiringTasksReq extends JceStruct implements
		Cloneable {

	public CommonInfo common = null;

	public regionGetExpiringTasksReq() {
	}

	/**
	 * Keeps the caller's CommonInfo reference rather than a copy.
	 */
	public regionGetExpiringTasksReq(CommonInfo common) {
		this.common = common;
	}

	public CommonInfo getCommon() {
		return common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		regionGetExpiringTasksReq t = (regionGetExpiringTasksReq) o;
		return (JceUtil.equals(this.common, t.common));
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
	}

	/**
	 * Created once at class load and shared by all readFrom calls as the type template for tag 0.
	 */
	static CommonInfo cache_common;

	static {
		cache_common = new CommonInfo();
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Because the field is marked required, a stream without tag 0 is an error and common is
		// left as it was.
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.common, "common");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.common, false);
	}

	public String className() {
		return "iShare.regionGetExpiringTasksReq";
	}

	public String fullClassName() {
		return "iShare.regionGetExpiringTasksReq";
	}
}
