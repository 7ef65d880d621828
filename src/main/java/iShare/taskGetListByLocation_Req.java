/*
 * Holds request parameters: a reqUserLocation, a type code, a min and a max Point, two int flags,
 * optional FilterItems and a version number. writeTo encodes the eight fields at tags 0 to 7, and
 * skips tag 6 when filter_items is null. readFrom decodes the same tags, requiring only 0 to 3.
 * Nested structs are decoded against the static cache_ prototypes declared after readFrom.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetListByLocation_Req extends JceStruct implements Cloneable
{
	/**
	 * Encoded at tag 0, which readFrom requires; it starts null, so it must be set before writeTo.
	 */
	public reqUserLocation location = null;

	/**
	 * Tag 1, required on read.
	 */
	public int type = 0;

	// 请求的最小点
	public Point min = null;

	// 请求的最大点
	public Point max = null;

	// 是否获取团队的数量
	public int get_community = 0;

	// 是否获取任务类型列表
	public int get_task_types = 0;

	// 任务筛选条件
	public FilterItems filter_items = null;

	// 任务列表版本号
	public int version = 0;

	public taskGetListByLocation_Req()
	{
	}

	/**
	 * Stores every argument as given; filter_items may be null here, since writeTo then omits tag
	 * 6.
	 */
	public taskGetListByLocation_Req(reqUserLocation location, int type,
			Point min, Point max, int get_community, int get_task_types,
			FilterItems filter_items, int version)
	{
		this.location = location;
		this.type = type;
		this.min = min;
		this.max = max;
		this.get_community = get_community;
		this.get_task_types = get_task_types;
		this.filter_items = filter_items;
		this.version = version;
	}

	public reqUserLocation getLocation() {
		return location;
	}

	public void setLocation(reqUserLocation location) {
		this.location = location;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Point getMin() {
		return min;
	}

	public void setMin(Point min) {
		this.min = min;
	}

	public Point getMax() {
		return max;
	}

	public void setMax(Point max) {
		this.max = max;
	}

	public int getGet_community() {
		return get_community;
	}

	public void setGet_community(int get_community) {
		this.get_community = get_community;
	}

	public int getGet_task_types() {
		return get_task_types;
	}

	public void setGet_task_types(int get_task_types) {
		this.get_task_types = get_task_types;
	}

	public FilterItems getFilter_items() {
		return filter_items;
	}

	public void setFilter_items(FilterItems filter_items) {
		this.filter_items = filter_items;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * A null argument gives false; otherwise the nested structs location, min, max and
	 * filter_items are compared through JceUtil.equals along with the int fields, stopping at the
	 * first mismatch.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		taskGetListByLocation_Req tmp = (taskGetListByLocation_Req) o;
		return (JceUtil.equals(this.location, tmp.location))
				&& (JceUtil.equals(this.type, tmp.type))
				&& (JceUtil.equals(this.min, tmp.min))
				&& (JceUtil.equals(this.max, tmp.max))
				&& (JceUtil.equals(this.get_community, tmp.get_community))
				&& (JceUtil.equals(this.get_task_types, tmp.get_task_types))
				&& (JceUtil.equals(this.filter_items, tmp.filter_items))
				&& (JceUtil.equals(this.version, tmp.version));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy from Object.clone: the copy refers to the same location, min, max and
	 * filter_items objects, so changing one of them through the copy also changes the original.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	/**
	 * Writes location, min and max without null checks; filter_items is the only field guarded.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.location, 0);
		_os.write(this.type, 1);
		_os.write(this.min, 2);
		_os.write(this.max, 3);
		_os.write(this.get_community, 4);
		_os.write(this.get_task_types, 5);
		// Omitting tag 6 when filter_items is null pairs with readFrom reading tag 6 as optional,
		// so a request without filters still decodes.
		if (this.filter_items != null)
			_os.write(this.filter_items, 6);
		_os.write(this.version, 7);
	}

	/**
	 * Required tags 0 to 3 come first; each nested struct is read with its cache_ prototype as
	 * type template and then cast back to its field type.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.type = _is.read(this.type, 1, true);
		this.min = (Point) _is.read(cache_min, 2, true);
		this.max = (Point) _is.read(cache_max, 3, true);
		// Tags 4 to 7 are optional; when they are absent, get_community, get_task_types,
		// filter_items and version keep their current values, which are 0 or null on a new
		// instance.
		this.get_community = _is.read(this.get_community, 4, false);
		this.get_task_types = _is.read(this.get_task_types, 5, false);
		this.filter_items = (FilterItems) _is.read(cache_filter_items, 6, false);
		this.version = _is.read(this.version, 7, false);
	}

	/**
	 * Static prototypes shared by every instance; readFrom passes them only to tell the stream
	 * which struct type to decode.
	 */
	static reqUserLocation cache_location = new reqUserLocation();

	static int cache_type = 0;

	static Point cache_min = new Point();

	static Point cache_max = new Point();

	static FilterItems cache_filter_items = new FilterItems();

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.location, "location");
		_ds.display(this.type, "type");
		_ds.display(this.min, "min");
		_ds.display(this.max, "max");
		_ds.display(this.get_community, "get_community");
		_ds.display(this.get_task_types, "get_task_types");
		_ds.display(this.filter_items, "filter_items");
		_ds.display(this.version, "version");
	}

	/**
	 * Prints bare values in field order, passing false only for version, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.location, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.min, true);
		_ds.displaySimple(this.max, true);
		_ds.displaySimple(this.get_community, true);
		_ds.displaySimple(this.get_task_types, true);
		_ds.displaySimple(this.filter_items, true);
		_ds.displaySimple(this.version, false);
	}

	public String className() {
		return "iShare.taskGetListByLocation_Req";
	}

	public String fullClassName() {
		return "iShare.taskGetListByLocation_Req";
	}
}
