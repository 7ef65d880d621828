/*
 * Request for a list of tasks, carrying a reqUserLocation, paging numbers, several int flags,
 * optional FilterItems, an ordering code and a version. writeTo encodes the eight fields in order
 * as JCE tags 0 to 7, and readFrom decodes the same tags. Only tags 0 to 2 are required on decode.
 * Tags 3 to 7 may be absent, so messages that omit them still decode. Tag 5 is the only field
 * writeTo leaves out, and only when its value is null.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskGetListByDistance_Req extends JceStruct implements Cloneable
{
	public reqUserLocation location = null;
	// Plain ints with no range checks in this class. Any value, including zero or a negative
	// number, is encoded exactly as given.
	public int page = 0;
	public int num = 0;
	public int get_community = 0;
	public int get_task_types = 0;
	public FilterItems filter_items = null;
	public int order_by = 0;
	public int version = 0;

	public taskGetListByDistance_Req()
	{
	}

	// Arguments map one-to-one onto the fields in tag order 0 to 7. The references are stored as
	// passed, with no checks.
	public taskGetListByDistance_Req(reqUserLocation location, int page, int num, int get_community, int get_task_types, FilterItems filter_items, int order_by, int version)
	{
		this.location = location;
		this.page = page;
		this.num = num;
		this.get_community = get_community;
		this.get_task_types = get_task_types;
		this.filter_items = filter_items;
		this.order_by = order_by;
		this.version = version;
	}

	public reqUserLocation getLocation()
	{
		return location;
	}

	public void setLocation(reqUserLocation location)
	{
		this.location = location;
	}

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public int getGet_community()
	{
		return get_community;
	}

	public void setGet_community(int get_community)
	{
		this.get_community = get_community;
	}

	public int getGet_task_types()
	{
		return get_task_types;
	}

	public void setGet_task_types(int get_task_types)
	{
		this.get_task_types = get_task_types;
	}

	public FilterItems getFilter_items()
	{
		return filter_items;
	}

	public void setFilter_items(FilterItems filter_items)
	{
		this.filter_items = filter_items;
	}

	public int getOrder_by()
	{
		return order_by;
	}

	public void setOrder_by(int order_by)
	{
		this.order_by = order_by;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null) return false;
		taskGetListByDistance_Req t = (taskGetListByDistance_Req) o;
		return (JceUtil.equals(location, t.location) && JceUtil.equals(page, t.page) && JceUtil.equals(num, t.num) && JceUtil.equals(get_community, t.get_community) && JceUtil.equals(get_task_types, t.get_task_types) && JceUtil.equals(filter_items, t.filter_items) && JceUtil.equals(order_by, t.order_by) && JceUtil.equals(version, t.version));
	}

	@Override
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

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e) {}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(location, 0);
		_os.write(page, 1);
		_os.write(num, 2);
		_os.write(get_community, 3);
		_os.write(get_task_types, 4);
		// Skipping the write for a null filter_items keeps tag 5 absent from the stream. readFrom
		// accepts that because it reads tag 5 as optional.
		if(null != filter_items)
		{
			_os.write(filter_items, 5);
		}
		_os.write(order_by, 6);
		_os.write(version, 7);
	}

	static reqUserLocation cache_location = new reqUserLocation();
	// Static template telling the input stream to decode tag 5 as FilterItems. Every instance
	// shares it, alongside cache_location for tag 0.
	static FilterItems cache_filter_items = new FilterItems();
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.location = (reqUserLocation) _is.read(cache_location, 0, true);
		this.page = _is.read(page, 1, true);
		this.num = _is.read(num, 2, true);
		// For these optional int tags, the current field value is passed as the fallback. A
		// missing tag therefore leaves the field as it was, for example 0 on a freshly constructed
		// instance.
		this.get_community = _is.read(get_community, 3, false);
		this.get_task_types = _is.read(get_task_types, 4, false);
		this.filter_items = (FilterItems) _is.read(cache_filter_items, 5, false);
		this.order_by = _is.read(order_by, 6, false);
		this.version = _is.read(version, 7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(location, "location");
		_ds.display(page, "page");
		_ds.display(num, "num");
		_ds.display(get_community, "get_community");
		_ds.display(get_task_types, "get_task_types");
		_ds.display(filter_items, "filter_items");
		_ds.display(order_by, "order_by");
		_ds.display(version, "version");
	} 

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(location, true);
		_ds.displaySimple(page, true);
		_ds.displaySimple(num, true);
		_ds.displaySimple(get_community, true);
		_ds.displaySimple(get_task_types, true);
		_ds.displaySimple(filter_items, true);
		_ds.displaySimple(order_by, true);
		// Only version, the last field, gets false, so the displayer writes no separator after the
		// final value.
		_ds.displaySimple(version, false);
	}

	public String className()
	{
		return "iShare.taskGetListByDistance_Req";
	}

	public String fullClassName()
	{
		return "iShare.taskGetListByDistance_Req";
	}
}
