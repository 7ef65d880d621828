/*
 * Carries one point record (text details, a coordinate pair, a price and a task type) and moves it
 * through the Jce tag stream. writeTo emits the eleven fields under tags 0 to 10 in declaration
 * order, and readFrom reads the same tags back. The two tag lists must stay in step for a record
 * to survive a round trip. display and displaySimple render the same fields into a caller's
 * StringBuilder, one labelled and one compact.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * <br><b>功能:</b>数据模型
 **/
public final class shineiPOI extends JceStruct implements Cloneable {

	/** 唯一编号 */
	public String rawid = "";

	/** 门店名称 */
	public String name = "";

	/** 商铺号 */
	public String shop_no = "";

	/** 门店地址 */
	public String address = "";

	/** 门店电话 */
	public String phone = "";

	/** 门店价格文本 */
	public String price_string = "";

	/** 门店经度 */
	public double longitude = 0;

	/** 门店纬度 */
	public double latitude = 0;

	/** 楼层信息 */
	public String floor = "";

	/** 任务价格 */
	public double price = 0;

	/** 任务类型 */
	public int taskType = 0;

	public shineiPOI() {
	}

	/**
	 * Stores each argument as given, with no null checks or copying, so passing null for a string
	 * replaces its empty-string default and that null is what writeTo later receives.
	 */
	public shineiPOI(String rawid, String name, String shop_no, String address, String phone, String price_string, double longitude, double latitude, String floor, double price, int taskType) {
		this.rawid = rawid;
		this.name = name;
		this.shop_no = shop_no;
		this.address = address;
		this.phone = phone;
		this.price_string = price_string;
		this.longitude = longitude;
		this.latitude = latitude;
		this.floor = floor;
		this.price = price;
		this.taskType = taskType;
	}

	public String getRawid() {
		return rawid;
	}

	public void setRawid(String rawid) {
		this.rawid = rawid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShop_no() {
		return shop_no;
	}

	public void setShop_no(String shop_no) {
		this.shop_no = shop_no;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPrice_string() {
		return price_string;
	}

	public void setPrice_string(String price_string) {
		this.price_string = price_string;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		shineiPOI other = (shineiPOI) o;
		// Two records are equal only when all eleven fields match pairwise through JceUtil.equals;
		// adding or removing a field means updating this chain, writeTo, readFrom and both display
		// methods together.
		return (JceUtil.equals(this.rawid, other.rawid))
			&& (JceUtil.equals(this.name, other.name))
			&& (JceUtil.equals(this.shop_no, other.shop_no))
			&& (JceUtil.equals(this.address, other.address))
			&& (JceUtil.equals(this.phone, other.phone))
			&& (JceUtil.equals(this.price_string, other.price_string))
			&& (JceUtil.equals(this.longitude, other.longitude))
			&& (JceUtil.equals(this.latitude, other.latitude))
			&& (JceUtil.equals(this.floor, other.floor))
			&& (JceUtil.equals(this.price, other.price))
			&& (JceUtil.equals(this.taskType, other.taskType));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow field copy; since every field here is a primitive or an
			// immutable String, the copy shares no mutable state with the original.
			o = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			// 不可能走到这步
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers are the wire contract: each field keeps the tag readFrom uses, so
		// renumbering or reordering here without matching readFrom breaks decoding of existing
		// data.
		_os.write(rawid, 0);
		_os.write(name, 1);
		_os.write(shop_no, 2);
		_os.write(address, 3);
		_os.write(phone, 4);
		_os.write(price_string, 5);
		_os.write(longitude, 6);
		_os.write(latitude, 7);
		_os.write(floor, 8);
		_os.write(price, 9);
		_os.write(taskType, 10);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 9 are read as required and tag 10 as optional; the numeric reads pass the
		// field's current value as the fallback for an absent optional tag.
		this.rawid = _is.readString(0, true);
		this.name = _is.readString(1, true);
		this.shop_no = _is.readString(2, true);
		this.address = _is.readString(3, true);
		this.phone = _is.readString(4, true);
		this.price_string = _is.readString(5, true);
		this.longitude = _is.read(longitude, 6, true);
		this.latitude = _is.read(latitude, 7, true);
		this.floor = _is.readString(8, true);
		this.price = _is.read(price, 9, true);
		// For example, decoding data without tag 10 into a fresh record leaves taskType at 0, but
		// decoding it into a reused record whose taskType is 3 keeps 3.
		this.taskType = _is.read(taskType, 10, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Each field is written with its name as label, in the same order as the wire tags, at the
		// nesting depth given by _level.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rawid, "rawid");
		_ds.display(name, "name");
		_ds.display(shop_no, "shop_no");
		_ds.display(address, "address");
		_ds.display(phone, "phone");
		_ds.display(price_string, "price_string");
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
		_ds.display(floor, "floor");
		_ds.display(price, "price");
		_ds.display(taskType, "taskType");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Values are written without labels; every call but the last passes true so a separator
		// follows, and taskType passes false so the output ends without one.
		_ds.displaySimple(rawid, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(shop_no, true);
		_ds.displaySimple(address, true);
		_ds.displaySimple(phone, true);
		_ds.displaySimple(price_string, true);
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(latitude, true);
		_ds.displaySimple(floor, true);
		_ds.displaySimple(price, true);
		_ds.displaySimple(taskType, false);
	}

	public String className() {
		// Both name methods return the same fully qualified literal, so it has to be edited by
		// hand if the class is renamed or moved to another package.
		return "ralsaRix.shineiPOI";
	}

	public String fullClassName() {
		return "ralsaRix.shineiPOI";
	}
}
