/*
 * Describes a query for a page of packages and encodes it to and decodes it from the JCE tagged
 * binary form under tags 0 to 4. The fields are common info, optional filters, a sort type, a
 * position and a page number. filter_items is the only optional field: writeTo skips tag 1 when it
 * is null, and readFrom reads tag 1 as not required. This lets a request without filters still
 * decode. The static caches are the prototypes readFrom needs for the three nested structs.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getPkgList_req extends JceStruct implements Cloneable
{
	public CommonInfo common = null;
	public FilterItems filter_items = null;
	public int sort_type = 0;
	public Point position = null;
	public int page_num = 0;

	public getPkgList_req()
	{
	}

	public getPkgList_req(CommonInfo common, FilterItems filter_items, int sort_type, Point position, int page_num)
	{
		this.common = common;
		this.filter_items = filter_items;
		this.sort_type = sort_type;
		this.position = position;
		this.page_num = page_num;
	}

	public CommonInfo getCommon()
	{
		return common;
	}

	public void setCommon(CommonInfo common)
	{
		this.common = common;
	}

	public FilterItems getFilter_items()
	{
		return filter_items;
	}

	public void setFilter_items(FilterItems filter_items)
	{
		this.filter_items = filter_items;
	}

	public int getSort_type()
	{
		return sort_type;
	}

	public void setSort_type(int sort_type)
	{
		this.sort_type = sort_type;
	}

	public Point getPosition()
	{
		return position;
	}

	public void setPosition(Point position)
	{
		this.position = position;
	}

	public int getPage_num()
	{
		return page_num;
	}

	public void setPage_num(int page_num)
	{
		this.page_num = page_num;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		getPkgList_req t = (getPkgList_req) o;
		return (JceUtil.equals(this.common, t.common) && 
		JceUtil.equals(this.filter_items, t.filter_items) && 
		JceUtil.equals(this.sort_type, t.sort_type) && 
		JceUtil.equals(this.position, t.position) && 
		JceUtil.equals(this.page_num, t.page_num));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = (getPkgList_req) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(common, 0);
		// Tag 1 is left out entirely when filter_items is null. The other four fields are written
		// unconditionally.
		if (null != filter_items)
		{
			_os.write(filter_items, 1);
		}
		_os.write(sort_type, 2);
		_os.write(position, 3);
		_os.write(page_num, 4);
	}
	static CommonInfo cache_common = new CommonInfo();

	/**
	 * Prototype for tag 1, used only when the incoming stream actually contains filters.
	 */
	static FilterItems cache_filter_items = new FilterItems();

	static Point cache_position = new Point();

	public void readFrom(JceInputStream _is)
	{
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		// The false argument makes tag 1 optional, matching the skip in writeTo; the other four
		// tags stay required.
		this.filter_items = (FilterItems) _is.read(cache_filter_items, 1, false);
		// The current value, which is 0 on a fresh request, is passed as the reader's default for
		// the primitive tags.
		this.sort_type = _is.read(this.sort_type, 2, true);
		this.position = (Point) _is.read(cache_position, 3, true);
		this.page_num = _is.read(this.page_num, 4, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(filter_items, "filter_items");
		_ds.display(sort_type, "sort_type");
		_ds.display(position, "position");
		_ds.display(page_num, "page_num");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(filter_items, true);
		_ds.displaySimple(sort_type, true);
		_ds.displaySimple(position, true);
		// Only page_num, the last field, passes false, which ends the rendering.
		_ds.displaySimple(page_num, false);
	}

	public String className()
	{
		return "iShare.getPkgList_req";
	}

	public String fullClassName()
	{
		return "iShare.getPkgList_req";
	}
}
