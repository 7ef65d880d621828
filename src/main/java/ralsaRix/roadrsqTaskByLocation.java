/*
 * Holds one record of 35 public fields and moves it through the JCE tagged binary format. writeTo
 * emits each field under a fixed tag from 0 to 34, and readFrom reads the same tags back, in the
 * same order, into this object. Tags 0 through 10 are read as required and the rest as optional;
 * writeTo leaves out several of the optional ones when the field is null. Decoding the Point
 * lists, the single Point and the balance info relies on static cache_ prototypes that the static
 * initializer builds once. equals, display and displaySimple walk the same field list, so a new
 * field must be added to each of them and given a new tag.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Declared final, so no subclass can add fields to this tag layout; implementing Cloneable is what
 * lets clone reach super.clone.
 */
public final class roadrsqTaskByLocation extends JceStruct implements Cloneable {
	/**
	 * Sets every String to the empty string and every list, Point and balance info to null. A
	 * fresh instance written at once therefore emits empty strings for the string tags and skips
	 * the null optional objects at tags 11, 22 to 25 and 32.
	 */
	public roadrsqTaskByLocation() {
		this.roadid = "";
		this.name = "";
		this.amount = 0.0D;
		this.amount_string = "";
		this.price = 0.0D;
		this.price_string = "";
		this.vpointlist = null;
		this.islock = 0;
		this.duration = "";
		this.orderid = "";
		this.citycode = 0;
		this.direction_mark = null;
		this.roadCount = 0;
		this.longitude = 0.0D;
		this.latitude = 0.0D;
		this.valid_time = "";
		this.estimatedPointNum = 0;
		this.type = 0;
		this.packet_base_price_string = "";
		this.packet_street_count = 0;
		this.packet_string_length = 0.0D;
		this.packetid = "";
		this.boundary = null;
		this.vdirection_pointlist = null;
		this.isCanSubmit = 0;
		this.no_judge_point_list = null;
		this.noNeedEdit = false;
		this.isAllowed = false;
		this.errorCode = 0;
		this.content_first = "";
		this.content_second = "";
		this.content_third = "";
		this.balance_info = null;
		this.craft_type = 0;
		this.key_points = "";
	}
	/**
	 * First resets every field to the same defaults as the no-argument constructor, then
	 * overwrites all 35 from the arguments, so the resets have no lasting effect. A null argument
	 * is stored as null, and lists and structs are kept by reference rather than copied.
	 */
	public roadrsqTaskByLocation(String roadid, String name, double amount, String amount_string, double price, String price_string, ArrayList<Point> vpointlist, int islock, String duration, String orderid, int citycode, Point direction_mark, int roadCount, double longitude, double latitude, String valid_time, int estimatedPointNum, int type, String packet_base_price_string, int packet_street_count, double packet_string_length, String packetid, ArrayList<Point> boundary, ArrayList<Point> vdirection_pointlist, int isCanSubmit, ArrayList<Point> no_judge_point_list, boolean noNeedEdit, boolean isAllowed, int errorCode, String content_first, String content_second, String content_third, streetOrderBalanceInfo balance_info, int craft_type, String key_points) {
		this.roadid = "";
		this.name = "";
		this.amount = 0.0D;
		this.amount_string = "";
		this.price = 0.0D;
		this.price_string = "";
		this.vpointlist = null;
		this.islock = 0;
		this.duration = "";
		this.orderid = "";
		this.citycode = 0;
		this.direction_mark = null;
		this.roadCount = 0;
		this.longitude = 0.0D;
		this.latitude = 0.0D;
		this.valid_time = "";
		this.estimatedPointNum = 0;
		this.type = 0;
		this.packet_base_price_string = "";
		this.packet_street_count = 0;
		this.packet_string_length = 0.0D;
		this.packetid = "";
		this.boundary = null;
		this.vdirection_pointlist = null;
		this.isCanSubmit = 0;
		this.no_judge_point_list = null;
		this.noNeedEdit = false;
		this.isAllowed = false;
		this.errorCode = 0;
		this.content_first = "";
		this.content_second = "";
		this.content_third = "";
		this.balance_info = null;
		this.craft_type = 0;
		this.key_points = "";	
		// Arguments are assigned in field declaration order, which is also the wire tag order 0 to
		// 34.
		this.roadid = roadid; 
		this.name = name; 
		this.amount = amount; 
		this.amount_string = amount_string; 
		this.price = price; 
		this.price_string = price_string; 
		this.vpointlist = vpointlist; 
		this.islock = islock; 
		this.duration = duration; 
		this.orderid = orderid; 
		this.citycode = citycode; 
		this.direction_mark = direction_mark; 
		this.roadCount = roadCount; 
		this.longitude = longitude; 
		this.latitude = latitude; 
		this.valid_time = valid_time; 
		this.estimatedPointNum = estimatedPointNum; 
		this.type = type; 
		this.packet_base_price_string = packet_base_price_string; 
		this.packet_street_count = packet_street_count; 
		this.packet_string_length = packet_string_length; 
		this.packetid = packetid; 
		this.boundary = boundary; 
		this.vdirection_pointlist = vdirection_pointlist; 
		this.isCanSubmit = isCanSubmit; 
		this.no_judge_point_list = no_judge_point_list; 
		this.noNeedEdit = noNeedEdit; 
		this.isAllowed = isAllowed; 
		this.errorCode = errorCode; 
		this.content_first = content_first; 
		this.content_second = content_second; 
		this.content_third = content_third; 
		this.balance_info = balance_info; 
		this.craft_type = craft_type; 
		this.key_points = key_points; 
	}
	
