/*
 * Carries one submission, made up of a location, picture lists, order ids, a type and two counts,
 * as a JCE struct with tags 0 to 11. Callers fill the fields. writeTo then encodes them in tag
 * order, and readFrom decodes a stream back using the static cache objects as type templates for
 * the location and the three lists. readFrom demands tags 0 to 4 and 8. writeTo always emits those
 * tags plus the ints at tags 10 and 11, and skips the remaining optional fields when they are
 * null.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 *
ios和安卓，插线机对应提交实体类
 */
public final class roadMachineEditSubmitRequest extends JceStruct implements Cloneable {

	/**
	 * Leaves every field at its declared default, so the instance can be filled later by readFrom
	 * or the setters.
	 */
	public roadMachineEditSubmitRequest() {
	}

	/**
	 * Assigns all twelve fields from its arguments, keeping the lists and location by reference.
	 * Nothing here derives pic_size or not_available_size from the lists; both are stored exactly
	 * as given.
	 */
	public roadMachineEditSubmitRequest(reqUserLocation location, ArrayList<roadPicture> picturelist, String orderid, String imei, String version, ArrayList<String> not_available_urls, String phonemodel, String packet_orderid, int type, ArrayList<roadPicture> not_available_list, int pic_size, int not_available_size) {
		this.location = location;
		this.picturelist = picturelist;
		this.orderid = orderid;
		this.imei = imei;
		this.version = version;
		this.not_available_urls = not_available_urls;
		this.phonemodel = phonemodel;
		this.packet_orderid = packet_orderid;
		this.type = type;
		this.not_available_list = not_available_list;
		this.pic_size = pic_size;
		this.not_available_size = not_available_size;
	}

	/**
	 * Null by default, but written at tag 0 without a null check and required by readFrom.
	 */
	public reqUserLocation location = null;//引用roadLocationStruct.jce的reqUserLocation
	public ArrayList<roadPicture> picturelist = null;//工单图片列表
	/**
	 * orderid, imei and version at tags 2 to 4 are written with no null check and are required on
	 * read, unlike the later strings.
	 */
	public String orderid = "";//工单id
	public String imei = "";//手机详情，IMEI
	public String version = "";//当前版本
	/**
	 * Tag 5 is optional and null by default, so writeTo omits it unless a list is set.
	 */
	public ArrayList<String> not_available_urls = null;//待扩展
	public String phonemodel = "";//照片的手机型号
	public String packet_orderid = "";//采集包任务id
	/**
	 * Tag 8 is required on read even though it sits between optional tags, and as an int it is
	 * always written.
	 */
	public int type = 0;//工单类型， 0--接单，1--主动采集
	public ArrayList<roadPicture> not_available_list = null;//新增的无法挂线的图片列表
	/**
	 * Tags 10 and 11 are always written but optional on read, so a stream without them leaves the
	 * current values.
	 */
	public int pic_size = 0;//已采集图片的数量
	public int not_available_size = 0;//新增的无法挂线的点的数量

	public reqUserLocation getLocation() {
		return this.location;
	}

	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	public ArrayList<roadPicture> getPicturelist() {
		return this.picturelist;
	}

	public void setPicturelist(ArrayList<roadPicture> picturelist) {
		this.picturelist = picturelist;
	}

