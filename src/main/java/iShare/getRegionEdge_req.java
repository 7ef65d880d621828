/*
 * Pairs a CommonInfo struct with a region_id string and serializes them as JCE tags 0 and 1.
 * writeTo and readFrom must use the same tag numbers. The shared static cache_common instance is
 * the template that readFrom decodes tag 0 against.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getRegionEdge_req extends JceStruct implements Cloneable {

	static CommonInfo cache_common;
	public CommonInfo common = null;
	public String region_id = "";

	public getRegionEdge_req() {

	}

	/**
	 * Keeps the passed references as given; nothing is copied or checked.
	 */
	public getRegionEdge_req(CommonInfo common, String region_id) {
		this.common = common;
		this.region_id = region_id;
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

	/**
	 * Two requests are equal only when common and region_id both match under JceUtil.equals; null
	 * is never equal.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		iShare.getRegionEdge_req t = (iShare.getRegionEdge_req) o;
		return (JceUtil.equals(this.common, t.common) && JceUtil.equals(
				this.region_id, t.region_id));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy through Object.clone, so the clone shares the same CommonInfo object as the
	 * original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * region_id is written without a null check, and readFrom reads both tag 0 and tag 1 with the
	 * required flag.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(common, 0);
		_os.write(region_id, 1);
	}

	static {
		cache_common = new iShare.CommonInfo();
	}

	public void readFrom(JceInputStream _is) {
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.region_id = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(region_id, "region_id");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(region_id, false);
	}

	public String className() {
		return "iShare.getRegionEdge_req";
	}

	public String fullClassName() {
		return "iShare.getRegionEdge_req";
	}
}
