/*
 * Holds six fields: a MapRegionInfo, a RegionInfoExt, an rspInfo, the string skey, and the ints
 * main_type and sub_type. It moves them through JCE serialization. writeTo emits each field under
 * tags 0 to 5, and readFrom reads the same tags back, so the two methods must stay in step. The
 * static cache objects serve readFrom as type templates. display and displaySimple render the same
 * fields as text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getRegionDetail_rsp extends JceStruct implements Cloneable {

	/**
	 * Static templates, built once in the static blocks below and shared by every instance.
	 * readFrom passes them to JceInputStream.read so the decoder knows which struct type to build
	 * for each tag.
	 */
	static MapRegionInfo cache_region_info;
	static RegionInfoExt cache_ext_info;
	static rspInfo cache_rspMsg;
	static int cache_main_type;
	public MapRegionInfo region_info = null;
	public RegionInfoExt ext_info = null;
	public rspInfo rspMsg = null;
	/**
	 * Starts as the empty string rather than null, but the constructor and setter accept null,
	 * which is why writeTo checks before writing tag 3.
	 */
	public String skey = "";
	public int main_type = 0;
	public int sub_type = 0;

	public getRegionDetail_rsp() {

	}

	/**
	 * Stores each argument by reference, with no copying or validation.
	 */
	public getRegionDetail_rsp(MapRegionInfo region_info,
			RegionInfoExt ext_info, rspInfo rspMsg, String skey, int main_type,
			int sub_type) {
		this.region_info = region_info;
		this.ext_info = ext_info;
		this.rspMsg = rspMsg;
		this.skey = skey;
		this.main_type = main_type;
		this.sub_type = sub_type;
	}

	public MapRegionInfo getRegion_info() {
		return region_info;
	}

	public void setRegion_info(MapRegionInfo region_info) {
		this.region_info = region_info;
	}

	public RegionInfoExt getExt_info() {
		return ext_info;
	}

	public void setExt_info(RegionInfoExt ext_info) {
		this.ext_info = ext_info;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public int getMain_type() {
		return main_type;
	}

	public void setMain_type(int main_type) {
		this.main_type = main_type;
	}

	public int getSub_type() {
		return sub_type;
	}

	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}

	/**
	 * Compares all six fields in declaration order with JceUtil.equals and stops at the first
	 * mismatch; a null argument is never equal.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		iShare.getRegionDetail_rsp t = (iShare.getRegionDetail_rsp) o;
		return (JceUtil.equals(this.region_info, t.region_info)
				&& JceUtil.equals(this.ext_info, t.ext_info)
				&& JceUtil.equals(this.rspMsg, t.rspMsg)
				&& JceUtil.equals(this.skey, t.skey)
				&& JceUtil.equals(this.main_type, t.main_type) && JceUtil
					.equals(this.sub_type, t.sub_type));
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
	 * Object.clone makes a shallow copy, so the clone shares the nested MapRegionInfo,
	 * RegionInfoExt and rspInfo objects with the original. The class implements Cloneable, so the
	 * empty catch is not reached.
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
	 * Tag numbers here must match readFrom exactly, or peers decode fields into the wrong slots.
	 * When skey is null, tag 3 is left off the wire, which readFrom accepts because it reads tag 3
	 * as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(region_info, 0);
		_os.write(ext_info, 1);
		_os.write(rspMsg, 2);
		if (null != skey) {
			_os.write(skey, 3);
		}
		_os.write(main_type, 4);
		_os.write(sub_type, 5);
	}

	static {
		cache_region_info = new iShare.MapRegionInfo();
	}

	static {
		cache_ext_info = new iShare.RegionInfoExt();
	}

	static {
		cache_rspMsg = new iShare.rspInfo();
	}

	static {
		cache_main_type = 0;
	}

	/**
	 * Tags 0 to 2 are read with the required flag and tags 3 to 5 as optional. For main_type and
	 * sub_type, the current field value is passed as the default, so a fresh object keeps 0 when
	 * those tags are absent.
	 */
	public void readFrom(JceInputStream _is) {
		this.region_info = (MapRegionInfo) _is.read(cache_region_info, 0, true);
		this.ext_info = (RegionInfoExt) _is.read(cache_ext_info, 1, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 2, true);
		this.skey = _is.readString(3, false);
		this.main_type = _is.read(this.main_type, 4, false);
		this.sub_type = _is.read(this.sub_type, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(region_info, "region_info");
		_ds.display(ext_info, "ext_info");
		_ds.display(rspMsg, "rspMsg");
		_ds.display(skey, "skey");
		_ds.display(main_type, "main_type");
		_ds.display(sub_type, "sub_type");
	}

	/**
	 * Writes the values in the same order as display, but without their names. The flag is false
	 * only on the last field, so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(region_info, true);
		_ds.displaySimple(ext_info, true);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(skey, true);
		_ds.displaySimple(main_type, true);
		_ds.displaySimple(sub_type, false);
	}

	/**
	 * Both name methods return the same hard-coded literal, which must be edited by hand if the
	 * class or package is renamed.
	 */
	public String className() {
		return "iShare.getRegionDetail_rsp";
	}

	public String fullClassName() {
		return "iShare.getRegionDetail_rsp";
	}
}
