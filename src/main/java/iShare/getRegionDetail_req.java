/*
 * A Jce request struct carrying a CommonInfo, a string, a long, a boolean and a Point at tags 0 to
 * 4. writeTo always emits all five tags, and readFrom requires all five, decoding the two nested
 * structs through the static cache templates.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getRegionDetail_req extends JceStruct implements Cloneable
{
	/**
	 * Static templates passed to readFrom so that tags 0 and 4 decode as CommonInfo and Point.
	 */
	static CommonInfo cache_common = new CommonInfo();
	static Point cache_user_location = new Point();

	public CommonInfo common = null;
	public String region_id = "";
	public long order_id = 0;
	/**
	 * Defaults to true on a new instance; readFrom overwrites it because tag 3 is required.
	 */
	public boolean get_all_info = true;
	public Point user_location = null;
	/**
	 * Leaves common and user_location null until they are set.
	 */
	public getRegionDetail_req()
	{
	}
	public getRegionDetail_req(CommonInfo common, String region_id, long order_id, boolean get_all_info, Point user_location)
	{
		this.common = common;
		this.region_id = region_id;
		this.order_id = order_id;
		this.get_all_info = get_all_info;
		this.user_location = user_location;
	}
	public CommonInfo getCommon()
	{
		return common;
	}
	public void setCommon(CommonInfo common)
	{
		this.common = common;
	}
	public String getRegion_id()
	{
		return region_id;
	}
	public void setRegion_id(String region_id)
	{
		this.region_id = region_id;
	}
	public long getOrder_id()
	{
		return order_id;
	}
	public void setOrder_id(long order_id)
	{
		this.order_id = order_id;
	}
	public boolean getGet_all_info()
	{
		return get_all_info;
	}
	public void setGet_all_info(boolean get_all_info)
	{
		this.get_all_info = get_all_info;
	}
	public Point getUser_location()
	{
		return user_location;
	}
	public void setUser_location(Point user_location)
	{
		this.user_location = user_location;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		getRegionDetail_req t = (getRegionDetail_req) o;
		// Returns true only when all five fields match through JceUtil.equals.
		return (JceUtil.equals(this.common, t.common)) && (JceUtil.equals(this.region_id, t.region_id)) && (JceUtil.equals(this.order_id, t.order_id)) && (JceUtil.equals(this.get_all_info, t.get_all_info)) && (JceUtil.equals(this.user_location, t.user_location));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace.
	 */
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
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	/**
	 * No field is null-checked here, unlike the optional strings in the response structs, so every
	 * tag from 0 to 4 is written.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(common, 0);
		_os.write(region_id, 1);
		_os.write(order_id, 2);
		_os.write(get_all_info, 3);
		_os.write(user_location, 4);
	}

	public void readFrom(JceInputStream _is)
	{
		common = (CommonInfo) _is.read(cache_common, 0, true);
		region_id = _is.readString(1, true);
		// order_id and get_all_info pass their current value as the default, but the required flag
		// means the tag must be present regardless.
		order_id = _is.read(order_id, 2, true);
		get_all_info = _is.read(get_all_info, 3, true);
		user_location = (Point) _is.read(cache_user_location, 4, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(region_id, "region_id");
		_ds.display(order_id, "order_id");
		_ds.display(get_all_info, "get_all_info");
		_ds.display(user_location, "user_location");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(region_id, true);
		_ds.displaySimple(order_id, true);
		_ds.displaySimple(get_all_info, true);
		// Only user_location passes false, since it is the final value on the line.
		_ds.displaySimple(user_location, false);
	}
	public String className()
	{
		return "iShare.getRegionDetail_req";
	}
	public String fullClassName()
	{
		return "iShare.getRegionDetail_req";
	}
}
