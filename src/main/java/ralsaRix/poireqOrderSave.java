/*
 * Carries a save-order request as a JCE struct: a location, a base info struct, name, address and
 * phone strings, a list of task types, an int operation type and an imei string, at tags 0 to 7 in
 * that order. Tags 0 to 6 are written every time and read as required, so the sender must fill all
 * of them. Only imei at tag 7 is written when non-null and read as optional. Static cache
 * templates tell readFrom the types of the nested structs and the list elements.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqOrderSave extends JceStruct implements Cloneable
{
	public reqUserLocation location = null;
	public poiBaseInfo baseinfo = null;
	public String zb_name = "";
	public String zb_address = "";
	public String zb_phone = "";
	public java.util.ArrayList<poiTaskType> vtasktype = null;
	public int operatetype = 0;
	public String imei = "";

	public poireqOrderSave() {		
	}

	/**
	 * Keeps the passed references, so the task type list and nested structs remain shared with the
	 * caller.
	 */
	public poireqOrderSave(reqUserLocation location, poiBaseInfo baseinfo, String zb_name, String zb_address, String zb_phone, java.util.ArrayList<poiTaskType> vtasktype, int operatetype, String imei) {
		this.location = location;
		this.baseinfo = baseinfo;
		this.zb_name = zb_name;
		this.zb_address = zb_address;
		this.zb_phone = zb_phone;
		this.vtasktype = vtasktype;
		this.operatetype = operatetype;
		this.imei = imei;
	}

	public reqUserLocation getLocation() {
		return location;
	}
	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	public poiBaseInfo getBaseinfo() {
		return baseinfo;
	}
	public void setBaseinfo(poiBaseInfo baseinfo) {
		this.baseinfo = baseinfo;
	}

	public String getZb_name() {
		return zb_name;
	}
	public void setZb_name(String zb_name) {
		this.zb_name = zb_name;
	}

	public String getZb_address() {
		return zb_address;
	}
	public void setZb_address(String zb_address) {
		this.zb_address = zb_address;
	}

	public String getZb_phone() {
		return zb_phone;
	}
	public void setZb_phone(String zb_phone) {
		this.zb_phone = zb_phone;
	}

	public java.util.ArrayList<poiTaskType> getVtasktype() {
		return vtasktype;
	}
	public void setVtasktype(java.util.ArrayList<poiTaskType> vtasktype) {
		this.vtasktype = vtasktype;
	}

	public int getOperatetype() {
		return operatetype;
	}
	public void setOperatetype(int operatetype) {
		this.operatetype = operatetype;
	}

	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Checks fields in tag order and stops at the first mismatch; operatetype goes through
	 * JceUtil.equals like the object fields.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderSave t = (poireqOrderSave) o;
		return (JceUtil.equals(this.location, t.location)
				&& JceUtil.equals(this.baseinfo, t.baseinfo)
				&& JceUtil.equals(this.zb_name, t.zb_name)
				&& JceUtil.equals(this.zb_address, t.zb_address)
				&& JceUtil.equals(this.zb_phone, t.zb_phone)
				&& JceUtil.equals(this.vtasktype, t.vtasktype)
				&& JceUtil.equals(this.operatetype, t.operatetype)
				&& JceUtil.equals(this.imei, t.imei));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Each field's tag here must match the tag readFrom uses for it; only imei, the sole optional
	 * tag, is guarded by a null check.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(location, 0);
		_os.write(baseinfo, 1);
		_os.write(zb_name, 2);
		_os.write(zb_address, 3);
		_os.write(zb_phone, 4);
		_os.write(vtasktype, 5);
		_os.write(operatetype, 6);
		if (null != imei) {
			_os.write(imei, 7);
		}
	}

	static reqUserLocation cache_location = new reqUserLocation();

	static poiBaseInfo cache_baseinfo = new poiBaseInfo();

	/**
	 * Seeded with one default poiTaskType so decoding tag 5 knows the list holds poiTaskType
	 * structs; all instances share this static list.
	 */
	static java.util.ArrayList<poiTaskType> cache_vtasktype = new java.util.ArrayList<poiTaskType>();
	static {
		poiTaskType taskType = new poiTaskType();
		cache_vtasktype.add(taskType);
	}

	/**
	 * Reads tags 0 to 6 as required, so a stream missing any of them cannot be decoded, while imei
	 * at tag 7 is optional. Passing the current operatetype tells the stream to decode tag 6 as an
	 * int.
	 */
	public void readFrom(JceInputStream _is) {
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.baseinfo = (poiBaseInfo) _is.read(cache_baseinfo, 1, true);
		this.zb_name = _is.readString(2, true);
		this.zb_address = _is.readString(3, true);
		this.zb_phone = _is.readString(4, true);
		this.vtasktype = (java.util.ArrayList<poiTaskType>) _is.read(cache_vtasktype, 5, true);
		this.operatetype = _is.read(operatetype, 6, true);
		this.imei = _is.readString(7, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(location, "location");
		_ds.display(baseinfo, "baseinfo");
		_ds.display(zb_name, "zb_name");
		_ds.display(zb_address, "zb_address");
		_ds.display(zb_phone, "zb_phone");
		_ds.display(vtasktype, "vtasktype");
		_ds.display(operatetype, "operatetype");
		_ds.display(imei, "imei");
	}

	/**
	 * Only imei, the last field, gets the false flag, so no delimiter trails the output.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(location, true);
		_ds.displaySimple(baseinfo, true);
		_ds.displaySimple(zb_name, true);
		_ds.displaySimple(zb_address, true);
		_ds.displaySimple(zb_phone, true);
		_ds.displaySimple(vtasktype, true);
		_ds.displaySimple(operatetype, true);
		_ds.displaySimple(imei, false);
	}

	public String className() {
		return "ralsaRix.poireqOrderSave";
	}

	public String fullClassName() {
		return "ralsaRix.poireqOrderSave";
	}
}
