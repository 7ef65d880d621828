/*
 * Describes one site with its task entries: name, address and coordinates, the shineiPOI records
 * in vtasklist, several prices each paired with display text, two floor lists, point counts and
 * flags. writeTo sends the twenty-seven fields under tags 0 to 26, and readFrom decodes those tags
 * back, using the static cache_ lists as element templates for the three list fields. Optional
 * numeric and boolean reads keep the field's current value when a tag is absent, so the declared
 * defaults matter: is_totally_submit starts true, isShowArenaDialog false, and all three lists
 * start null. equals, clone and both display methods walk the same fields in the same order as the
 * tags.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * <br><b>功能:</b>数据模型
 **/
public final class shineiPOIList extends JceStruct implements Cloneable {

	/** 室内名称 */
	public String name = "";

	/** 地址 */
	public String address = "";

	/** POI列表 */
	public ArrayList<shineiPOI> vtasklist = null;

	/** 经度 */
	public double longitude = 0;

	/** 纬度 */
	public double latitude = 0;

	/** 导航拍摄价格 */
	public double daohang_price = 0;

	/** 导航拍摄价格 文字显示 */
	public String daohang_price_string = "";

	/** 拍摄面积 */
	public String shinei_amount_string = "";

	/** 商铺名采集价格 */
	public double shinei_name_price = 0;

	/** 商铺名采集价格 字符 */
	public String shinei_name_price_string = "";

	/** 商铺号采集价格 */
	public double shinei_shop_no_price = 0;

	/** 商铺号采集价格 字符 */
	public String shinei_shop_no_price_string = "";

	/** 建议作业时长 */
	public String duration = "";

	/** 楼层选择范围 */
	public ArrayList<String> shinei_floors = null;

	/** POI点总数 */
	public int shinei_poi_count = 0;

	/** POI点待采数量 */
	public int shinei_collect_poi_count = 0;

	/** fire 任务价格 */
	public double fire_price = 0;

	/** fire 任务价格，文本型 */
	public String fire_price_string = "";

	/** markername 任务价格 */
	public double markername_price = 0;

	/** markername 任务价格，文本型 */
	public String markername_price_string = "";

	/** 是否可以整体提交 */
	public boolean is_totally_submit = true;

	/** 未拍摄楼层 */
	public ArrayList<String> unshoot_shinei_floors = null;

	/** 是否开启抢单弹窗 */
	public boolean isShowArenaDialog = false;

	/** 视频任务价格 */
	public double video_price = 0;

	/** 视频任务价格，文本型 */
	public String video_price_string = "";

	/** 任务类型 */
	public int taskType = 0;

	/** 室内id */
	public long shinei_id = 0L;

	public shineiPOIList() {
	}

