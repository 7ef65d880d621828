/*
 * Holds one order record as a JCE struct with 37 public fields, each with a getter and setter, and
 * converts it to and from the JCE binary format using numbered tags 0 through 36. writeTo emits
 * the fields in tag order and readFrom reads them back under the same tags, so the two methods and
 * the field types must stay in step. Tags 0 to 13 are required on read and the rest are optional.
 * The static cache_ objects are built once in the static block and passed to the input stream as
 * type templates for the list and nested-struct fields. display and displaySimple render the same
 * fields as text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Extends JceStruct so the JCE streams can call writeTo and readFrom on it; implementing Cloneable
 * lets clone rely on Object.clone.
 */
public final class roadOrder extends JceStruct implements Cloneable{

	/**
	 * The cache_ fields are shared by every instance and used only in readFrom, where each is
	 * handed to the stream as a sample of the type expected under tags 14, 15, 21, 23, 26, 30 and
	 * 33.
	 */
	static ArrayList<Point> cache_vpointlist; 
	static Point cache_direction_mark; 
	static ArrayList<Point> cache_vdirection_pointlist; 
	static ArrayList<String> cache_v_road_orderid; 
	static ArrayList<Point> cache_no_judge_point_list; 
	/**
	 * Template for the nested struct under tag 30; its own field values do not matter here, only
	 * its type.
	 */
	static orderDiscount cache_discount_info; 
	static streetOrderBalanceInfo cache_balance_info; 

	static {
		// Each template list is given one sample element so the reader has an element type to
		// decode, Point for the point lists and String for the order id list.
		cache_vpointlist = new ArrayList<Point>();
		cache_vpointlist.add(new Point());
		cache_direction_mark = new Point();
		cache_vdirection_pointlist = new ArrayList<Point>();
		cache_vdirection_pointlist.add(new Point());
		cache_v_road_orderid = new ArrayList<String>();
		cache_v_road_orderid.add("");
		cache_no_judge_point_list = new ArrayList<Point>();
		cache_no_judge_point_list.add(new Point());
		cache_discount_info = new orderDiscount();
		cache_balance_info = new streetOrderBalanceInfo();
	}

	/**
	 * Leaves every field at its declared default: empty strings, zeros, false, and null for lists
	 * and nested structs. This is the usual starting state before readFrom fills the record.
	 */
	public roadOrder ()
	{
	}