	public String getOrderid() {
		return this.orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getImei() {
		return this.imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ArrayList<String> getNot_available_urls() {
		return this.not_available_urls;
	}

	public void setNot_available_urls(ArrayList<String> not_available_urls) {
		this.not_available_urls = not_available_urls;
	}

	public String getPhonemodel() {
		return this.phonemodel;
	}

	public void setPhonemodel(String phonemodel) {
		this.phonemodel = phonemodel;
	}

	public String getPacket_orderid() {
		return this.packet_orderid;
	}

	public void setPacket_orderid(String packet_orderid) {
		this.packet_orderid = packet_orderid;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<roadPicture> getNot_available_list() {
		return this.not_available_list;
	}

	public void setNot_available_list(ArrayList<roadPicture> not_available_list) {
		this.not_available_list = not_available_list;
	}

	public int getPic_size() {
		return this.pic_size;
	}

	public void setPic_size(int pic_size) {
		this.pic_size = pic_size;
	}

	public int getNot_available_size() {
		return this.not_available_size;
	}

	public void setNot_available_size(int not_available_size) {
		this.not_available_size = not_available_size;
	}

	/**
	 * Compares all twelve fields pairwise through JceUtil.equals in tag order and stops at the
	 * first mismatch. A null argument yields false.
	 */
	public boolean equals(Object other) {
		if ( other == null ) {
			return false;
		}
		roadMachineEditSubmitRequest o = (roadMachineEditSubmitRequest) other;
		return ( JceUtil.equals(this.location, o.location) && JceUtil.equals(this.picturelist, o.picturelist) && JceUtil.equals(this.orderid, o.orderid) && JceUtil.equals(this.imei, o.imei) && JceUtil.equals(this.version, o.version) && JceUtil.equals(this.not_available_urls, o.not_available_urls) && JceUtil.equals(this.phonemodel, o.phonemodel) && JceUtil.equals(this.packet_orderid, o.packet_orderid) && JceUtil.equals(this.type, o.type) && JceUtil.equals(this.not_available_list, o.not_available_list) && JceUtil.equals(this.pic_size, o.pic_size) && JceUtil.equals(this.not_available_size, o.not_available_size));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns the result of super.clone(), or null if that call throws CloneNotSupportedException.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch ( CloneNotSupportedException e ) {}
		return o;
	}

	/**
	 * Emits fields in ascending tag order to match readFrom. Tags 0 to 4, 8, 10 and 11 go out
	 * unconditionally.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.location, 0);
		_os.write(this.picturelist, 1);
		_os.write(this.orderid, 2);
		_os.write(this.imei, 3);
		_os.write(this.version, 4);
		// Tags 5, 6, 7 and 9 are each guarded, so a null field is left out of the stream rather
		// than encoded.
		if ( this.not_available_urls != null ) {
			_os.write(this.not_available_urls, 5);
		}
		if ( this.phonemodel != null ) {
			_os.write(this.phonemodel, 6);
		}
		if ( this.packet_orderid != null ) {
			_os.write(this.packet_orderid, 7);
		}
		_os.write(this.type, 8);
		if ( this.not_available_list != null ) {
			_os.write(this.not_available_list, 9);
		}
		_os.write(this.pic_size, 10);
		_os.write(this.not_available_size, 11);
	}

	/**
	 * Reads in the same ascending order as writeTo. Tags 0 to 4 and 8 carry the true flag, and all
	 * other tags are optional.
	 */
	public void readFrom(JceInputStream _is) {
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.picturelist = (ArrayList<roadPicture>) _is.read(cache_picturelist, 1, true);
		this.orderid = _is.readString(2, true);
		this.imei = _is.readString(3, true);
		this.version = _is.readString(4, true);
		this.not_available_urls = (ArrayList<String>) _is.read(cache_not_available_urls, 5, false);
		this.phonemodel = _is.readString(6, false);
		this.packet_orderid = _is.readString(7, false);
		// The current value is passed as the default, but the true flag means a stream lacking tag
		// 8 is not accepted as complete.
		this.type = _is.read(type, 8, true);
		this.not_available_list = (ArrayList<roadPicture>) _is.read(cache_not_available_list, 9, false);
		// For these optional ints, a missing tag returns the passed-in current value, so a fresh
		// instance keeps 0.
		this.pic_size = _is.read(pic_size, 10, false);
		this.not_available_size = _is.read(not_available_size, 11, false);
	}

	static reqUserLocation cache_location = new reqUserLocation();
	/**
	 * The list holds one roadPicture because the stream takes a decoded list's element type from
	 * the template's first element.
	 */
	static ArrayList<roadPicture> cache_picturelist = new ArrayList<roadPicture>();
	static {
		roadPicture tmp_0 = new roadPicture();
		cache_picturelist.add(tmp_0);
	}
	static ArrayList<String> cache_not_available_urls;
	static {
		cache_not_available_urls = new ArrayList<String>();
		String tmp_1 = "";
		cache_not_available_urls.add(tmp_1);
	}
	/**
	 * Separate template with the same element type, used for decoding tag 9.
	 */
	static ArrayList<roadPicture> cache_not_available_list = new ArrayList<roadPicture>();
	static {
		roadPicture tmp_2 = new roadPicture();
		cache_not_available_list.add(tmp_2);
	}

	/**
	 * Appends each field with its name label at the given indent level, in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.location, "location");
		_ds.display(this.picturelist, "picturelist");
		_ds.display(this.orderid, "orderid");
		_ds.display(this.imei, "imei");
		_ds.display(this.version, "version");
		_ds.display(this.not_available_urls, "not_available_urls");
		_ds.display(this.phonemodel, "phonemodel");
		_ds.display(this.packet_orderid, "packet_orderid");
		_ds.display(this.type, "type");
		_ds.display(this.not_available_list, "not_available_list");
		_ds.display(this.pic_size, "pic_size");
		_ds.display(this.not_available_size, "not_available_size");
	}
	/**
	 * Every call passes true except the last, so a separator follows each value but the final one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.location, true);
		_ds.displaySimple(this.picturelist, true);
		_ds.displaySimple(this.orderid, true);
		_ds.displaySimple(this.imei, true);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.not_available_urls, true);
		_ds.displaySimple(this.phonemodel, true);
		_ds.displaySimple(this.packet_orderid, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.not_available_list, true);
		_ds.displaySimple(this.pic_size, true);
		_ds.displaySimple(this.not_available_size, false);
	}

	/**
	 * Both this method and fullClassName return the same package-qualified name.
	 */
	public String className() {
		return "ralsaRix.roadMachineEditSubmitRequest";
	}
	public String fullClassName() {
		return "ralsaRix.roadMachineEditSubmitRequest";
	}

}
