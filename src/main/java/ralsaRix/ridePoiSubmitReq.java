/*
 * Carries one POI submission request as a JCE struct with tags 0 to 15. Callers fill the public
 * fields directly, through the constructor, or through the setters. writeTo then encodes the
 * fields in tag order, and readFrom decodes a stream back into the same fields, using the static
 * cache objects as type templates for the nested struct, list and map. readFrom demands tags 0 to
 * 3. writeTo always emits those tags plus the int fields at tags 7 and 12, and skips each other
 * field when it is null. display and displaySimple render the same fields in the same order as
 * text.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
骑乘点，POI提交接口实体类
 */
public final class ridePoiSubmitReq extends JceStruct implements Cloneable {

	/**
	 * Leaves every field at its declared default, so an instance can be created empty and then
	 * filled by readFrom or the setters.
	 */
	public ridePoiSubmitReq() {
	}

	/**
	 * Assigns all sixteen fields in tag order from its arguments. The location, list and map are
	 * kept by reference, so later changes the caller makes to them show up in this request and in
	 * what writeTo encodes.
	 */
	public ridePoiSubmitReq(reqUserLocation location, String taskid, ArrayList<poiPicture> pictures, int addtype, String zb_name, String zb_address, String zb_phone, int indoor, String imei, String version, String wify_info, String camera_info, int is_check_phone, String check_phone_content, String comments, Map<String,String> extra_value) {
		this.location = location;
		this.taskid = taskid;
		this.pictures = pictures;
		this.addtype = addtype;
		this.zb_name = zb_name;
		this.zb_address = zb_address;
		this.zb_phone = zb_phone;
		this.indoor = indoor;
		this.imei = imei;
		this.version = version;
		this.wify_info = wify_info;
		this.camera_info = camera_info;
		this.is_check_phone = is_check_phone;
		this.check_phone_content = check_phone_content;
		this.comments = comments;
		this.extra_value = extra_value;
	}

	/**
	 * Null by default, yet writeTo emits tag 0 without a null check and readFrom requires tag 0,
	 * so set it before encoding.
	 */
	public reqUserLocation location = null;//引用roadLocationStruct.jce的reqUserLocation
	/**
	 * Tag 1 is required on read. The empty default means writeTo always has a string to emit for
	 * it.
	 */
	public String taskid = "";//工单id
	/**
	 * Tag 2 is required on read, and the decoded element type comes from the poiPicture held in
	 * cache_pictures.
	 */
	public ArrayList<poiPicture> pictures = null;//工单图片列表 引用ContentInfo.jce的poiPicture
	/**
	 * Tag 3 is required on read and, as an int, is always written, even at its default of 0.
	 */
	public int addtype = 0;//工单类型， 0--接单，1--主动采集
	public String zb_name = "";//需要修正的POI名称
	public String zb_address = "";//需要修正的POI点地址
	public String zb_phone = "";//需要修正的POI点电话
	/**
	 * Tag 7 is always written but optional on read.
	 */
	public int indoor = 0;//室内标识；0表示否 1表示是
	public String imei = "";//手机详情，IMEI
	public String version = "";//当前版本
	/**
	 * Tag 10 is optional and is written only when it is non-null.
	 */
	public String wify_info = "";
	public String camera_info = "";//摄像头参数
	public int is_check_phone = 0;//工单内容是否照着手机录入的（0-不是，2-是的）
	public String check_phone_content = "";//是否照着手机录入问题的描述
	public String comments = "";//备注
	/**
	 * Tag 15 is the last field. It defaults to null, which makes writeTo omit it entirely.
	 */
	public Map<String, String> extra_value = null;

