/*
 * Models one order record and serializes it to the JCE tagged binary format: ids, text fields, a
 * city code, validity and status codes, an amount, a pair of coordinates, three time strings, a
 * nested option struct and a response block. writeTo emits the nineteen fields under tags 0
 * through 18 in declaration order, and readFrom reads them back by the same tags. For tags 7 and
 * 18, readFrom passes the static cache instances so the stream knows which struct types to build.
 * The two display methods print the same fields in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poirsqOrderInfo extends JceStruct implements Cloneable {
	public long orderid = 0L;
	/**
	 * String fields default to empty strings while the struct fields poiorderopt and rspMsg
	 * default to null, so a no-argument instance carries empty text but no nested structs.
	 */
	public String user_openid = "";
	public String poitask_rawid = "";
	public int poitask_batchid = 0;
	public String poi_name = "";
	public int city = 0;
	/**
	 * isvalid and order_status are plain int codes; nothing in this class checks their range or
	 * meaning.
	 */
	public int isvalid = 0;
	public poiOrderOpt poiorderopt = null;
	/**
	 * amount is a double and is compared in equals through JceUtil, so it carries floating-point
	 * precision rather than a fixed decimal value.
	 */
	public double amount = 0.0d;
	public int order_status = 0;
	/**
	 * The three zb_ text fields travel under tags 10 to 12 and, like the other strings, are read
	 * back as required strings.
	 */
	public String zb_name = "";
	public String zb_address = "";
	public String zb_phone = "";
	/**
	 * Longitude and latitude are two independent doubles under tags 13 and 14; no range check is
	 * made, so out-of-range values pass through unchanged.
	 */
	public double user_longitude = 0.0d;
	public double user_latitude = 0.0d;
	/**
	 * The three time fields are kept as text and never parsed, so their format is whatever the
	 * sender supplied.
	 */
	public String create_time = "";
	public String upload_time = "";
	public String check_time = "";
	public rspInfo rspMsg = null;

	public poirsqOrderInfo() {
	}

	/**
	 * Assigns every field as given, with no null checks, so passing null strings leaves fields
	 * null, unlike the no-argument constructor's empty strings.
	 */
	public poirsqOrderInfo(long orderid, String user_openid, String poitask_rawid, int poitask_batchid, String poi_name, int city, int isvalid, poiOrderOpt poiorderopt, double amount, int order_status, String zb_name, String zb_address, String zb_phone, double user_longitude, double user_latitude, String create_time, String upload_time, String check_time, rspInfo rspMsg) {
		this.orderid = orderid;
		this.user_openid = user_openid;
		this.poitask_rawid = poitask_rawid;
		this.poitask_batchid = poitask_batchid;
		this.poi_name = poi_name;
		this.city = city;
		this.isvalid = isvalid;
		this.poiorderopt = poiorderopt;
		this.amount = amount;
		this.order_status = order_status;
		this.zb_name = zb_name;
		this.zb_address = zb_address;
		this.zb_phone = zb_phone;
		this.user_longitude = user_longitude;
		this.user_latitude = user_latitude;
		this.create_time = create_time;
		this.upload_time = upload_time;
		this.check_time = check_time;
		this.rspMsg = rspMsg;
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public String getUser_openid() {
		return user_openid;
	}

	public void setUser_openid(String user_openid) {
		this.user_openid = user_openid;
	}

	public String getPoitask_rawid() {
		return poitask_rawid;
	}

	public void setPoitask_rawid(String poitask_rawid) {
		this.poitask_rawid = poitask_rawid;
	}

	public int getPoitask_batchid() {
		return poitask_batchid;
	}

	public void setPoitask_batchid(int poitask_batchid) {
		this.poitask_batchid = poitask_batchid;
	}

	public String getPoi_name() {
		return poi_name;
	}

	public void setPoi_name(String poi_name) {
		this.poi_name = poi_name;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public poiOrderOpt getPoiorderopt() {
		return poiorderopt;
	}

	public void setPoiorderopt(poiOrderOpt poiorderopt) {
		this.poiorderopt = poiorderopt;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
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

	public double getUser_longitude() {
		return user_longitude;
	}

	public void setUser_longitude(double user_longitude) {
		this.user_longitude = user_longitude;
	}

	public double getUser_latitude() {
		return user_latitude;
	}

	public void setUser_latitude(double user_latitude) {
		this.user_latitude = user_latitude;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o) {
		if (o == null) return false;
		poirsqOrderInfo tmp = (poirsqOrderInfo) o;
		return
				JceUtil.equals(this.orderid, tmp.orderid)
						&&
						JceUtil.equals(this.user_openid, tmp.user_openid)
						&&
						JceUtil.equals(this.poitask_rawid, tmp.poitask_rawid)
						&&
						JceUtil.equals(this.poitask_batchid, tmp.poitask_batchid)
						&&
						JceUtil.equals(this.poi_name, tmp.poi_name)
						&&
						JceUtil.equals(this.city, tmp.city)
						&&
						JceUtil.equals(this.isvalid, tmp.isvalid)
						&&
						JceUtil.equals(this.poiorderopt, tmp.poiorderopt)
						&&
						JceUtil.equals(this.amount, tmp.amount)
						&&
						JceUtil.equals(this.order_status, tmp.order_status)
						&&
						JceUtil.equals(this.zb_name, tmp.zb_name)
						&&
						JceUtil.equals(this.zb_address, tmp.zb_address)
						&&
						JceUtil.equals(this.zb_phone, tmp.zb_phone)
						&&
						JceUtil.equals(this.user_longitude, tmp.user_longitude)
						&&
						JceUtil.equals(this.user_latitude, tmp.user_latitude)
						&&
						JceUtil.equals(this.create_time, tmp.create_time)
						&&
						JceUtil.equals(this.upload_time, tmp.upload_time)
						&&
						JceUtil.equals(this.check_time, tmp.check_time)
						&&
						JceUtil.equals(this.rspMsg, tmp.rspMsg)
						;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = (Object) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Tags run 0 to 18 in declaration order; a new field needs the next free tag here and the same
	 * tag in readFrom, and an existing tag must not be reused for a different type.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(orderid, 0);
		_os.write(user_openid, 1);
		_os.write(poitask_rawid, 2);
		_os.write(poitask_batchid, 3);
		_os.write(poi_name, 4);
		_os.write(city, 5);
		_os.write(isvalid, 6);
		_os.write(poiorderopt, 7);
		_os.write(amount, 8);
		_os.write(order_status, 9);
		_os.write(zb_name, 10);
		_os.write(zb_address, 11);
		_os.write(zb_phone, 12);
		_os.write(user_longitude, 13);
		_os.write(user_latitude, 14);
		_os.write(create_time, 15);
		_os.write(upload_time, 16);
		_os.write(check_time, 17);
		_os.write(rspMsg, 18);

	}

	/**
	 * Shared prototype for reading tag 7; it is passed to the stream to indicate the struct type,
	 * and readFrom assigns whatever the stream returns into poiorderopt.
	 */
	static poiOrderOpt cache_poiorderopt;

	static {
		cache_poiorderopt = new poiOrderOpt();
	}
	/**
	 * Shared prototype for tag 18, the response block, used the same way as cache_poiorderopt.
	 */
	static rspInfo cache_rspMsg;

	static {
		cache_rspMsg = new rspInfo();
	}

	/**
	 * Strings use readString, which needs no prototype, while numeric reads pass the current field
	 * value so Java picks the matching typed overload; all nineteen tags are required.
	 */
	public void readFrom(JceInputStream _is) {
		orderid = (long) _is.read(orderid, 0, true);
		user_openid = (String) _is.readString(1, true);
		poitask_rawid = (String) _is.readString(2, true);
		poitask_batchid = (int) _is.read(poitask_batchid, 3, true);
		poi_name = (String) _is.readString(4, true);
		city = (int) _is.read(city, 5, true);
		isvalid = (int) _is.read(isvalid, 6, true);
		poiorderopt = (poiOrderOpt) _is.read(cache_poiorderopt, 7, true);
		amount = (double) _is.read(amount, 8, true);
		order_status = (int) _is.read(order_status, 9, true);
		zb_name = (String) _is.readString(10, true);
		zb_address = (String) _is.readString(11, true);
		zb_phone = (String) _is.readString(12, true);
		// Longitude comes from tag 13 and latitude from tag 14, matching writeTo; changing the
		// tags on only one side would swap the coordinates.
		user_longitude = (double) _is.read(user_longitude, 13, true);
		user_latitude = (double) _is.read(user_latitude, 14, true);
		create_time = (String) _is.readString(15, true);
		upload_time = (String) _is.readString(16, true);
		check_time = (String) _is.readString(17, true);
		rspMsg = (rspInfo) _is.read(cache_rspMsg, 18, true);

	}

	/**
	 * Labels each value with its field name, which makes this form easier to read than
	 * displaySimple when comparing two orders.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(user_openid, "user_openid");
		_ds.display(poitask_rawid, "poitask_rawid");
		_ds.display(poitask_batchid, "poitask_batchid");
		_ds.display(poi_name, "poi_name");
		_ds.display(city, "city");
		_ds.display(isvalid, "isvalid");
		_ds.display(poiorderopt, "poiorderopt");
		_ds.display(amount, "amount");
		_ds.display(order_status, "order_status");
		_ds.display(zb_name, "zb_name");
		_ds.display(zb_address, "zb_address");
		_ds.display(zb_phone, "zb_phone");
		_ds.display(user_longitude, "user_longitude");
		_ds.display(user_latitude, "user_latitude");
		_ds.display(create_time, "create_time");
		_ds.display(upload_time, "upload_time");
		_ds.display(check_time, "check_time");
		_ds.display(rspMsg, "rspMsg");

	}

	/**
	 * Prints bare values in declaration order with no names; every field passes true for the
	 * separator except the final rspMsg.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(user_openid, true);
		_ds.displaySimple(poitask_rawid, true);
		_ds.displaySimple(poitask_batchid, true);
		_ds.displaySimple(poi_name, true);
		_ds.displaySimple(city, true);
		_ds.displaySimple(isvalid, true);
		_ds.displaySimple(poiorderopt, true);
		_ds.displaySimple(amount, true);
		_ds.displaySimple(order_status, true);
		_ds.displaySimple(zb_name, true);
		_ds.displaySimple(zb_address, true);
		_ds.displaySimple(zb_phone, true);
		_ds.displaySimple(user_longitude, true);
		_ds.displaySimple(user_latitude, true);
		_ds.displaySimple(create_time, true);
		_ds.displaySimple(upload_time, true);
		_ds.displaySimple(check_time, true);
		_ds.displaySimple(rspMsg, false);

	}

	/**
	 * Both name methods return the same package-qualified name.
	 */
	public String className() {
			return "iShare.poirsqOrderInfo";
	}

	public String fullClassName() {
			return "iShare.poirsqOrderInfo";
	}

}