	/**
	 * Assigns all 37 values in tag order. Lists and nested structs are stored by reference, so
	 * later changes the caller makes to them show up in this order and in what writeTo sends.
	 */
	public roadOrder (String orderid,String road_name,double amount,String amount_string,double price,String price_string,int order_status,String create_time,String upload_time,String check_time,String valid_time,String imei,int isovertime,int citycode,ArrayList<Point> vpointlist,Point direction_mark,String duration,int is_almost_valid,int type,String packet_base_price_string,double length_price,ArrayList<Point> vdirection_pointlist,int edited_road_count,ArrayList<String> v_road_orderid,int isCanSubmit,String packName,ArrayList<Point> no_judge_point_list,boolean noNeedEdit,int pic_counts,int caibian_status,orderDiscount discount_info,int pay_status,int collected_road_count,streetOrderBalanceInfo balance_info,String order_name,String errorTag,int craft_type)
	{
		this.orderid = orderid;
		this.road_name = road_name;
		this.amount = amount;
		this.amount_string = amount_string;
		this.price = price;
		this.price_string = price_string;
		this.order_status = order_status;
		this.create_time = create_time;
		this.upload_time = upload_time;
		this.check_time = check_time;
		this.valid_time = valid_time;
		this.imei = imei;
		this.isovertime = isovertime;
		this.citycode = citycode;
		this.vpointlist = vpointlist;
		this.direction_mark = direction_mark;
		this.duration = duration;
		this.is_almost_valid = is_almost_valid;
		this.type = type;
		this.packet_base_price_string = packet_base_price_string;
		this.length_price = length_price;
		this.vdirection_pointlist = vdirection_pointlist;
		this.edited_road_count = edited_road_count;
		this.v_road_orderid = v_road_orderid;
		this.isCanSubmit = isCanSubmit;
		this.packName = packName;
		this.no_judge_point_list = no_judge_point_list;
		this.noNeedEdit = noNeedEdit;
		this.pic_counts = pic_counts;
		this.caibian_status = caibian_status;
		this.discount_info = discount_info;
		this.pay_status = pay_status;
		this.collected_road_count = collected_road_count;
		this.balance_info = balance_info;
		this.order_name = order_name;
		this.errorTag = errorTag;
		this.craft_type = craft_type;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * Tag 0 and required by readFrom. writeTo writes it with no null check, as it does every
	 * string from tag 0 to 13.
	 */
	public String orderid = "";

	public String getRoad_name() {
		return road_name;
	}

	public void setRoad_name(String road_name) {
		this.road_name = road_name;
	}

	public String road_name = "";

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * Tag 2, encoded as a double. readFrom passes the current value to the stream so it knows to
	 * decode a double.
	 */
	public double amount = 0.0;

	public String getAmount_string() {
		return amount_string;
	}

	public void setAmount_string(String amount_string) {
		this.amount_string = amount_string;
	}

	public String amount_string = "";

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Tag 4, a required double like amount.
	 */
	public double price = 0.0;

	public String getPrice_string() {
		return price_string;
	}

	public void setPrice_string(String price_string) {
		this.price_string = price_string;
	}

	public String price_string = "";

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	/**
	 * Tag 6, a required int.
	 */
	public int order_status = 0;

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String create_time = "";

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public String upload_time = "";

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public String check_time = "";

	public String getValid_time() {
		return valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public String valid_time = "";

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String imei = "";

	public int getIsovertime() {
		return isovertime;
	}

	public void setIsovertime(int isovertime) {
		this.isovertime = isovertime;
	}

	public int isovertime = 0;

	public int getCitycode() {
		return citycode;
	}

	public void setCitycode(int citycode) {
		this.citycode = citycode;
	}

	/**
	 * Tag 13, the last field readFrom requires; every field after it is optional on read.
	 */
	public int citycode = 0;

	public ArrayList<Point> getVpointlist() {
		return vpointlist;
	}

	public void setVpointlist(ArrayList<Point> vpointlist) {
		this.vpointlist = vpointlist;
	}

	/**
	 * Tag 14. writeTo skips the tag while this is null, so a freshly constructed instance sends no
	 * point list.
	 */
	public ArrayList<Point> vpointlist = null;

	public Point getDirection_mark() {
		return direction_mark;
	}

	public void setDirection_mark(Point direction_mark) {
		this.direction_mark = direction_mark;
	}

	/**
	 * Tag 15, a nested Point that writeTo omits while null.
	 */
	public Point direction_mark = null;

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Tag 16, the first string that writeTo checks for null before writing.
	 */
	public String duration = "";

	public int getIs_almost_valid() {
		return is_almost_valid;
	}

	public void setIs_almost_valid(int is_almost_valid) {
		this.is_almost_valid = is_almost_valid;
	}

	/**
	 * Tag 17, optional. When the tag is missing, readFrom keeps whatever value the field already
	 * holds, because that value is passed in as the default.
	 */
	public int is_almost_valid = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int type = 0;

	public String getPacket_base_price_string() {
		return packet_base_price_string;
	}

	public void setPacket_base_price_string(String packet_base_price_string) {
		this.packet_base_price_string = packet_base_price_string;
	}

	public String packet_base_price_string = "";

	public double getLength_price() {
		return length_price;
	}

	public void setLength_price(double length_price) {
		this.length_price = length_price;
	}

	/**
	 * Tag 20, an optional double written on every call even when 0.0.
	 */
	public double length_price = 0.0;

	public ArrayList<Point> getVdirection_pointlist() {
		return vdirection_pointlist;
	}

	public void setVdirection_pointlist(ArrayList<Point> vdirection_pointlist) {
		this.vdirection_pointlist = vdirection_pointlist;
	}

	public ArrayList<Point> vdirection_pointlist = null;

	public int getEdited_road_count() {
		return edited_road_count;
	}

	public void setEdited_road_count(int edited_road_count) {
		this.edited_road_count = edited_road_count;
	}

	public int edited_road_count = 0;

	public ArrayList<String> getV_road_orderid() {
		return v_road_orderid;
	}

	public void setV_road_orderid(ArrayList<String> v_road_orderid) {
		this.v_road_orderid = v_road_orderid;
	}

	/**
	 * Tag 23, the only list of strings, decoded with the one-string template cache_v_road_orderid.
	 */
	public ArrayList<String> v_road_orderid = null;

	public int getIsCanSubmit() {
		return isCanSubmit;
	}

	public void setIsCanSubmit(int isCanSubmit) {
		this.isCanSubmit = isCanSubmit;
	}

	public int isCanSubmit = 0;

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String packName = "";

	public ArrayList<Point> getNo_judge_point_list() {
		return no_judge_point_list;
	}

	public void setNo_judge_point_list(ArrayList<Point> no_judge_point_list) {
		this.no_judge_point_list = no_judge_point_list;
	}

	public ArrayList<Point> no_judge_point_list = null;

	public boolean getNoNeedEdit() {
		return noNeedEdit;
	}

	public void setNoNeedEdit(boolean noNeedEdit) {
		this.noNeedEdit = noNeedEdit;
	}

	/**
	 * Tag 27, written as a boolean on every call.
	 */
	public boolean noNeedEdit = false;

	public int getPic_counts() {
		return pic_counts;
	}

	public void setPic_counts(int pic_counts) {
		this.pic_counts = pic_counts;
	}

	public int pic_counts = 0;

	public int getCaibian_status() {
		return caibian_status;
	}

	public void setCaibian_status(int caibian_status) {
		this.caibian_status = caibian_status;
	}

	public int caibian_status = 0;

	public orderDiscount getDiscount_info() {
		return discount_info;
	}

	public void setDiscount_info(orderDiscount discount_info) {
		this.discount_info = discount_info;
	}

	/**
	 * Tag 30, a nested struct that writeTo omits while null.
	 */
	public orderDiscount discount_info = null;

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public int pay_status = 0;

	public int getCollected_road_count() {
		return collected_road_count;
	}

	public void setCollected_road_count(int collected_road_count) {
		this.collected_road_count = collected_road_count;
	}

	public int collected_road_count = 0;

	public streetOrderBalanceInfo getBalance_info() {
		return balance_info;
	}

	public void setBalance_info(streetOrderBalanceInfo balance_info) {
		this.balance_info = balance_info;
	}

	/**
	 * Tag 33, a nested struct that writeTo omits while null.
	 */
	public streetOrderBalanceInfo balance_info = null;

	public String getOrder_name() {
		return order_name;
	}

	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}

	public String order_name = "";

	public String getErrorTag() {
		return errorTag;
	}

	public void setErrorTag(String errorTag) {
		this.errorTag = errorTag;
	}

	public String errorTag = "";

	public int getCraft_type() {
		return craft_type;
	}

	public void setCraft_type(int craft_type) {
		this.craft_type = craft_type;
	}

	/**
	 * Tag 36, last in the wire order and the only value for which displaySimple passes false.
	 */
	public int craft_type = 0;

	/**
	 * Compares all 37 fields with JceUtil.equals, which covers the doubles, ints, boolean,
	 * strings, lists and nested structs alike; the && chain stops at the first field that differs.
	 * Returns false for null. Any other argument is cast to roadOrder before the comparison, so it
	 * must be one.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		roadOrder t = (roadOrder) o;
		return (JceUtil.equals(this.orderid, t.orderid)) && (JceUtil.equals(this.road_name, t.road_name)) && (JceUtil.equals(this.amount, t.amount)) && (JceUtil.equals(this.amount_string, t.amount_string)) && (JceUtil.equals(this.price, t.price)) && (JceUtil.equals(this.price_string, t.price_string)) && (JceUtil.equals(this.order_status, t.order_status)) && (JceUtil.equals(this.create_time, t.create_time)) && (JceUtil.equals(this.upload_time, t.upload_time)) && (JceUtil.equals(this.check_time, t.check_time)) && (JceUtil.equals(this.valid_time, t.valid_time)) && (JceUtil.equals(this.imei, t.imei)) && (JceUtil.equals(this.isovertime, t.isovertime)) && (JceUtil.equals(this.citycode, t.citycode)) && (JceUtil.equals(this.vpointlist, t.vpointlist)) && (JceUtil.equals(this.direction_mark, t.direction_mark)) && (JceUtil.equals(this.duration, t.duration)) && (JceUtil.equals(this.is_almost_valid, t.is_almost_valid)) && (JceUtil.equals(this.type, t.type)) && (JceUtil.equals(this.packet_base_price_string, t.packet_base_price_string)) && (JceUtil.equals(this.length_price, t.length_price)) && (JceUtil.equals(this.vdirection_pointlist, t.vdirection_pointlist)) && (JceUtil.equals(this.edited_road_count, t.edited_road_count)) && (JceUtil.equals(this.v_road_orderid, t.v_road_orderid)) && (JceUtil.equals(this.isCanSubmit, t.isCanSubmit)) && (JceUtil.equals(this.packName, t.packName)) && (JceUtil.equals(this.no_judge_point_list, t.no_judge_point_list)) && (JceUtil.equals(this.noNeedEdit, t.noNeedEdit)) && (JceUtil.equals(this.pic_counts, t.pic_counts)) && (JceUtil.equals(this.caibian_status, t.caibian_status)) && (JceUtil.equals(this.discount_info, t.discount_info)) && (JceUtil.equals(this.pay_status, t.pay_status)) && (JceUtil.equals(this.collected_road_count, t.collected_road_count)) && (JceUtil.equals(this.balance_info, t.balance_info)) && (JceUtil.equals(this.order_name, t.order_name)) && (JceUtil.equals(this.errorTag, t.errorTag)) && (JceUtil.equals(this.craft_type, t.craft_type));
	}

	/**
	 * Each call builds, throws and catches an exception whose stack trace is printed, then returns
	 * 0. All instances therefore share one hash value, whatever their fields hold.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Makes a shallow copy through Object.clone, so the copy holds the same string, list and
	 * nested-struct references, and editing a list through either object changes both. If
	 * super.clone throws CloneNotSupportedException, the exception is swallowed and null is
	 * returned.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = (roadOrder) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Writes fields in ascending tag order to match readFrom. Primitives are written on every
	 * call, even at their zero defaults. Reference fields from tag 14 on are written only when
	 * non-null: a record whose vpointlist and discount_info are null produces no tag 14 and no tag
	 * 30, and readFrom reads those as absent optional fields. Changing a tag number here without
	 * the same change in readFrom breaks decoding.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(orderid, 0);
		_os.write(road_name, 1);
		_os.write(amount, 2);
		_os.write(amount_string, 3);
		_os.write(price, 4);
		_os.write(price_string, 5);
		_os.write(order_status, 6);
		_os.write(create_time, 7);
		_os.write(upload_time, 8);
		_os.write(check_time, 9);
		_os.write(valid_time, 10);
		_os.write(imei, 11);
		_os.write(isovertime, 12);
		_os.write(citycode, 13);
		// Null lists and structs are left out rather than written empty, which the optional reads
		// in readFrom accept.
		if (null != vpointlist) {
			_os.write(vpointlist, 14);
		}
		if (null != direction_mark) {
			_os.write(direction_mark, 15);
		}
		if (null != duration) {
			_os.write(duration, 16);
		}
		_os.write(is_almost_valid, 17);
		_os.write(type, 18);
		if (null != packet_base_price_string) {
			_os.write(packet_base_price_string, 19);
		}
		_os.write(length_price, 20);
		if (null != vdirection_pointlist) {
			_os.write(vdirection_pointlist, 21);
		}
		_os.write(edited_road_count, 22);
		if (null != v_road_orderid) {
			_os.write(v_road_orderid, 23);
		}
		_os.write(isCanSubmit, 24);
		if (null != packName) {
			_os.write(packName, 25);
		}
		if (null != no_judge_point_list) {
			_os.write(no_judge_point_list, 26);
		}
		_os.write(noNeedEdit, 27);
		_os.write(pic_counts, 28);
		_os.write(caibian_status, 29);
		if (null != discount_info) {
			_os.write(discount_info, 30);
		}
		_os.write(pay_status, 31);
		_os.write(collected_road_count, 32);
		if (null != balance_info) {
			_os.write(balance_info, 33);
		}
		if (null != order_name) {
			_os.write(order_name, 34);
		}
		if (null != errorTag) {
			_os.write(errorTag, 35);
		}
		// craft_type is written even when 0, so every encoded record ends with tag 36.
		_os.write(craft_type, 36);
	}

	/**
	 * Reads each tag with the same type writeTo used. Tags 0 to 13 are read as required, so input
	 * missing any of them makes the stream throw instead of returning a partial record. From tag
	 * 14 on every read is optional. Primitive reads take the field's current value as the default,
	 * so on a fresh instance a missing tag 17 leaves is_almost_valid at 0.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		// On a successful read, orderid always comes from tag 0, because a missing tag stops the
		// read before this assignment.
		this.orderid = _is.readString(0, true);
		this.road_name = _is.readString(1, true);
		this.amount = _is.read(this.amount, 2, true);
		this.amount_string = _is.readString(3, true);
		this.price = _is.read(this.price, 4, true);
		this.price_string = _is.readString(5, true);
		this.order_status = _is.read(this.order_status, 6, true);
		this.create_time = _is.readString(7, true);
		this.upload_time = _is.readString(8, true);
		this.check_time = _is.readString(9, true);
		this.valid_time = _is.readString(10, true);
		this.imei = _is.readString(11, true);
		this.isovertime = _is.read(this.isovertime, 12, true);
		this.citycode = _is.read(this.citycode, 13, true);
		// The result is cast to ArrayList<Point> without a check; the template passed in only
		// tells the stream what to build.
		this.vpointlist = (ArrayList<Point>) _is.read(cache_vpointlist, 14, false);
		this.direction_mark = (Point) _is.read(cache_direction_mark, 15, false);
		this.duration = _is.readString(16, false);
		this.is_almost_valid = _is.read(this.is_almost_valid, 17, false);
		this.type = _is.read(this.type, 18, false);
		this.packet_base_price_string = _is.readString(19, false);
		this.length_price = _is.read(this.length_price, 20, false);
		this.vdirection_pointlist = (ArrayList<Point>) _is.read(cache_vdirection_pointlist, 21, false);
		this.edited_road_count = _is.read(this.edited_road_count, 22, false);
		this.v_road_orderid = (ArrayList<String>) _is.read(cache_v_road_orderid, 23, false);
		this.isCanSubmit = _is.read(this.isCanSubmit, 24, false);
		this.packName = _is.readString(25, false);
		this.no_judge_point_list = (ArrayList<Point>) _is.read(cache_no_judge_point_list, 26, false);
		this.noNeedEdit = _is.read(this.noNeedEdit, 27, false);
		this.pic_counts = _is.read(this.pic_counts, 28, false);
		this.caibian_status = _is.read(this.caibian_status, 29, false);
		// Decodes the nested struct using cache_discount_info as its template, then casts the
		// result to orderDiscount.
		this.discount_info = (orderDiscount) _is.read(cache_discount_info, 30, false);
		this.pay_status = _is.read(this.pay_status, 31, false);
		this.collected_road_count = _is.read(this.collected_road_count, 32, false);
		this.balance_info = (streetOrderBalanceInfo) _is.read(cache_balance_info, 33, false);
		this.order_name = _is.readString(34, false);
		this.errorTag = _is.readString(35, false);
		// The last optional read; input without tag 36 leaves craft_type at its current value.
		this.craft_type = _is.read(this.craft_type, 36, false);
	}

	/**
	 * Appends every field with its name at nesting level _level, nested lists and structs
	 * included. It only reads the fields and changes nothing.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		// A new JceDisplayer per call binds the builder and level, so nothing is kept between
		// calls.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(orderid, "orderid");
		_ds.display(road_name, "road_name");
		_ds.display(amount, "amount");
		_ds.display(amount_string, "amount_string");
		_ds.display(price, "price");
		_ds.display(price_string, "price_string");
		_ds.display(order_status, "order_status");
		_ds.display(create_time, "create_time");
		_ds.display(upload_time, "upload_time");
		_ds.display(check_time, "check_time");
		_ds.display(valid_time, "valid_time");
		_ds.display(imei, "imei");
		_ds.display(isovertime, "isovertime");
		_ds.display(citycode, "citycode");
		_ds.display(vpointlist, "vpointlist");
		_ds.display(direction_mark, "direction_mark");
		_ds.display(duration, "duration");
		_ds.display(is_almost_valid, "is_almost_valid");
		_ds.display(type, "type");
		_ds.display(packet_base_price_string, "packet_base_price_string");
		_ds.display(length_price, "length_price");
		_ds.display(vdirection_pointlist, "vdirection_pointlist");
		_ds.display(edited_road_count, "edited_road_count");
		_ds.display(v_road_orderid, "v_road_orderid");
		_ds.display(isCanSubmit, "isCanSubmit");
		_ds.display(packName, "packName");
		_ds.display(no_judge_point_list, "no_judge_point_list");
		_ds.display(noNeedEdit, "noNeedEdit");
		_ds.display(pic_counts, "pic_counts");
		_ds.display(caibian_status, "caibian_status");
		_ds.display(discount_info, "discount_info");
		_ds.display(pay_status, "pay_status");
		_ds.display(collected_road_count, "collected_road_count");
		_ds.display(balance_info, "balance_info");
		_ds.display(order_name, "order_name");
		_ds.display(errorTag, "errorTag");
		_ds.display(craft_type, "craft_type");
	}

	/**
	 * Appends the field values without names, in tag order. Every value but the last passes true
	 * to ask for a separator after it, and craft_type passes false so the output ends without one.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(orderid, true);
		_ds.displaySimple(road_name, true);
		_ds.displaySimple(amount, true);
		_ds.displaySimple(amount_string, true);
		_ds.displaySimple(price, true);
		_ds.displaySimple(price_string, true);
		_ds.displaySimple(order_status, true);
		_ds.displaySimple(create_time, true);
		_ds.displaySimple(upload_time, true);
		_ds.displaySimple(check_time, true);
		_ds.displaySimple(valid_time, true);
		_ds.displaySimple(imei, true);
		_ds.displaySimple(isovertime, true);
		_ds.displaySimple(citycode, true);
		_ds.displaySimple(vpointlist, true);
		_ds.displaySimple(direction_mark, true);
		_ds.displaySimple(duration, true);
		_ds.displaySimple(is_almost_valid, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(packet_base_price_string, true);
		_ds.displaySimple(length_price, true);
		_ds.displaySimple(vdirection_pointlist, true);
		_ds.displaySimple(edited_road_count, true);
		_ds.displaySimple(v_road_orderid, true);
		_ds.displaySimple(isCanSubmit, true);
		_ds.displaySimple(packName, true);
		_ds.displaySimple(no_judge_point_list, true);
		_ds.displaySimple(noNeedEdit, true);
		_ds.displaySimple(pic_counts, true);
		_ds.displaySimple(caibian_status, true);
		_ds.displaySimple(discount_info, true);
		_ds.displaySimple(pay_status, true);
		_ds.displaySimple(collected_road_count, true);
		_ds.displaySimple(balance_info, true);
		_ds.displaySimple(order_name, true);
		_ds.displaySimple(errorTag, true);
		_ds.displaySimple(craft_type, false);
	}

	/**
	 * Returns the package-qualified name, the same string as fullClassName.
	 */
	public String className() {
		return "ralsaRix.roadOrder";
	}

	public String fullClassName() {
		return "ralsaRix.roadOrder";
	}
}