	public reqUserLocation getLocation() {
		return this.location;
	}

	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	public String getTaskid() {
		return this.taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public ArrayList<poiPicture> getPictures() {
		return this.pictures;
	}

	public void setPictures(ArrayList<poiPicture> pictures) {
		this.pictures = pictures;
	}

	public int getAddtype() {
		return this.addtype;
	}

	public void setAddtype(int addtype) {
		this.addtype = addtype;
	}

	public String getZb_name() {
		return this.zb_name;
	}

	public void setZb_name(String zb_name) {
		this.zb_name = zb_name;
	}

	public String getZb_address() {
		return this.zb_address;
	}

	public void setZb_address(String zb_address) {
		this.zb_address = zb_address;
	}

	public String getZb_phone() {
		return this.zb_phone;
	}

	public void setZb_phone(String zb_phone) {
		this.zb_phone = zb_phone;
	}

	public int getIndoor() {
		return this.indoor;
	}

	public void setIndoor(int indoor) {
		this.indoor = indoor;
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

	public String getWify_info() {
		return this.wify_info;
	}

	public void setWify_info(String wify_info) {
		this.wify_info = wify_info;
	}

	public String getCamera_info() {
		return this.camera_info;
	}

	public void setCamera_info(String camera_info) {
		this.camera_info = camera_info;
	}

	public int getIs_check_phone() {
		return this.is_check_phone;
	}

	public void setIs_check_phone(int is_check_phone) {
		this.is_check_phone = is_check_phone;
	}

	public String getCheck_phone_content() {
		return this.check_phone_content;
	}

	public void setCheck_phone_content(String check_phone_content) {
		this.check_phone_content = check_phone_content;
	}

	public String getComments() {
		return this.comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Map<String, String> getExtra_value() {
		return extra_value;
	}

	public void setExtra_value(Map<String, String> extra_value) {
		this.extra_value = extra_value;
	}

	/**
	 * Compares all sixteen fields pairwise through JceUtil.equals in tag order and stops at the
	 * first mismatch. A null argument yields false.
	 */
	public boolean equals(Object other) {
		if ( other == null ) {
			return false;
		}
		ridePoiSubmitReq o = (ridePoiSubmitReq) other;
		return ( JceUtil.equals(this.location, o.location) && JceUtil.equals(this.taskid, o.taskid) && JceUtil.equals(this.pictures, o.pictures) && JceUtil.equals(this.addtype, o.addtype) && JceUtil.equals(this.zb_name, o.zb_name) && JceUtil.equals(this.zb_address, o.zb_address) && JceUtil.equals(this.zb_phone, o.zb_phone) && JceUtil.equals(this.indoor, o.indoor) && JceUtil.equals(this.imei, o.imei) && JceUtil.equals(this.version, o.version) && JceUtil.equals(this.wify_info, o.wify_info) && JceUtil.equals(this.camera_info, o.camera_info) && JceUtil.equals(this.is_check_phone, o.is_check_phone) && JceUtil.equals(this.check_phone_content, o.check_phone_content) && JceUtil.equals(this.comments, o.comments) && JceUtil.equals(this.extra_value, o.extra_value));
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
	 * Emits fields in ascending tag order, the same sequence readFrom walks. Tags 0 to 3, 7 and 12
	 * go out unconditionally. Each nullable optional field is skipped when it is null, so the
	 * reader simply finds that tag absent.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.location, 0);
		_os.write(this.taskid, 1);
		_os.write(this.pictures, 2);
		_os.write(this.addtype, 3);
		// The optional strings need this guard because a setter or the constructor can store null
		// in them, even though their defaults are empty strings.
		if ( this.zb_name != null ) {
			_os.write(this.zb_name, 4);
		}
		if ( this.zb_address != null ) {
			_os.write(this.zb_address, 5);
		}
		if ( this.zb_phone != null ) {
			_os.write(this.zb_phone, 6);
		}
		_os.write(this.indoor, 7);
		if ( this.imei != null ) {
			_os.write(this.imei, 8);
		}
		if ( this.version != null ) {
			_os.write(this.version, 9);
		}
		if ( this.wify_info != null ) {
			_os.write(this.wify_info, 10);
		}
		if ( this.camera_info != null ) {
			_os.write(this.camera_info, 11);
		}
		_os.write(this.is_check_phone, 12);
		if ( this.check_phone_content != null ) {
			_os.write(this.check_phone_content, 13);
		}
		if ( this.comments != null ) {
			_os.write(this.comments, 14);
		}
		if ( this.extra_value != null ) {
			_os.write(this.extra_value, 15);
		}
	}

	/**
	 * Reads the tags in the same ascending order that writeTo uses. The true flag makes tags 0 to
	 * 3 mandatory, while tags 4 to 15 are read as optional.
	 */
	public void readFrom(JceInputStream _is) {
		// cache_location serves only as the type template that tells the stream which struct to
		// decode at tag 0.
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.taskid = _is.readString(1, true);
		// The unchecked cast depends on cache_pictures holding a poiPicture, so the stream decodes
		// each list element as that type.
		this.pictures = (ArrayList<poiPicture>) _is.read(cache_pictures, 2, true);
		// The current field value is passed as the default. For the optional int tags 7 and 12
		// below, a missing entry therefore leaves the field as it was, for example 0 on a fresh
		// instance.
		this.addtype = _is.read(addtype, 3, true);
		this.zb_name = _is.readString(4, false);
		this.zb_address = _is.readString(5, false);
		this.zb_phone = _is.readString(6, false);
		this.indoor = _is.read(indoor, 7, false);
		this.imei = _is.readString(8, false);
		this.version = _is.readString(9, false);
		this.wify_info = _is.readString(10, false);
		this.camera_info = _is.readString(11, false);
		this.is_check_phone = _is.read(is_check_phone, 12, false);
		this.check_phone_content = _is.readString(13, false);
		this.comments = _is.readString(14, false);
		// cache_extra_value supplies the key and value types for decoding the map at tag 15.
		this.extra_value = (Map<String, String>) _is.read(cache_extra_value, 15, false);
	}

	/**
	 * Static templates are built once at class load and shared by the readFrom of every instance.
	 */
	static reqUserLocation cache_location = new reqUserLocation();
	static ArrayList<poiPicture> cache_pictures = new ArrayList<poiPicture>();
	static {
		// The list gets one poiPicture because the stream takes the element type of a decoded list
		// from the template's first element.
		poiPicture tmp_0 = new poiPicture();
		cache_pictures.add(tmp_0);
	}
	static Map<String, String> cache_extra_value = new HashMap<String, String>();
	static {
		// One string-to-string entry is put in so the decoder knows the key and value types of the
		// map at tag 15.
		cache_extra_value.put("", "");
	}

	/**
	 * Appends each field with its name label at the given indent level, in tag order, to produce a
	 * readable dump.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.location, "location");
		_ds.display(this.taskid, "taskid");
		_ds.display(this.pictures, "pictures");
		_ds.display(this.addtype, "addtype");
		_ds.display(this.zb_name, "zb_name");
		_ds.display(this.zb_address, "zb_address");
		_ds.display(this.zb_phone, "zb_phone");
		_ds.display(this.indoor, "indoor");
		_ds.display(this.imei, "imei");
		_ds.display(this.version, "version");
		_ds.display(this.wify_info, "wify_info");
		_ds.display(this.camera_info, "camera_info");
		_ds.display(this.is_check_phone, "is_check_phone");
		_ds.display(this.check_phone_content, "check_phone_content");
		_ds.display(this.comments, "comments");
		_ds.display(this.extra_value, "extra_value");
	}
	/**
	 * Appends the values without labels. Every call passes true except the last one, so a
	 * separator follows each value but the final one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.location, true);
		_ds.displaySimple(this.taskid, true);
		_ds.displaySimple(this.pictures, true);
		_ds.displaySimple(this.addtype, true);
		_ds.displaySimple(this.zb_name, true);
		_ds.displaySimple(this.zb_address, true);
		_ds.displaySimple(this.zb_phone, true);
		_ds.displaySimple(this.indoor, true);
		_ds.displaySimple(this.imei, true);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.wify_info, true);
		_ds.displaySimple(this.camera_info, true);
		_ds.displaySimple(this.is_check_phone, true);
		_ds.displaySimple(this.check_phone_content, true);
		_ds.displaySimple(this.comments, true);
		_ds.displaySimple(this.extra_value, false);
	}

	/**
	 * Both this method and fullClassName return the same package-qualified name.
	 */
	public String className() {
		return "ralsaRix.ridePoiSubmitReq";
	}
	public String fullClassName() {
		return "ralsaRix.ridePoiSubmitReq";
	}

}