	/**
	 * Two records are equal when all 35 fields match under JceUtil.equals; the checks run in
	 * declaration order and stop at the first mismatch. A null argument gives false.
	 */
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		roadrsqTaskByLocation t = (roadrsqTaskByLocation) o;
		return (JceUtil.equals(this.roadid, t.roadid)) && (JceUtil.equals(this.name, t.name)) && 
			(JceUtil.equals(this.amount, t.amount)) && (JceUtil.equals(this.amount_string, t.amount_string)) && 
			(JceUtil.equals(this.price, t.price)) && (JceUtil.equals(this.price_string, t.price_string)) && 
			(JceUtil.equals(this.vpointlist, t.vpointlist)) && (JceUtil.equals(this.islock, t.islock)) && 
			(JceUtil.equals(this.duration, t.duration)) && (JceUtil.equals(this.orderid, t.orderid)) && 
			(JceUtil.equals(this.citycode, t.citycode)) && (JceUtil.equals(this.direction_mark, t.direction_mark)) && 
			(JceUtil.equals(this.roadCount, t.roadCount)) && (JceUtil.equals(this.longitude, t.longitude)) && 
			(JceUtil.equals(this.latitude, t.latitude)) && (JceUtil.equals(this.valid_time, t.valid_time)) && 
			(JceUtil.equals(this.estimatedPointNum, t.estimatedPointNum)) && (JceUtil.equals(this.type, t.type)) && 
			(JceUtil.equals(this.packet_base_price_string, t.packet_base_price_string)) && (JceUtil.equals(this.packet_street_count, t.packet_street_count)) && 
			(JceUtil.equals(this.packet_string_length, t.packet_string_length)) && (JceUtil.equals(this.packetid, t.packetid)) && 
			(JceUtil.equals(this.boundary, t.boundary)) && (JceUtil.equals(this.vdirection_pointlist, t.vdirection_pointlist)) && 
			(JceUtil.equals(this.isCanSubmit, t.isCanSubmit)) && (JceUtil.equals(this.no_judge_point_list, t.no_judge_point_list)) && 
			(JceUtil.equals(this.noNeedEdit, t.noNeedEdit)) && (JceUtil.equals(this.isAllowed, t.isAllowed)) && 
			(JceUtil.equals(this.errorCode, t.errorCode)) && (JceUtil.equals(this.content_first, t.content_first)) && 
			(JceUtil.equals(this.content_second, t.content_second)) && (JceUtil.equals(this.content_third, t.content_third)) && 
			(JceUtil.equals(this.balance_info, t.balance_info)) && (JceUtil.equals(this.craft_type, t.craft_type)) && 
			(JceUtil.equals(this.key_points, t.key_points));
	}

	/**
	 * Every call returns 0, which keeps equal records with equal hashes but puts all of them in
	 * one hash bucket. Before returning, it throws and catches an exception only to print its
	 * stack trace.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the result of super.clone, or null if that throws CloneNotSupportedException. The
	 * copy's fields are assigned from the original, so the lists, Points and balance info are
	 * shared with it rather than duplicated.
	 */
	public Object clone() {
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Writes fields in tag order 0 to 34. The tag numbers are the wire contract with whatever
	 * reads this data, so they must stay stable and agree with readFrom.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.roadid, 0);
		_os.write(this.name, 1);
		_os.write(this.amount, 2);
		_os.write(this.amount_string, 3);
		_os.write(this.price, 4);
		_os.write(this.price_string, 5);
		_os.write(this.vpointlist, 6);
		_os.write(this.islock, 7);
		_os.write(this.duration, 8);
		_os.write(this.orderid, 9);
		_os.write(this.citycode, 10);
		// From tag 11 on, each object-typed field is written only when non-null, so a null field
		// is simply absent from the stream.
		if(this.direction_mark != null) {
			_os.write(this.direction_mark, 11);
		}
		// Primitive fields have no null state, so they are written on every call, whether their
		// tag is required or optional on read.
		_os.write(this.roadCount, 12);
		_os.write(this.longitude, 13);
		_os.write(this.latitude, 14);
		// String fields from tag 15 on are guarded by a null check; the strings at tags 0 to 10
		// are written without one.
		if(this.valid_time != null) {
			_os.write(this.valid_time, 15);
		}
		_os.write(this.estimatedPointNum, 16);
		_os.write(this.type, 17);
		if(this.packet_base_price_string != null) {
			_os.write(this.packet_base_price_string, 18);
		}
		_os.write(this.packet_street_count, 19);
		_os.write(this.packet_string_length, 20);
		if(this.packetid != null) {
			_os.write(this.packetid, 21);
		}
		if(this.boundary != null) {
			_os.write(this.boundary, 22);
		}
		if(this.vdirection_pointlist != null) {
			_os.write(this.vdirection_pointlist, 23);
		}
		_os.write(this.isCanSubmit, 24);
		if(this.no_judge_point_list != null) {
			_os.write(this.no_judge_point_list, 25);
		}
		// The booleans at tags 26 and 27 go out every time, so a reader sees them even when they
		// are false.
		_os.write(this.noNeedEdit, 26);
		_os.write(this.isAllowed, 27);
		_os.write(this.errorCode, 28);
		if(this.content_first != null) {
			_os.write(this.content_first, 29);
		}
		if(this.content_second != null) {
			_os.write(this.content_second, 30);
		}
		if(this.content_third != null) {
			_os.write(this.content_third, 31);
		}
		if(this.balance_info != null) {
			_os.write(this.balance_info, 32);
		}
		_os.write(this.craft_type, 33);
		// Last tag in the layout. A new field would take tag 35 and be read as optional, so that
		// streams written without it still decode.
		if(this.key_points != null) {
			_os.write(this.key_points, 34);
		}
	}

	/**
	 * Overwrites this object's fields in place from the stream, reading tags in the same order
	 * writeTo wrote them. A missing required tag makes the read fail instead of leaving a default.
	 */
	public void readFrom(JceInputStream _is) {
		this.roadid = _is.readString(0, true);
		this.name = _is.readString(1, true);
		// For primitives, the current field value is passed as the fallback the stream returns
		// when the tag is missing. With required true that fallback is never used, but for tags 12
		// onward a missing tag keeps the value already in this object.
		this.amount = _is.read(this.amount, 2, true);
		this.amount_string = _is.readString(3, true);
		this.price = _is.read(this.price, 4, true);
		this.price_string = _is.readString(5, true);
		// cache_vpointlist is passed only as a type prototype: its single Point tells the stream
		// how to decode each element of the list at tag 6.
		this.vpointlist = ((ArrayList)_is.read(cache_vpointlist, 6, true));
		this.islock = _is.read(this.islock, 7, true);
		this.duration = _is.readString(8, true);
		this.orderid = _is.readString(9, true);
		this.citycode = _is.read(this.citycode, 10, true);
		// Tag 11 is the first optional tag, so every field from here down may be absent from the
		// stream without an error.
		this.direction_mark = ((Point)_is.read(cache_direction_mark, 11, false));
		this.roadCount = _is.read(this.roadCount, 12, false);
		this.longitude = _is.read(this.longitude, 13, false);
		this.latitude = _is.read(this.latitude, 14, false);
		// readString takes no fallback value, so for an absent optional string the field is
		// replaced by whatever the stream returns rather than keeping its old value.
		this.valid_time = _is.readString(15, false);
		this.estimatedPointNum = _is.read(this.estimatedPointNum, 16, false);
		this.type = _is.read(this.type, 17, false);
		this.packet_base_price_string = _is.readString(18, false);
		this.packet_street_count = _is.read(this.packet_street_count, 19, false);
		this.packet_string_length = _is.read(this.packet_string_length, 20, false);
		this.packetid = _is.readString(21, false);
		this.boundary = ((ArrayList)_is.read(cache_boundary, 22, false));
		this.vdirection_pointlist = ((ArrayList)_is.read(cache_vdirection_pointlist, 23, false));
		this.isCanSubmit = _is.read(this.isCanSubmit, 24, false);
		this.no_judge_point_list = ((ArrayList)_is.read(cache_no_judge_point_list, 25, false));
		this.noNeedEdit = _is.read(this.noNeedEdit, 26, false);
		this.isAllowed = _is.read(this.isAllowed, 27, false);
		this.errorCode = _is.read(this.errorCode, 28, false);
		this.content_first = _is.readString(29, false);
		this.content_second = _is.readString(30, false);
		this.content_third = _is.readString(31, false);
		// cache_balance_info serves as the struct prototype for tag 32, as cache_direction_mark
		// does for tag 11.
		this.balance_info = ((streetOrderBalanceInfo)_is.read(cache_balance_info, 32, false));
		this.craft_type = _is.read(this.craft_type, 33, false);
		this.key_points = _is.readString(34, false);
	}

	/**
	 * Appends a readable dump of all 35 fields to _os at nesting depth _level, each labelled by
	 * its field name; nothing is written to any stream.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.roadid, "roadid");
		_ds.display(this.name, "name");
		_ds.display(this.amount, "amount");
		_ds.display(this.amount_string, "amount_string");
		_ds.display(this.price, "price");
		_ds.display(this.price_string, "price_string");
		_ds.display(this.vpointlist, "vpointlist");
		_ds.display(this.islock, "islock");
		_ds.display(this.duration, "duration");
		_ds.display(this.orderid, "orderid");
		_ds.display(this.citycode, "citycode");
		_ds.display(this.direction_mark, "direction_mark");
		_ds.display(this.roadCount, "roadCount");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.valid_time, "valid_time");
		_ds.display(this.estimatedPointNum, "estimatedPointNum");
		_ds.display(this.type, "type");
		_ds.display(this.packet_base_price_string, "packet_base_price_string");
		_ds.display(this.packet_street_count, "packet_street_count");
		_ds.display(this.packet_string_length, "packet_string_length");
		_ds.display(this.packetid, "packetid");
		_ds.display(this.boundary, "boundary");
		_ds.display(this.vdirection_pointlist, "vdirection_pointlist");
		_ds.display(this.isCanSubmit, "isCanSubmit");
		_ds.display(this.no_judge_point_list, "no_judge_point_list");
		_ds.display(this.noNeedEdit, "noNeedEdit");
		_ds.display(this.isAllowed, "isAllowed");
		_ds.display(this.errorCode, "errorCode");
		_ds.display(this.content_first, "content_first");
		_ds.display(this.content_second, "content_second");
		_ds.display(this.content_third, "content_third");
		_ds.display(this.balance_info, "balance_info");
		_ds.display(this.craft_type, "craft_type");
		_ds.display(this.key_points, "key_points");
	}

	/**
	 * Appends the same 35 values without names. Every call but the last passes true so that a
	 * separator follows the value; key_points passes false so the output ends without one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.roadid, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.amount, true);
		_ds.displaySimple(this.amount_string, true);
		_ds.displaySimple(this.price, true);
		_ds.displaySimple(this.price_string, true);
		_ds.displaySimple(this.vpointlist, true);
		_ds.displaySimple(this.islock, true);
		_ds.displaySimple(this.duration, true);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.citycode, true);
		_ds.displaySimple(this.direction_mark, true);
		_ds.displaySimple(this.roadCount, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.valid_time, true);
		_ds.displaySimple(this.estimatedPointNum, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.packet_base_price_string, true);
		_ds.displaySimple(this.packet_street_count, true);
		_ds.displaySimple(this.packet_string_length, true);
		_ds.displaySimple(this.packetid, true);
		_ds.displaySimple(this.boundary, true);
		_ds.displaySimple(this.vdirection_pointlist, true);
		_ds.displaySimple(this.isCanSubmit, true);
		_ds.displaySimple(this.no_judge_point_list, true);
		_ds.displaySimple(this.noNeedEdit, true);
		_ds.displaySimple(this.isAllowed, true);
		_ds.displaySimple(this.errorCode, true);
		_ds.displaySimple(this.content_first, true);
		_ds.displaySimple(this.content_second, true);
		_ds.displaySimple(this.content_third, true);
		_ds.displaySimple(this.balance_info, true);
		_ds.displaySimple(this.craft_type, true);
		_ds.displaySimple(this.key_points, false);
	}

	/**
	 * The accessors below read and write the public fields directly, with no checks or copying. A
	 * list getter hands back the stored list, so changes to it show up in this record and in what
	 * writeTo later sends.
	 */
	public String getRoadid() {
		return this.roadid;
	}

	public void setRoadid(String roadid) {
		this.roadid = roadid;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getAmount() {
		return this.amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getAmount_string() {
		return this.amount_string;
	}

	public void setAmount_string(String amount_string) {
		this.amount_string = amount_string;
	}

	public double getPrice() {
		return this.price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPrice_string() {
		return this.price_string;
	}

	public void setPrice_string(String price_string) {
		this.price_string = price_string;
	}

	public ArrayList<Point> getVpointlist() {
		return this.vpointlist;
	}

	public void setVpointlist(ArrayList<Point> vpointlist) {
		this.vpointlist = vpointlist;
	}

	public int getIslock() {
		return this.islock;
	}

	public void setIslock(int islock) {
		this.islock = islock;
	}

	public String getDuration() {
		return this.duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getOrderid() {
		return this.orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getCitycode() {
		return this.citycode;
	}

	public void setCitycode(int citycode) {
		this.citycode = citycode;
	}

	public Point getDirection_mark() {
		return this.direction_mark;
	}

	public void setDirection_mark(Point direction_mark) {
		this.direction_mark = direction_mark;
	}

	public int getRoadCount() {
		return this.roadCount;
	}

	public void setRoadCount(int roadCount) {
		this.roadCount = roadCount;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getValid_time() {
		return this.valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public int getEstimatedPointNum() {
		return this.estimatedPointNum;
	}

	public void setEstimatedPointNum(int estimatedPointNum) {
		this.estimatedPointNum = estimatedPointNum;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPacket_base_price_string() {
		return this.packet_base_price_string;
	}

	public void setPacket_base_price_string(String packet_base_price_string) {
		this.packet_base_price_string = packet_base_price_string;
	}

	public int getPacket_street_count() {
		return this.packet_street_count;
	}

	public void setPacket_street_count(int packet_street_count) {
		this.packet_street_count = packet_street_count;
	}

	public double getPacket_string_length() {
		return this.packet_string_length;
	}

	public void setPacket_string_length(double packet_string_length) {
		this.packet_string_length = packet_string_length;
	}

	public String getPacketid() {
		return this.packetid;
	}

	public void setPacketid(String packetid) {
		this.packetid = packetid;
	}

	public ArrayList<Point> getBoundary() {
		return this.boundary;
	}

	public void setBoundary(ArrayList<Point> boundary) {
		this.boundary = boundary;
	}

	public ArrayList<Point> getVdirection_pointlist() {
		return this.vdirection_pointlist;
	}

	public void setVdirection_pointlist(ArrayList<Point> vdirection_pointlist) {
		this.vdirection_pointlist = vdirection_pointlist;
	}

	public int getIsCanSubmit() {
		return this.isCanSubmit;
	}

	public void setIsCanSubmit(int isCanSubmit) {
		this.isCanSubmit = isCanSubmit;
	}

	public ArrayList<Point> getNo_judge_point_list() {
		return this.no_judge_point_list;
	}

	public void setNo_judge_point_list(ArrayList<Point> no_judge_point_list) {
		this.no_judge_point_list = no_judge_point_list;
	}

	public boolean getNoNeedEdit() {
		return this.noNeedEdit;
	}

	public void setNoNeedEdit(boolean noNeedEdit) {
		this.noNeedEdit = noNeedEdit;
	}

	public boolean getIsAllowed() {
		return this.isAllowed;
	}

	public void setIsAllowed(boolean isAllowed) {
		this.isAllowed = isAllowed;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getContent_first() {
		return this.content_first;
	}

	public void setContent_first(String content_first) {
		this.content_first = content_first;
	}

	public String getContent_second() {
		return this.content_second;
	}

	public void setContent_second(String content_second) {
		this.content_second = content_second;
	}

	public String getContent_third() {
		return this.content_third;
	}

	public void setContent_third(String content_third) {
		this.content_third = content_third;
	}

	/**
	 * balance_info is serialized as tag 32 only when it is non-null, so setting null here drops it
	 * from the next writeTo output.
	 */
	public streetOrderBalanceInfo getBalance_info() {
		return this.balance_info;
	}

	public void setBalance_info(streetOrderBalanceInfo balance_info) {
		this.balance_info = balance_info;
	}

	public int getCraft_type() {
		return this.craft_type;
	}

	public void setCraft_type(int craft_type) {
		this.craft_type = craft_type;
	}

	public String getKey_points() {
		return this.key_points;
	}

	public void setKey_points(String key_points) {
		this.key_points = key_points;
	}

	/**
	 * Both methods return the same package-qualified name; keep them in step with the package and
	 * class name if either is renamed.
	 */
	public String className() {
		return "ralsaRix.roadrsqTaskByLocation";
	}
	public String fullClassName() {
		return "ralsaRix.roadrsqTaskByLocation";
	}
	/**
	 * Tags 0 through 10, roadid to citycode, are read as required, so a stream lacking any of them
	 * fails to decode.
	 */
	public String roadid;
	public String name;
	public double amount;
	public String amount_string;
	public double price;
	public String price_string;
	public ArrayList<Point> vpointlist;
	public int islock;
	public String duration;
	public String orderid;
	public int citycode;
	/**
	 * From direction_mark at tag 11 to key_points at tag 34, every field is optional on read.
	 */
	public Point direction_mark;
	public int roadCount;
	public double longitude;
	public double latitude;
	public String valid_time;
	public int estimatedPointNum;
	public int type;
	public String packet_base_price_string;
	public int packet_street_count;
	public double packet_string_length;
	public String packetid;
	public ArrayList<Point> boundary;
	public ArrayList<Point> vdirection_pointlist;
	public int isCanSubmit;
	public ArrayList<Point> no_judge_point_list;
	public boolean noNeedEdit;
	public boolean isAllowed;
	public int errorCode;
	public String content_first;
	public String content_second;
	public String content_third;
	public streetOrderBalanceInfo balance_info;
	public int craft_type;
	public String key_points;
	/**
	 * Static prototypes that readFrom uses only to tell the stream which element or struct type to
	 * build. They are shared by all instances and are not reassigned after the static initializer.
	 */
	static ArrayList<Point> cache_vpointlist;
	static Point cache_direction_mark;
	static ArrayList<Point> cache_boundary;
	static ArrayList<Point> cache_vdirection_pointlist;
	static ArrayList<Point> cache_no_judge_point_list;
	static streetOrderBalanceInfo cache_balance_info;

	/**
	 * Builds each prototype once, at class load. Each list holds exactly one Point so that the
	 * stream has an element to use as the type of each decoded item.
	 */
	static
	{
		cache_vpointlist = new ArrayList();
		Point vpoint = new Point();
		cache_vpointlist.add(vpoint);

		cache_direction_mark = new Point();

		cache_boundary = new ArrayList();
		Point boundaryPoint = new Point();
		cache_boundary.add(boundaryPoint);

		cache_vdirection_pointlist = new ArrayList();
		Point directionPoint = new Point();
		cache_vdirection_pointlist.add(directionPoint);

		cache_no_judge_point_list = new ArrayList();
		Point noJudgePoint = new Point();
		cache_no_judge_point_list.add(noJudgePoint);

		cache_balance_info = new streetOrderBalanceInfo();
	}
}