	/**
	 * Stores every argument by reference, so the three lists passed in are shared with the caller
	 * rather than copied, and later changes to them show up in this object and in what writeTo
	 * sends.
	 */
	public shineiPOIList(String name, String address, ArrayList<shineiPOI> vtasklist, double longitude, double latitude, double daohang_price, String daohang_price_string, String shinei_amount_string, double shinei_name_price, String shinei_name_price_string, double shinei_shop_no_price, String shinei_shop_no_price_string, String duration, ArrayList<String> shinei_floors, int shinei_poi_count, int shinei_collect_poi_count, double fire_price, String fire_price_string, double markername_price, String markername_price_string, boolean is_totally_submit, ArrayList<String> unshoot_shinei_floors, boolean isShowArenaDialog, double video_price, String video_price_string, int taskType, long shinei_id) {
		this.name = name;
		this.address = address;
		this.vtasklist = vtasklist;
		this.longitude = longitude;
		this.latitude = latitude;
		this.daohang_price = daohang_price;
		this.daohang_price_string = daohang_price_string;
		this.shinei_amount_string = shinei_amount_string;
		this.shinei_name_price = shinei_name_price;
		this.shinei_name_price_string = shinei_name_price_string;
		this.shinei_shop_no_price = shinei_shop_no_price;
		this.shinei_shop_no_price_string = shinei_shop_no_price_string;
		this.duration = duration;
		this.shinei_floors = shinei_floors;
		this.shinei_poi_count = shinei_poi_count;
		this.shinei_collect_poi_count = shinei_collect_poi_count;
		this.fire_price = fire_price;
		this.fire_price_string = fire_price_string;
		this.markername_price = markername_price;
		this.markername_price_string = markername_price_string;
		this.is_totally_submit = is_totally_submit;
		this.unshoot_shinei_floors = unshoot_shinei_floors;
		this.isShowArenaDialog = isShowArenaDialog;
		this.video_price = video_price;
		this.video_price_string = video_price_string;
		this.taskType = taskType;
		this.shinei_id = shinei_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public ArrayList<shineiPOI> getVtasklist() {
		return vtasklist;
	}

	public void setVtasklist(ArrayList<shineiPOI> vtasklist) {
		this.vtasklist = vtasklist;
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

	public double getDaohang_price() {
		return daohang_price;
	}

	public void setDaohang_price(double daohang_price) {
		this.daohang_price = daohang_price;
	}

	public String getDaohang_price_string() {
		return daohang_price_string;
	}

	public void setDaohang_price_string(String daohang_price_string) {
		this.daohang_price_string = daohang_price_string;
	}

	public String getShinei_amount_string() {
		return shinei_amount_string;
	}

	public void setShinei_amount_string(String shinei_amount_string) {
		this.shinei_amount_string = shinei_amount_string;
	}

	public double getShinei_name_price() {
		return shinei_name_price;
	}

	public void setShinei_name_price(double shinei_name_price) {
		this.shinei_name_price = shinei_name_price;
	}

	public String getShinei_name_price_string() {
		return shinei_name_price_string;
	}

	public void setShinei_name_price_string(String shinei_name_price_string) {
		this.shinei_name_price_string = shinei_name_price_string;
	}

	public double getShinei_shop_no_price() {
		return shinei_shop_no_price;
	}

	public void setShinei_shop_no_price(double shinei_shop_no_price) {
		this.shinei_shop_no_price = shinei_shop_no_price;
	}

	public String getShinei_shop_no_price_string() {
		return shinei_shop_no_price_string;
	}

	public void setShinei_shop_no_price_string(String shinei_shop_no_price_string) {
		this.shinei_shop_no_price_string = shinei_shop_no_price_string;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public ArrayList<String> getShinei_floors() {
		return shinei_floors;
	}

	public void setShinei_floors(ArrayList<String> shinei_floors) {
		this.shinei_floors = shinei_floors;
	}

	public int getShinei_poi_count() {
		return shinei_poi_count;
	}

	public void setShinei_poi_count(int shinei_poi_count) {
		this.shinei_poi_count = shinei_poi_count;
	}

	public int getShinei_collect_poi_count() {
		return shinei_collect_poi_count;
	}

	public void setShinei_collect_poi_count(int shinei_collect_poi_count) {
		this.shinei_collect_poi_count = shinei_collect_poi_count;
	}

	public double getFire_price() {
		return fire_price;
	}

	public void setFire_price(double fire_price) {
		this.fire_price = fire_price;
	}

	public String getFire_price_string() {
		return fire_price_string;
	}

	public void setFire_price_string(String fire_price_string) {
		this.fire_price_string = fire_price_string;
	}

	public double getMarkername_price() {
		return markername_price;
	}

	public void setMarkername_price(double markername_price) {
		this.markername_price = markername_price;
	}

	public String getMarkername_price_string() {
		return markername_price_string;
	}

	public void setMarkername_price_string(String markername_price_string) {
		this.markername_price_string = markername_price_string;
	}

	public boolean getIs_totally_submit() {
		return is_totally_submit;
	}

	public void setIs_totally_submit(boolean is_totally_submit) {
		this.is_totally_submit = is_totally_submit;
	}

	public ArrayList<String> getUnshoot_shinei_floors() {
		return unshoot_shinei_floors;
	}

	public void setUnshoot_shinei_floors(ArrayList<String> unshoot_shinei_floors) {
		this.unshoot_shinei_floors = unshoot_shinei_floors;
	}

	public boolean getIsShowArenaDialog() {
		return isShowArenaDialog;
	}

	public void setIsShowArenaDialog(boolean isShowArenaDialog) {
		this.isShowArenaDialog = isShowArenaDialog;
	}

	public double getVideo_price() {
		return video_price;
	}

	public void setVideo_price(double video_price) {
		this.video_price = video_price;
	}

	public String getVideo_price_string() {
		return video_price_string;
	}

	public void setVideo_price_string(String video_price_string) {
		this.video_price_string = video_price_string;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public long getShinei_id() {
		return shinei_id;
	}

	public void setShinei_id(long shinei_id) {
		this.shinei_id = shinei_id;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		shineiPOIList other = (shineiPOIList) o;
		// Equality needs all twenty-seven fields to match through JceUtil.equals, including the
		// three lists, which are compared as JceUtil compares objects; changing the field set
		// means editing this chain alongside writeTo, readFrom and both display methods.
		return (JceUtil.equals(this.name, other.name))
			&& (JceUtil.equals(this.address, other.address))
			&& (JceUtil.equals(this.vtasklist, other.vtasklist))
			&& (JceUtil.equals(this.longitude, other.longitude))
			&& (JceUtil.equals(this.latitude, other.latitude))
			&& (JceUtil.equals(this.daohang_price, other.daohang_price))
			&& (JceUtil.equals(this.daohang_price_string, other.daohang_price_string))
			&& (JceUtil.equals(this.shinei_amount_string, other.shinei_amount_string))
			&& (JceUtil.equals(this.shinei_name_price, other.shinei_name_price))
			&& (JceUtil.equals(this.shinei_name_price_string, other.shinei_name_price_string))
			&& (JceUtil.equals(this.shinei_shop_no_price, other.shinei_shop_no_price))
			&& (JceUtil.equals(this.shinei_shop_no_price_string, other.shinei_shop_no_price_string))
			&& (JceUtil.equals(this.duration, other.duration))
			&& (JceUtil.equals(this.shinei_floors, other.shinei_floors))
			&& (JceUtil.equals(this.shinei_poi_count, other.shinei_poi_count))
			&& (JceUtil.equals(this.shinei_collect_poi_count, other.shinei_collect_poi_count))
			&& (JceUtil.equals(this.fire_price, other.fire_price))
			&& (JceUtil.equals(this.fire_price_string, other.fire_price_string))
			&& (JceUtil.equals(this.markername_price, other.markername_price))
			&& (JceUtil.equals(this.markername_price_string, other.markername_price_string))
			&& (JceUtil.equals(this.is_totally_submit, other.is_totally_submit))
			&& (JceUtil.equals(this.unshoot_shinei_floors, other.unshoot_shinei_floors))
			&& (JceUtil.equals(this.isShowArenaDialog, other.isShowArenaDialog))
			&& (JceUtil.equals(this.video_price, other.video_price))
			&& (JceUtil.equals(this.video_price_string, other.video_price_string))
			&& (JceUtil.equals(this.taskType, other.taskType))
			&& (JceUtil.equals(this.shinei_id, other.shinei_id));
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
			// The copy is shallow: clone and original share the same vtasklist, shinei_floors and
			// unshoot_shinei_floors objects, so editing a list through one is seen by the other;
			// copy the lists by hand if they must be independent.
			o = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			// 不可能走到这步
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags here must match readFrom one for one; tags 0 to 6 and 12 to 15 are read back as
		// required, so they are written without any null guard.
		_os.write(name, 0);
		_os.write(address, 1);
		// vtasklist goes out as a list of nested shineiPOI structs under a single tag, each
		// element encoded by its own writeTo.
		_os.write(vtasklist, 2);
		_os.write(longitude, 3);
		_os.write(latitude, 4);
		_os.write(daohang_price, 5);
		_os.write(daohang_price_string, 6);
		// The string and list fields that readFrom treats as optional (tags 7, 9, 11, 17, 19, 21
		// and 24) are skipped when null, so the tag is simply left out of the stream.
		if (null != shinei_amount_string) {
			_os.write(shinei_amount_string, 7);
		}
		_os.write(shinei_name_price, 8);
		if (null != shinei_name_price_string) {
			_os.write(shinei_name_price_string, 9);
		}
		_os.write(shinei_shop_no_price, 10);
		if (null != shinei_shop_no_price_string) {
			_os.write(shinei_shop_no_price_string, 11);
		}
		_os.write(duration, 12);
		_os.write(shinei_floors, 13);
		_os.write(shinei_poi_count, 14);
		_os.write(shinei_collect_poi_count, 15);
		_os.write(fire_price, 16);
		if (null != fire_price_string) {
			_os.write(fire_price_string, 17);
		}
		_os.write(markername_price, 18);
		if (null != markername_price_string) {
			_os.write(markername_price_string, 19);
		}
		// Booleans and numbers always get a tag, even where the reader treats them as optional, so
		// a round trip carries is_totally_submit false as faithfully as true.
		_os.write(is_totally_submit, 20);
		if (null != unshoot_shinei_floors) {
			_os.write(unshoot_shinei_floors, 21);
		}
		_os.write(isShowArenaDialog, 22);
		_os.write(video_price, 23);
		if (null != video_price_string) {
			_os.write(video_price_string, 24);
		}
		_os.write(taskType, 25);
		// shinei_id is written as a long under the highest tag, 26; a new field takes a tag above
		// it and, to read older data that lacks it, an optional read in readFrom.
		_os.write(shinei_id, 26);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 6 and 12 to 15 are required and the rest optional; the numeric and boolean
		// reads pass the field's current value as the fallback for a missing tag.
		this.name = _is.readString(0, true);
		this.address = _is.readString(1, true);
		// cache_vtasklist is passed only as a template whose single shineiPOI element tells the
		// stream what to build for each entry; the unchecked cast relies on tag 2 holding that
		// list type.
		this.vtasklist = (ArrayList<ralsaRix.shineiPOI>) _is.read(cache_vtasklist, 2, true);
		this.longitude = _is.read(longitude, 3, true);
		this.latitude = _is.read(latitude, 4, true);
		this.daohang_price = _is.read(daohang_price, 5, true);
		this.daohang_price_string = _is.readString(6, true);
		// Optional string reads take no fallback argument, so when tag 7 is absent the result
		// comes from readString itself rather than from the field's current value.
		this.shinei_amount_string = _is.readString(7, false);
		// Optional numeric tags 8 and 10 keep the prices already in the object when absent, which
		// is 0 on a fresh instance.
		this.shinei_name_price = _is.read(shinei_name_price, 8, false);
		this.shinei_name_price_string = _is.readString(9, false);
		this.shinei_shop_no_price = _is.read(shinei_shop_no_price, 10, false);
		this.shinei_shop_no_price_string = _is.readString(11, false);
		this.duration = _is.readString(12, true);
		// shinei_floors has its own template and is required here, unlike unshoot_shinei_floors at
		// tag 21.
		this.shinei_floors = (ArrayList<String>) _is.read(cache_shinei_floors, 13, true);
		this.shinei_poi_count = _is.read(shinei_poi_count, 14, true);
		this.shinei_collect_poi_count = _is.read(shinei_collect_poi_count, 15, true);
		this.fire_price = _is.read(fire_price, 16, false);
		this.fire_price_string = _is.readString(17, false);
		this.markername_price = _is.read(markername_price, 18, false);
		this.markername_price_string = _is.readString(19, false);
		// With a fresh instance, data lacking tag 20 leaves is_totally_submit true and data
		// lacking tag 22 leaves isShowArenaDialog false, the declared defaults.
		this.is_totally_submit = _is.read(is_totally_submit, 20, false);
		// unshoot_shinei_floors is read as optional, matching writeTo, which omits tag 21 when the
		// list is null.
		this.unshoot_shinei_floors = (ArrayList<String>) _is.read(cache_unshoot_shinei_floors, 21, false);
		this.isShowArenaDialog = _is.read(isShowArenaDialog, 22, false);
		this.video_price = _is.read(video_price, 23, false);
		this.video_price_string = _is.readString(24, false);
		this.taskType = _is.read(taskType, 25, false);
		// Data without tag 26 leaves shinei_id at its current value, 0L on a fresh instance.
		this.shinei_id = _is.read(shinei_id, 26, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Labels each field with its own name in tag order, nested at the depth given by _level,
		// so the output lines up with the wire layout.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(name, "name");
		_ds.display(address, "address");
		_ds.display(vtasklist, "vtasklist");
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
		_ds.display(daohang_price, "daohang_price");
		_ds.display(daohang_price_string, "daohang_price_string");
		_ds.display(shinei_amount_string, "shinei_amount_string");
		_ds.display(shinei_name_price, "shinei_name_price");
		_ds.display(shinei_name_price_string, "shinei_name_price_string");
		_ds.display(shinei_shop_no_price, "shinei_shop_no_price");
		_ds.display(shinei_shop_no_price_string, "shinei_shop_no_price_string");
		_ds.display(duration, "duration");
		_ds.display(shinei_floors, "shinei_floors");
		_ds.display(shinei_poi_count, "shinei_poi_count");
		_ds.display(shinei_collect_poi_count, "shinei_collect_poi_count");
		_ds.display(fire_price, "fire_price");
		_ds.display(fire_price_string, "fire_price_string");
		_ds.display(markername_price, "markername_price");
		_ds.display(markername_price_string, "markername_price_string");
		_ds.display(is_totally_submit, "is_totally_submit");
		_ds.display(unshoot_shinei_floors, "unshoot_shinei_floors");
		_ds.display(isShowArenaDialog, "isShowArenaDialog");
		_ds.display(video_price, "video_price");
		_ds.display(video_price_string, "video_price_string");
		_ds.display(taskType, "taskType");
		_ds.display(shinei_id, "shinei_id");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(name, true);
		_ds.displaySimple(address, true);
		_ds.displaySimple(vtasklist, true);
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(latitude, true);
		_ds.displaySimple(daohang_price, true);
		_ds.displaySimple(daohang_price_string, true);
		_ds.displaySimple(shinei_amount_string, true);
		_ds.displaySimple(shinei_name_price, true);
		_ds.displaySimple(shinei_name_price_string, true);
		_ds.displaySimple(shinei_shop_no_price, true);
		_ds.displaySimple(shinei_shop_no_price_string, true);
		_ds.displaySimple(duration, true);
		_ds.displaySimple(shinei_floors, true);
		_ds.displaySimple(shinei_poi_count, true);
		_ds.displaySimple(shinei_collect_poi_count, true);
		_ds.displaySimple(fire_price, true);
		_ds.displaySimple(fire_price_string, true);
		_ds.displaySimple(markername_price, true);
		_ds.displaySimple(markername_price_string, true);
		_ds.displaySimple(is_totally_submit, true);
		_ds.displaySimple(unshoot_shinei_floors, true);
		_ds.displaySimple(isShowArenaDialog, true);
		_ds.displaySimple(video_price, true);
		_ds.displaySimple(video_price_string, true);
		_ds.displaySimple(taskType, true);
		// Only the final field passes false, so the compact output has no trailing separator; a
		// new last field must take over that false and shinei_id switch to true.
		_ds.displaySimple(shinei_id, false);
	}

	/**
	 * Static prototype lists passed to readFrom; each holds exactly one element so the stream can
	 * learn the element type, and no shown code adds to or removes from them after class
	 * initialisation.
	 */
	static ArrayList<shineiPOI> cache_vtasklist;
	static {
		// A default shineiPOI serves as the element template for decoding vtasklist entries.
		cache_vtasklist = new ArrayList<shineiPOI>();
		shineiPOI poi = new shineiPOI();
		cache_vtasklist.add(poi);
	}
	static ArrayList<String> cache_shinei_floors;
	static {
		cache_shinei_floors = new ArrayList<String>();
		// The empty string only marks the element type as String for shinei_floors.
		String emptyFloor = "";
		cache_shinei_floors.add(emptyFloor);
	}
	static ArrayList<String> cache_unshoot_shinei_floors;
	static {
		// Built the same way as cache_shinei_floors but kept as a separate object, giving tag 21
		// its own template.
		cache_unshoot_shinei_floors = new ArrayList<String>();
		String emptyFloor = "";
		cache_unshoot_shinei_floors.add(emptyFloor);
	}

	/**
	 * Returns the fully qualified name as a literal, identical to fullClassName, so a rename or
	 * package move must update both strings.
	 */
	public String className() {
		return "ralsaRix.shineiPOIList";
	}

	public String fullClassName() {
		return "ralsaRix.shineiPOIList";
	}
}
