/*
 * Describes a save-or-submit request: location, base info, three text fields, a task-type list, an
 * order id and two integer type codes. writeTo writes the nine fields at tags 0 to 8 in
 * declaration order, and readFrom reads them back through static templates that are built once at
 * class load for the two structs and for the list element type. The layout matches poireqOrderSave
 * up to tag 5, but here orderid takes tag 6, so operatetype moves to 7 and addtype sits at 8.
 * equals and both display methods follow the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poireqOrderSaveOrSubmit extends JceStruct implements
		Cloneable {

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

	public ArrayList<poiTaskType> getVtasktype() {
		return vtasktype;
	}

	public void setVtasktype(ArrayList<poiTaskType> vtasktype) {
		this.vtasktype = vtasktype;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public int getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(int operatetype) {
		this.operatetype = operatetype;
	}

	public int getAddtype() {
		return addtype;
	}

	public void setAddtype(int addtype) {
		this.addtype = addtype;
	}

	/**
	 * Struct and list fields default to null, strings to empty, and the three numbers to 0.
	 */
	public poireqOrderSaveOrSubmit() {
		this.location = null;
		this.baseinfo = null;
		this.zb_name = "";
		this.zb_address = "";
		this.zb_phone = "";
		this.vtasktype = null;
		this.orderid = 0L;
		this.operatetype = 0;
		this.addtype = 0;
	}

	/**
	 * All nine fields are reset and then assigned. The list and structs are kept by reference, so
	 * later changes the caller makes are visible here.
	 */
	public poireqOrderSaveOrSubmit(reqUserLocation location,
			poiBaseInfo baseinfo, String zb_name, String zb_address,
			String zb_phone, ArrayList<poiTaskType> vtasktype, long orderid,
			int operatetype, int addtype) {
		this.location = null;
		this.baseinfo = null;
		this.zb_name = "";
		this.zb_address = "";
		this.zb_phone = "";
		this.vtasktype = null;
		this.orderid = 0L;
		this.operatetype = 0;
		this.addtype = 0;
		this.location = location;
		this.baseinfo = baseinfo;
		this.zb_name = zb_name;
		this.zb_address = zb_address;
		this.zb_phone = zb_phone;
		this.vtasktype = vtasktype;
		this.orderid = orderid;
		this.operatetype = operatetype;
		this.addtype = addtype;
	}

	/**
	 * Compares all nine fields in tag order through JceUtil.equals, stopping at the first
	 * mismatch; a null argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderSaveOrSubmit t = (poireqOrderSaveOrSubmit) o;
		return (JceUtil.equals(this.location, t.location))
				&& (JceUtil.equals(this.baseinfo, t.baseinfo))
				&& (JceUtil.equals(this.zb_name, t.zb_name))
				&& (JceUtil.equals(this.zb_address, t.zb_address))
				&& (JceUtil.equals(this.zb_phone, t.zb_phone))
				&& (JceUtil.equals(this.vtasktype, t.vtasktype))
				&& (JceUtil.equals(this.orderid, t.orderid))
				&& (JceUtil.equals(this.operatetype, t.operatetype))
				&& (JceUtil.equals(this.addtype, t.addtype));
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
	 * The copy is shallow: location, baseinfo and vtasktype are shared, while the three numbers
	 * are copied by value.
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
	 * For example, an orderid of 1001 with operatetype 2 and addtype 1 is written as 1001 at tag
	 * 6, 2 at tag 7 and 1 at tag 8, after the six fields at tags 0 to 5.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.location, 0);
		_os.write(this.baseinfo, 1);
		_os.write(this.zb_name, 2);
		_os.write(this.zb_address, 3);
		_os.write(this.zb_phone, 4);
		_os.write(this.vtasktype, 5);
		_os.write(this.orderid, 6);
		_os.write(this.operatetype, 7);
		_os.write(this.addtype, 8);
	}

	static reqUserLocation cache_location;
	static poiBaseInfo cache_baseinfo;
	static ArrayList<poiTaskType> cache_vtasktype;

	/**
	 * Every tag is read as required. The struct and list templates decide which types are built,
	 * and the numeric reads take the current values as defaults.
	 */
	public void readFrom(JceInputStream _is) {
		this.location = ((reqUserLocation) _is.read(cache_location, 0, true));
		this.baseinfo = ((poiBaseInfo) _is.read(cache_baseinfo, 1, true));
		this.zb_name = _is.readString(2, true);
		this.zb_address = _is.readString(3, true);
		this.zb_phone = _is.readString(4, true);
		this.vtasktype = ((ArrayList) _is.read(cache_vtasktype, 5, true));
		this.orderid = _is.read(this.orderid, 6, true);
		this.operatetype = _is.read(this.operatetype, 7, true);
		this.addtype = _is.read(this.addtype, 8, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.display(this.location, "location");
		_jd.display(this.baseinfo, "baseinfo");
		_jd.display(this.zb_name, "zb_name");
		_jd.display(this.zb_address, "zb_address");
		_jd.display(this.zb_phone, "zb_phone");
		_jd.display(this.vtasktype, "vtasktype");
		_jd.display(this.orderid, "orderid");
		_jd.display(this.operatetype, "operatetype");
		_jd.display(this.addtype, "addtype");
	}

	/**
	 * Only addtype, the last field, passes false, so the output has no trailing separator.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.displaySimple(this.location, true);
		_jd.displaySimple(this.baseinfo, true);
		_jd.displaySimple(this.zb_name, true);
		_jd.displaySimple(this.zb_address, true);
		_jd.displaySimple(this.zb_phone, true);
		_jd.displaySimple(this.vtasktype, true);
		_jd.displaySimple(this.orderid, true);
		_jd.displaySimple(this.operatetype, true);
		_jd.displaySimple(this.addtype, false);
	}

	public String className() {
		return "iShare.poireqOrderSaveOrSubmit";
	}

	public String fullClassName() {
		return "iShare.poireqOrderSaveOrSubmit";
	}

	static {
		cache_location = new reqUserLocation();

		cache_baseinfo = new poiBaseInfo();

		// A single poiTaskType element gives the template list its element type for readFrom.
		cache_vtasktype = new ArrayList();
		poiTaskType _tmp_cache_vtasktype_0 = new poiTaskType();
		cache_vtasktype.add(_tmp_cache_vtasktype_0);
	}

	public reqUserLocation location;
	public poiBaseInfo baseinfo;
	public String zb_name;
	public String zb_address;
	public String zb_phone;
	public ArrayList<poiTaskType> vtasktype;
	/**
	 * Tag 6 here holds a long, whereas the same tag holds an int operatetype in poireqOrderSave.
	 */
	public long orderid;
	public int operatetype;
	public int addtype;
}
