/*
 * Holds one indoor point-of-interest record as seventeen public fields and moves it through the
 * JCE wire format. writeTo emits the fields under tags 0 to 16 in ascending order, and readFrom
 * reads the same tags back in that same order. The tag number, not the field's place in the class,
 * ties a field to its encoded slot. Tags 0 to 8 are read as required and tags 9 to 16 as optional.
 * display and displaySimple render the same fields as text, with and without field names.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IndoorPoiDetail extends JceStruct implements Cloneable {

	public IndoorPoiDetail() {
	}

	/**
	 * Assigns every argument verbatim with no null or range checks, so a null string passed for
	 * rawid, name, shop_no, address, phone or floor reaches writeTo, where those tags are written
	 * without a null test.
	 */
	public IndoorPoiDetail(String rawid, String name, String shop_no,
			String address, String phone, double longitude, double latitude,
			String floor, double price, int sub_type, int indoor_poi_type,
			String parking_type, double st_area, String poicode,
			String cellid, String cell_area, String floor_index) {
		this.rawid = rawid;
		this.name = name;
		this.shop_no = shop_no;
		this.address = address;
		this.phone = phone;
		this.longitude = longitude;
		this.latitude = latitude;
		this.floor = floor;
		this.price = price;
		this.sub_type = sub_type;
		this.indoor_poi_type = indoor_poi_type;
		this.parking_type = parking_type;
		this.st_area = st_area;
		this.poicode = poicode;
		this.cellid = cellid;
		this.cell_area = cell_area;
		this.floor_index = floor_index;
	}

	/**
	 * Strings default to empty and numbers to zero, so a no-argument instance already has a
	 * non-null value for every string tag that writeTo emits unconditionally.
	 */
	public String rawid = "";

	public String getRawid() {
		return rawid;
	}

	public void setRawid(String rawid) {
		this.rawid = rawid;
	}

	public String name = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String shop_no = "";

	public String getShop_no() {
		return shop_no;
	}

	public void setShop_no(String shop_no) {
		this.shop_no = shop_no;
	}

	public String address = "";

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String phone = "";

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double longitude = 0;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double latitude = 0;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String floor = "";

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public double price = 0;

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int sub_type = 0;

	public int getSub_type() {
		return sub_type;
	}

	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}

	public int indoor_poi_type = 0;

	public int getIndoor_poi_type() {
		return indoor_poi_type;
	}

	public void setIndoor_poi_type(int indoor_poi_type) {
		this.indoor_poi_type = indoor_poi_type;
	}

	public String parking_type = "";

	public String getParking_type() {
		return parking_type;
	}

	public void setParking_type(String parking_type) {
		this.parking_type = parking_type;
	}

	public double st_area = 0;

	public double getSt_area() {
		return st_area;
	}

	public void setSt_area(double st_area) {
		this.st_area = st_area;
	}

	public String poicode = "";

	public String getPoicode() {
		return poicode;
	}

	public void setPoicode(String poicode) {
		this.poicode = poicode;
	}

	public String cellid = "";

	public String getCellid() {
		return cellid;
	}

	public void setCellid(String cellid) {
		this.cellid = cellid;
	}

	public String cell_area = "";

	public String getCell_area() {
		return cell_area;
	}

	public void setCell_area(String cell_area) {
		this.cell_area = cell_area;
	}

	public String floor_index = "";

	public String getFloor_index() {
		return floor_index;
	}

	public void setFloor_index(String floor_index) {
		this.floor_index = floor_index;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		boolean ret = false;

		IndoorPoiDetail t = (IndoorPoiDetail) o;
		// Compares all seventeen fields pairwise through JceUtil and stops at the first mismatch;
		// the doubles longitude, latitude, price and st_area must match exactly, so values that
		// differ only by rounding make two records unequal.
		ret = JceUtil.equals(this.rawid, t.rawid)
				&& JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.shop_no, t.shop_no)
				&& JceUtil.equals(this.address, t.address)
				&& JceUtil.equals(this.phone, t.phone)
				&& JceUtil.equals(this.longitude, t.longitude)
				&& JceUtil.equals(this.latitude, t.latitude)
				&& JceUtil.equals(this.floor, t.floor)
				&& JceUtil.equals(this.price, t.price)
				&& JceUtil.equals(this.sub_type, t.sub_type)
				&& JceUtil.equals(this.indoor_poi_type, t.indoor_poi_type)
				&& JceUtil.equals(this.parking_type, t.parking_type)
				&& JceUtil.equals(this.st_area, t.st_area)
				&& JceUtil.equals(this.poicode, t.poicode)
				&& JceUtil.equals(this.cellid, t.cellid)
				&& JceUtil.equals(this.cell_area, t.cell_area)
				&& JceUtil.equals(this.floor_index, t.floor_index);
		return ret;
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
		// Writes tags 0 to 10 unconditionally, so the string fields among them must be non-null
		// here; from tag 11 on, string fields are skipped when null, and the reader then finds
		// them absent.
		_os.write(rawid, 0);
		_os.write(name, 1);
		_os.write(shop_no, 2);
		_os.write(address, 3);
		_os.write(phone, 4);
		_os.write(longitude, 5);
		_os.write(latitude, 6);
		_os.write(floor, 7);
		_os.write(price, 8);
		_os.write(sub_type, 9);
		_os.write(indoor_poi_type, 10);
		if (null != parking_type) {
			_os.write(parking_type, 11);
		}
		_os.write(st_area, 12);
		if (null != poicode) {
			_os.write(poicode, 13);
		}
		if (null != cellid) {
			_os.write(cellid, 14);
		}
		if (null != cell_area) {
			_os.write(cell_area, 15);
		}
		if (null != floor_index) {
			_os.write(floor_index, 16);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads in writeTo's ascending tag order; missing required tags 0 to 8 make the stream
		// throw, while tags 9 to 16 may be absent, so an encoding that stops after tag 8 still
		// decodes.
		this.rawid = _is.readString(0, true);
		this.name = _is.readString(1, true);
		this.shop_no = _is.readString(2, true);
		this.address = _is.readString(3, true);
		this.phone = _is.readString(4, true);
		// The current field value only picks the double overload here; because the tag is
		// required, the decoded value always replaces it.
		this.longitude = _is.read(this.longitude, 5, true);
		this.latitude = _is.read(this.latitude, 6, true);
		this.floor = _is.readString(7, true);
		this.price = _is.read(this.price, 8, true);
		// From here on a missing tag leaves the number at the value passed in, which is the
		// field's current value, so decoding into a reused instance whose sub_type is 4 keeps 4
		// when tag 9 is absent.
		this.sub_type = _is.read(this.sub_type, 9, false);
		this.indoor_poi_type = _is.read(this.indoor_poi_type, 10, false);
		// An optional string whose tag is missing comes back null, which is why writeTo guards
		// tags 11 and 13 to 16 against null.
		this.parking_type = _is.readString(11, false);
		this.st_area = _is.read(this.st_area, 12, false);
		this.poicode = _is.readString(13, false);
		this.cellid = _is.readString(14, false);
		this.cell_area = _is.readString(15, false);
		this.floor_index = _is.readString(16, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Appends each field with its name at the given indent level, in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rawid, "rawid");
		_ds.display(name, "name");
		_ds.display(shop_no, "shop_no");
		_ds.display(address, "address");
		_ds.display(phone, "phone");
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
		_ds.display(floor, "floor");
		_ds.display(price, "price");
		_ds.display(sub_type, "sub_type");
		_ds.display(indoor_poi_type, "indoor_poi_type");
		_ds.display(parking_type, "parking_type");
		_ds.display(st_area, "st_area");
		_ds.display(poicode, "poicode");
		_ds.display(cellid, "cellid");
		_ds.display(cell_area, "cell_area");
		_ds.display(floor_index, "floor_index");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Emits values only; true asks for a separator after each value, and only floor_index, the
		// last one, passes false, so nothing trails it.
		_ds.displaySimple(this.rawid, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.shop_no, true);
		_ds.displaySimple(this.address, true);
		_ds.displaySimple(this.phone, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.floor, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.sub_type, true);
		_ds.displaySimple(this.indoor_poi_type, true);
		_ds.displaySimple(this.parking_type, true);
		_ds.displaySimple(this.st_area, true);
		_ds.displaySimple(this.poicode, true);
		_ds.displaySimple(this.cellid, true);
		_ds.displaySimple(this.cell_area, true);
		_ds.displaySimple(this.floor_index, false);

	}

	/**
	 * Returns a literal name, so moving or renaming the class means editing this string and
	 * fullClassName to match.
	 */
	public String className() {
		return "iShare.IndoorPoiDetail";
	}

	/**
	 * 获取本结构的全名.
	 */
	public String fullClassName() {
		return "iShare.IndoorPoiDetail";
	}

}
