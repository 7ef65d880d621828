/*
 * Carries the parameters of a region-list search request and converts them to and from the Jce
 * tagged binary format. writeTo emits each field under a fixed tag from 0 to 8, and readFrom
 * decodes the same tags, so both methods must keep the same tag-to-field pairing. Tags 0 to 6 are
 * required on read, while 7 and 8 are optional. readFrom relies on the static cache_ prototypes to
 * learn the concrete types of the nested struct, map and point fields. display and displaySimple
 * render the fields into a StringBuilder as text.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class getRegionList_req_new extends JceStruct implements Cloneable {
	public CommonInfo common = null; //公共输入参数
	public Map<Integer, ArrayList<Integer>> type_cond = null; //类型筛选条件
	public int distance_type = 0; //距离段筛选
	public int sort_type = 0; //排序条件
	public int price_cond = 0; //价格段筛选
	public Point user_location = null; //用户当前位置
	public int page_num = 0; //分页页码
	public String key_word = ""; //搜索关键字
	public int level = 0; //商圈等级
	public getRegionList_req_new() {
	}
	public getRegionList_req_new(CommonInfo common, Map<Integer, ArrayList<Integer>> type_cond, int distance_type, int sort_type, int price_cond, Point user_location, int page_num, String key_word, int level) {
		this.common = common;
		this.type_cond = type_cond;
		this.distance_type = distance_type;
		this.sort_type = sort_type;
		this.price_cond = price_cond;
		this.user_location = user_location;
		this.page_num = page_num;
		this.key_word = key_word;
		this.level = level;
	}
	public CommonInfo getCommon() {
		return common;
	}
	public void setCommon(CommonInfo common) {
		this.common = common;
	}
	public Map<Integer, ArrayList<Integer>> getType_cond() {
		return type_cond;
	}
	public void setType_cond(Map<Integer, ArrayList<Integer>> type_cond) {
		this.type_cond = type_cond;
	}
	public int getDistance_type() {
		return distance_type;
	}
	public void setDistance_type(int distance_type) {
		this.distance_type = distance_type;
	}
	public int getSort_type() {
		return sort_type;
	}
	public void setSort_type(int sort_type) {
		this.sort_type = sort_type;
	}
	public int getPrice_cond() {
		return price_cond;
	}
	public void setPrice_cond(int price_cond) {
		this.price_cond = price_cond;
	}
	public Point getUser_location() {
		return user_location;
	}
	public void setUser_location(Point user_location) {
		this.user_location = user_location;
	}
	public int getPage_num() {
		return page_num;
	}
	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}
	public String getKey_word() {
		return key_word;
	}
	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		iShare.getRegionList_req_new other = (iShare.getRegionList_req_new) o;
		return (JceUtil.equals(this.common, other.common) 
			&& JceUtil.equals(this.type_cond, other.type_cond) 
			&& JceUtil.equals(this.distance_type, other.distance_type) 
			&& JceUtil.equals(this.sort_type, other.sort_type) 
			&& JceUtil.equals(this.price_cond, other.price_cond) 
			&& JceUtil.equals(this.user_location, other.user_location) 
			&& JceUtil.equals(this.page_num, other.page_num) 
			&& JceUtil.equals(this.key_word, other.key_word) 
			&& JceUtil.equals(this.level, other.level));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Makes a shallow copy through Object.clone, so the copy shares the same common, type_cond,
	 * user_location and key_word objects with the original, and a change to a nested object
	 * through one is seen through the other.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {

		}
		return o;
	}
	/**
	 * Encodes fields in tag order 0 to 8; each tag number here must match the one readFrom uses
	 * for the same field, otherwise values land in the wrong fields or a required tag is missing
	 * on decode.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.common, 0);
		_os.write(this.type_cond, 1);
		_os.write(this.distance_type, 2);
		_os.write(this.sort_type, 3);
		_os.write(this.price_cond, 4);
		_os.write(this.user_location, 5);
		_os.write(this.page_num, 6);
		// A null key_word is left out of the stream rather than written, which decodes only
		// because readFrom treats tag 7 as optional.
		if (null != this.key_word) {
			_os.write(this.key_word, 7);
		}
		_os.write(this.level, 8);
	}
	/**
	 * Prototype handed to readFrom so the stream knows which struct type to build for tag 0; it is
	 * static and shared by all instances.
	 */
	static CommonInfo cache_common = new CommonInfo();
	static Map<Integer, ArrayList<Integer>> cache_type_cond = null;
	static int cache_distance_type = 0;
	static int cache_sort_type = 0;
	static int cache_price_cond = 0;
	static Point cache_user_location = null;

	static {
		// Gives the map prototype one entry, key 0 mapped to a list holding 0, because the reader
		// takes the key and value types for tag 1 from the prototype's first entry.
		cache_type_cond = new HashMap<Integer, ArrayList<Integer>>();
		Integer _k0 = (Integer) 0;
		ArrayList<Integer> _l0 = new ArrayList<Integer>();
		Integer _e0 = (Integer) 0;
		_l0.add(_e0);
		cache_type_cond.put(_k0, _l0);
	}
	
	static {
		cache_distance_type = 0;
	}
	
	static {
		cache_sort_type = 0;
	}
	
	static {
		cache_price_cond = 0;
	}
	
	static {
		cache_user_location = new Point();
	}
	
	/**
	 * Fills every field from the stream; each int read passes the field's current value as the
	 * fallback returned when a non-required tag is absent, which applies only to level, so a
	 * missing tag 8 leaves level unchanged (0 on a fresh instance).
	 */
	public void readFrom(JceInputStream _is) {
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.type_cond = (Map<Integer, ArrayList<Integer>>) _is.read(cache_type_cond, 1, true);
		this.distance_type = _is.read(this.distance_type, 2, true);
		this.sort_type = _is.read(this.sort_type, 3, true);
		this.price_cond = _is.read(this.price_cond, 4, true);
		this.user_location = (Point) _is.read(cache_user_location, 5, true);
		this.page_num = _is.read(this.page_num, 6, true);
		// Tags 7 and 8 are optional, so a request encoded without the keyword and level still
		// decodes.
		this.key_word = _is.readString(7, false);
		this.level = _is.read(this.level, 8, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.common, "common");
		_ds.display(this.type_cond, "type_cond");
		_ds.display(this.distance_type, "distance_type");
		_ds.display(this.sort_type, "sort_type");
		_ds.display(this.price_cond, "price_cond");
		_ds.display(this.user_location, "user_location");
		_ds.display(this.page_num, "page_num");
		_ds.display(this.key_word, "key_word");
		_ds.display(this.level, "level");
	}
	/**
	 * Writes values only, with a separator after each field except the last, whose false flag
	 * suppresses the trailing separator.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.common, true);
		_ds.displaySimple(this.type_cond, true);
		_ds.displaySimple(this.distance_type, true);
		_ds.displaySimple(this.sort_type, true);
		_ds.displaySimple(this.price_cond, true);
		_ds.displaySimple(this.user_location, true);
		_ds.displaySimple(this.page_num, true);
		_ds.displaySimple(this.key_word, true);
		_ds.displaySimple(this.level, false);
	}
	public String className() {
		return "iShare.getRegionList_req_new";
	}
	public String fullClassName() {
		return "iShare.getRegionList_req_new";
	}
}
