/*
 * Carries one order record (ids, location, amounts, status, timestamps, pictures and a nested
 * rspInfo) and converts it to and from the JCE tagged binary form. writeTo emits the 25 fields
 * under tags 0 to 24, and readFrom reads the same tags in the same order, so the two methods must
 * be edited together. Tags 0 to 16 are required when reading and tags 17 to 24 are optional;
 * writeTo skips the optional string fields when they are null. Two static caches, a one-element
 * poiPicture list and an rspInfo, are shared by all readFrom calls as type templates for the list
 * and the nested struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * clone is a shallow Object copy, so the pictures list and rspMsg are shared between the copy and
 * the original.
 */
public final class ridePoiRsqOrderInfo extends JceStruct implements Cloneable {

	/**
	 * Template list used when decoding tag 9. It is shared by every instance, and the poiPicture
	 * added in the static block below is what shows the stream which element type to build.
	 */
	static ArrayList<poiPicture> cache_pictures = new ArrayList<poiPicture>();
	static {
		// Runs at class initialization, before any readFrom call can use the list.
		poiPicture tmp = new poiPicture();
		cache_pictures.add(tmp);
	}
	/**
	 * Assigned in the static block that follows writeTo, and used as the type template when
	 * readFrom decodes tag 16.
	 */
	static rspInfo cache_rspMsg;

	public String taskid = "";
	public String user_openid = "";
	public String poi_name = "";
	/**
	 * Numeric fields default to zero and string fields to empty; pictures and rspMsg are the only
	 * fields that start null.
	 */
	public int city = 0;
	public int isvalid = 0;
	public double amount = 0.0;
	public int order_status = 0;
	public String comments = "";
	public String check_reason = "";
	/**
	 * readFrom replaces this reference with the list the stream builds, never with cache_pictures
	 * itself.
	 */
	public ArrayList<poiPicture> pictures = null;
	public double user_longitude = 0.0;
	public int taskType = 0;
	public double user_latitude = 0.0;
	public String upload_time = "";
	public String check_time = "";
	public String create_time = "";
	public rspInfo rspMsg = null;
	/**
	 * The fields from here through poitask_batchid map to tags 17 to 24, the optional tail of the
	 * layout.
	 */
	public String zb_address = "";
	public String zb_phone = "";
	public String zb_name = "";
	public String amount_string = "";
	public String belongto = "";
	/**
	 * A double at tag 22; unlike amount at tag 5, it is optional when read.
	 */
	public double bonus = 0.0;
	public String poitask_rawid = "";
	public int poitask_batchid = 0;

	public ridePoiRsqOrderInfo() {
	}

