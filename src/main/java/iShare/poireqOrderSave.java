/*
 * Describes a save request: the caller's location, a base-info struct, three text fields, a list
 * of task types and an integer operation type. writeTo emits them at tags 0 to 6 in declaration
 * order, and readFrom reads the same tags back. readFrom uses three static templates, built at
 * class load, for the two struct types and for the list's element type. equals, display and
 * displaySimple follow the same field order, so a new field has to be added to each of them and to
 * both constructors, with a fresh tag.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poireqOrderSave extends JceStruct implements Cloneable {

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

	public int getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(int operatetype) {
		this.operatetype = operatetype;
	}

	/**
	 * Struct and list fields start null, strings start empty and operatetype starts at 0.
	 */
	public poireqOrderSave() {
		this.location = null;
		this.baseinfo = null;
		this.zb_name = "";
		this.zb_address = "";
		this.zb_phone = "";
		this.vtasktype = null;
		this.operatetype = 0;
	}

	/**
	 * Every field is reset and then assigned; the list and both structs are kept by reference, not
	 * copied.
	 */
	public poireqOrderSave(reqUserLocation location, poiBaseInfo baseinfo,
			String zb_name, String zb_address, String zb_phone,
			ArrayList<poiTaskType> vtasktype, int operatetype) {
		this.location = null;
		this.baseinfo = null;
		this.zb_name = "";
		this.zb_address = "";
		this.zb_phone = "";
		this.vtasktype = null;
		this.operatetype = 0;
		this.location = location;
		this.baseinfo = baseinfo;
		this.zb_name = zb_name;
		this.zb_address = zb_address;
		this.zb_phone = zb_phone;
		this.vtasktype = vtasktype;
		this.operatetype = operatetype;
	}

	/**
	 * Fields are compared in declaration order, and the first mismatch ends the check; a null
	 * argument gives false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		poireqOrderSave t = (poireqOrderSave) o;
		return (JceUtil.equals(this.location, t.location))
				&& (JceUtil.equals(this.baseinfo, t.baseinfo))
				&& (JceUtil.equals(this.zb_name, t.zb_name))
				&& (JceUtil.equals(this.zb_address, t.zb_address))
				&& (JceUtil.equals(this.zb_phone, t.zb_phone))
				&& (JceUtil.equals(this.vtasktype, t.vtasktype))
				&& (JceUtil.equals(this.operatetype, t.operatetype));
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
	 * The copy is shallow: location, baseinfo and the vtasktype list are shared with the original.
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
	 * Tag 6 here carries an int operatetype, while poireqOrderSaveOrSubmit puts a long orderid at
	 * tag 6 and moves operatetype to tag 7, so the two encodings are not interchangeable.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.location, 0);
		_os.write(this.baseinfo, 1);
		_os.write(this.zb_name, 2);
		_os.write(this.zb_address, 3);
		_os.write(this.zb_phone, 4);
		_os.write(this.vtasktype, 5);
		_os.write(this.operatetype, 6);
	}

	/**
	 * These three templates are static, so every instance of this class reads through the same
	 * objects.
	 */
	static reqUserLocation cache_location;
	static poiBaseInfo cache_baseinfo;
	static ArrayList<poiTaskType> cache_vtasktype;

	/**
	 * The templates tell the stream which struct types and which list element type to build, and
	 * all seven tags are read as required.
	 */
	public void readFrom(JceInputStream _is) {
		this.location = ((reqUserLocation) _is.read(cache_location, 0, true));
		this.baseinfo = ((poiBaseInfo) _is.read(cache_baseinfo, 1, true));
		this.zb_name = _is.readString(2, true);
		this.zb_address = _is.readString(3, true);
		this.zb_phone = _is.readString(4, true);
		this.vtasktype = ((ArrayList) _is.read(cache_vtasktype, 5, true));
		// The operatetype already held is passed as the default value for tag 6.
		this.operatetype = _is.read(this.operatetype, 6, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.display(this.location, "location");
		_jd.display(this.baseinfo, "baseinfo");
		_jd.display(this.zb_name, "zb_name");
		_jd.display(this.zb_address, "zb_address");
		_jd.display(this.zb_phone, "zb_phone");
		_jd.display(this.vtasktype, "vtasktype");
		_jd.display(this.operatetype, "operatetype");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _jd = new JceDisplayer(_os, _level);
		_jd.displaySimple(this.location, true);
		_jd.displaySimple(this.baseinfo, true);
		_jd.displaySimple(this.zb_name, true);
		_jd.displaySimple(this.zb_address, true);
		_jd.displaySimple(this.zb_phone, true);
		_jd.displaySimple(this.vtasktype, true);
		// Every field but operatetype passes true, so a separator follows each value except the
		// last.
		_jd.displaySimple(this.operatetype, false);
	}

	public String className() {
		return "iShare.poireqOrderSave";
	}

	public String fullClassName() {
		return "iShare.poireqOrderSave";
	}

	static {
		cache_location = new reqUserLocation();

		cache_baseinfo = new poiBaseInfo();

		// One poiTaskType element gives the template list its element type.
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
	public int operatetype;
}