	/**
	 * Takes all 25 fields in tag order and stores each reference as given, so pictures and rspMsg
	 * stay shared with the caller.
	 */
	public ridePoiRsqOrderInfo(String taskid, String user_openid, String poi_name, int city, int isvalid, double amount, int order_status, String comments,
			String check_reason, ArrayList<poiPicture> pictures, double user_longitude, int taskType, double user_latitude,
			String upload_time, String check_time, String create_time, rspInfo rspMsg, String zb_address, String zb_phone,
			String zb_name, String amount_string, String belongto, double bonus, String poitask_rawid, int poitask_batchid) {
		this.taskid = taskid;
		this.user_openid = user_openid;
		this.poi_name = poi_name;
		this.city = city;
		this.isvalid = isvalid;
		this.amount = amount;
		this.order_status = order_status;
		this.comments = comments;
		this.check_reason = check_reason;
		this.pictures = pictures;
		this.user_longitude = user_longitude;
		this.taskType = taskType;
		this.user_latitude = user_latitude;
		this.upload_time = upload_time;
		this.check_time = check_time;
		this.create_time = create_time;
		this.rspMsg = rspMsg;
		this.zb_address = zb_address;
		this.zb_phone = zb_phone;
		this.zb_name = zb_name;
		this.amount_string = amount_string;
		this.belongto = belongto;
		this.bonus = bonus;
		this.poitask_rawid = poitask_rawid;
		this.poitask_batchid = poitask_batchid;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getUser_openid() {
		return user_openid;
	}

	public void setUser_openid(String user_openid) {
		this.user_openid = user_openid;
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

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getCheck_reason() {
		return check_reason;
	}

	public void setCheck_reason(String check_reason) {
		this.check_reason = check_reason;
	}

	public ArrayList<poiPicture> getPictures() {
		return pictures;
	}

	public void setPictures(ArrayList<poiPicture> pictures) {
		this.pictures = pictures;
	}

	public double getUser_longitude() {
		return user_longitude;
	}

	public void setUser_longitude(double user_longitude) {
		this.user_longitude = user_longitude;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public double getUser_latitude() {
		return user_latitude;
	}

	public void setUser_latitude(double user_latitude) {
		this.user_latitude = user_latitude;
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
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

	public String getZb_name() {
		return zb_name;
	}

	public void setZb_name(String zb_name) {
		this.zb_name = zb_name;
	}

	public String getAmount_string() {
		return amount_string;
	}

	public void setAmount_string(String amount_string) {
		this.amount_string = amount_string;
	}

	public String getBelongto() {
		return belongto;
	}

	public void setBelongto(String belongto) {
		this.belongto = belongto;
	}

	public double getBonus() {
		return bonus;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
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

	/**
	 * True only when every one of the 25 fields matches through JceUtil.equals, checked in tag
	 * order, so the first mismatch ends the comparison.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		ridePoiRsqOrderInfo o = (ridePoiRsqOrderInfo) other;
		return (JceUtil.equals(taskid, o.taskid))
				&& (JceUtil.equals(user_openid, o.user_openid))
				&& (JceUtil.equals(poi_name, o.poi_name))
				&& (JceUtil.equals(city, o.city))
				&& (JceUtil.equals(isvalid, o.isvalid))
				&& (JceUtil.equals(amount, o.amount))
				&& (JceUtil.equals(order_status, o.order_status))
				&& (JceUtil.equals(comments, o.comments))
				&& (JceUtil.equals(check_reason, o.check_reason))
				&& (JceUtil.equals(pictures, o.pictures))
				&& (JceUtil.equals(user_longitude, o.user_longitude))
				&& (JceUtil.equals(taskType, o.taskType))
				&& (JceUtil.equals(user_latitude, o.user_latitude))
				&& (JceUtil.equals(upload_time, o.upload_time))
				&& (JceUtil.equals(check_time, o.check_time))
				&& (JceUtil.equals(create_time, o.create_time))
				&& (JceUtil.equals(rspMsg, o.rspMsg))
				&& (JceUtil.equals(zb_address, o.zb_address))
				&& (JceUtil.equals(zb_phone, o.zb_phone))
				&& (JceUtil.equals(zb_name, o.zb_name))
				&& (JceUtil.equals(amount_string, o.amount_string))
				&& (JceUtil.equals(belongto, o.belongto))
				&& (JceUtil.equals(bonus, o.bonus))
				&& (JceUtil.equals(poitask_rawid, o.poitask_rawid))
				&& (JceUtil.equals(poitask_batchid, o.poitask_batchid));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Tags 0 to 16 are written unconditionally in ascending order, and each tag number must match
	 * the one readFrom uses for that field.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(taskid, 0);
		_os.write(user_openid, 1);
		_os.write(poi_name, 2);
		_os.write(city, 3);
		_os.write(isvalid, 4);
		_os.write(amount, 5);
		_os.write(order_status, 6);
		_os.write(comments, 7);
		_os.write(check_reason, 8);
		_os.write(pictures, 9);
		_os.write(user_longitude, 10);
		_os.write(taskType, 11);
		_os.write(user_latitude, 12);
		_os.write(upload_time, 13);
		_os.write(check_time, 14);
		_os.write(create_time, 15);
		_os.write(rspMsg, 16);
		// The optional strings in tags 17 to 21 and 23 are emitted only when non-null, so a null
		// leaves that tag absent and readFrom's optional read covers the gap.
		if (zb_address != null) {
			_os.write(zb_address, 17);
		}
		// For example, with zb_phone null and zb_name set, the output goes from tag 17 straight to
		// tag 19.
		if (zb_phone != null) {
			_os.write(zb_phone, 18);
		}
		if (zb_name != null) {
			_os.write(zb_name, 19);
		}
		if (amount_string != null) {
			_os.write(amount_string, 20);
		}
		if (belongto != null) {
			_os.write(belongto, 21);
		}
		// bonus and poitask_batchid are primitives and cannot be null, so tags 22 and 24 are
		// always written even though readFrom treats them as optional.
		_os.write(bonus, 22);
		if (poitask_rawid != null) {
			_os.write(poitask_rawid, 23);
		}
		_os.write(poitask_batchid, 24);
	}

	static {
		// Runs at class initialization, after the cache_pictures block, so both templates exist
		// before the first readFrom.
		cache_rspMsg = new rspInfo();
	}

	/**
	 * Reads tags 0 to 24 in the order writeTo used, the first 17 with the required flag true and
	 * the rest with false.
	 */
	public void readFrom(JceInputStream _is) {
		this.taskid = _is.readString(0, true);
		this.user_openid = _is.readString(1, true);
		this.poi_name = _is.readString(2, true);
		// For numeric tags the current field value is passed as the type hint and the result is
		// cast back; on a fresh instance the hint is 0 or 0.0.
		this.city = (int) _is.read(this.city, 3, true);
		this.isvalid = (int) _is.read(this.isvalid, 4, true);
		this.amount = (double) _is.read(this.amount, 5, true);
		this.order_status = (int) _is.read(this.order_status, 6, true);
		this.comments = _is.readString(7, true);
		this.check_reason = _is.readString(8, true);
		// Decodes tag 9 with the shared one-element cache_pictures as its template, and the
		// unchecked cast expects the stream to return an ArrayList.
		this.pictures = (ArrayList<poiPicture>) _is.read(cache_pictures, 9, true);
		this.user_longitude = (double) _is.read(this.user_longitude, 10, true);
		this.taskType = (int) _is.read(this.taskType, 11, true);
		this.user_latitude = (double) _is.read(this.user_latitude, 12, true);
		this.upload_time = _is.readString(13, true);
		this.check_time = _is.readString(14, true);
		this.create_time = _is.readString(15, true);
		// The shared cache_rspMsg only guides decoding; the field gets the object the stream
		// returns.
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 16, true);
		// Optional reads start here, so a peer that sends only tags 0 to 16 still decodes.
		this.zb_address = _is.readString(17, false);
		this.zb_phone = _is.readString(18, false);
		this.zb_name = _is.readString(19, false);
		this.amount_string = _is.readString(20, false);
		this.belongto = _is.readString(21, false);
		// If tag 22 is absent, the current bonus passed in is the value the field keeps, which is
		// 0.0 on a fresh instance.
		this.bonus = (double) _is.read(this.bonus, 22, false);
		this.poitask_rawid = _is.readString(23, false);
		this.poitask_batchid = (int) _is.read(this.poitask_batchid, 24, false);
	}

	/**
	 * Appends each field with its name, in tag order, at the given indentation level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(taskid, "taskid");
		_ds.display(user_openid, "user_openid");
		_ds.display(poi_name, "poi_name");
		_ds.display(city, "city");
		_ds.display(isvalid, "isvalid");
		_ds.display(amount, "amount");
		_ds.display(order_status, "order_status");
		_ds.display(comments, "comments");
		_ds.display(check_reason, "check_reason");
		_ds.display(pictures, "pictures");
		_ds.display(user_longitude, "user_longitude");
		_ds.display(taskType, "taskType");
		_ds.display(user_latitude, "user_latitude");
		_ds.display(upload_time, "upload_time");
		_ds.display(check_time, "check_time");
		_ds.display(create_time, "create_time");
		_ds.display(rspMsg, "rspMsg");
		_ds.display(zb_address, "zb_address");
		_ds.display(zb_phone, "zb_phone");
		_ds.display(zb_name, "zb_name");
		_ds.display(amount_string, "amount_string");
		_ds.display(belongto, "belongto");
		_ds.display(bonus, "bonus");
		_ds.display(poitask_rawid, "poitask_rawid");
		_ds.display(poitask_batchid, "poitask_batchid");
	}

	/**
	 * The compact form prints values only, in tag order, with flag true for every field except
	 * poitask_batchid, the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(taskid, true);
		_ds.displaySimple(user_openid, true);
		_ds.displaySimple(poi_name, true);
		_ds.displaySimple(city, true);
		_ds.displaySimple(isvalid, true);
		_ds.displaySimple(amount, true);
		_ds.displaySimple(order_status, true);
		_ds.displaySimple(comments, true);
		_ds.displaySimple(check_reason, true);
		_ds.displaySimple(pictures, true);
		_ds.displaySimple(user_longitude, true);
		_ds.displaySimple(taskType, true);
		_ds.displaySimple(user_latitude, true);
		_ds.displaySimple(upload_time, true);
		_ds.displaySimple(check_time, true);
		_ds.displaySimple(create_time, true);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(zb_address, true);
		_ds.displaySimple(zb_phone, true);
		_ds.displaySimple(zb_name, true);
		_ds.displaySimple(amount_string, true);
		_ds.displaySimple(belongto, true);
		_ds.displaySimple(bonus, true);
		_ds.displaySimple(poitask_rawid, true);
		_ds.displaySimple(poitask_batchid, false);
	}

	/**
	 * className and fullClassName return the same package-qualified name.
	 */
	public String className() {
		return "ralsaRix.ridePoiRsqOrderInfo";
	}

	public String fullClassName() {
		return "ralsaRix.ridePoiRsqOrderInfo";
	}
}
