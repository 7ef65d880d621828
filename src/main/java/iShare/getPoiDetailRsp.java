/*
 * A Jce struct for a detail reply: three nested structs (rspInfo, MapRegionInfo, PoiInfoExt) at
 * tags 0 to 2, then three strings and three ints at tags 3 to 8. readFrom decodes the nested
 * structs through the static cache templates and requires them, while every later tag is optional.
 * writeTo emits the tags in ascending order and leaves out any null string. display and
 * displaySimple print the same nine fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getPoiDetailRsp extends JceStruct implements Cloneable
{
	/**
	 * These are shared decode templates for tags 0, 1 and 2; readFrom passes each one to the
	 * stream to name the struct type to build.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	static MapRegionInfo cache_poi_info = new MapRegionInfo();
	static PoiInfoExt cache_ext_info = new PoiInfoExt();
	static int cache_main_type = 0;

	/**
	 * The three struct fields start null and are filled only by the constructor, a setter or
	 * readFrom.
	 */
	public rspInfo rspMsg = null;
	public MapRegionInfo poi_info = null;
	public PoiInfoExt ext_info = null;
	public String skey = "";
	public int main_type = 0;
	public int sub_type = 0;
	public String info_id = "";
	public String tag = "";
	public int priority = 0;
	public getPoiDetailRsp()
	{
	}
	public getPoiDetailRsp(rspInfo rspMsg, MapRegionInfo poi_info, PoiInfoExt ext_info, String skey, int main_type, int sub_type, String info_id, String tag, int priority)
	{
		this.rspMsg = rspMsg;
		this.poi_info = poi_info;
		this.ext_info = ext_info;
		this.skey = skey;
		this.main_type = main_type;
		this.sub_type = sub_type;
		this.info_id = info_id;
		this.tag = tag;
		this.priority = priority;
	}
	public rspInfo getRspMsg()
	{
		return rspMsg;
	}
	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}
	public MapRegionInfo getPoi_info()
	{
		return poi_info;
	}
	public void setPoi_info(MapRegionInfo poi_info)
	{
		this.poi_info = poi_info;
	}
	public PoiInfoExt getExt_info()
	{
		return ext_info;
	}
	public void setExt_info(PoiInfoExt ext_info)
	{
		this.ext_info = ext_info;
	}
	public String getSkey()
	{
		return skey;
	}
	public void setSkey(String skey)
	{
		this.skey = skey;
	}
	public int getMain_type()
	{
		return main_type;
	}
	public void setMain_type(int main_type)
	{
		this.main_type = main_type;
	}
	public int getSub_type()
	{
		return sub_type;
	}
	public void setSub_type(int sub_type)
	{
		this.sub_type = sub_type;
	}
	public String getInfo_id()
	{
		return info_id;
	}
	public void setInfo_id(String info_id)
	{
		this.info_id = info_id;
	}
	public String getTag()
	{
		return tag;
	}
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	public int getPriority()
	{
		return priority;
	}
	public void setPriority(int priority)
	{
		this.priority = priority;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		getPoiDetailRsp t = (getPoiDetailRsp) o;
		// Compares all nine fields through JceUtil.equals in declaration order.
		return (JceUtil.equals(this.rspMsg, t.rspMsg)) && (JceUtil.equals(this.poi_info, t.poi_info)) && (JceUtil.equals(this.ext_info, t.ext_info)) && (JceUtil.equals(this.skey, t.skey)) && (JceUtil.equals(this.main_type, t.main_type)) && (JceUtil.equals(this.sub_type, t.sub_type)) && (JceUtil.equals(this.info_id, t.info_id)) && (JceUtil.equals(this.tag, t.tag)) && (JceUtil.equals(this.priority, t.priority));
	}

	/**
	 * Every instance hashes to 0, and a stack trace is printed on each call.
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
		// Returns null only when super.clone() throws CloneNotSupportedException.
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(rspMsg, 0);
		_os.write(poi_info, 1);
		_os.write(ext_info, 2);
		// skey, info_id and tag are each skipped when null, so tags 3, 6 and 7 may be absent from
		// the output.
		if (null != skey)
		{
			_os.write(skey, 3);
		}
		// The ints are written on every call, even when they are 0.
		_os.write(main_type, 4);
		_os.write(sub_type, 5);
		if (null != info_id)
		{
			_os.write(info_id, 6);
		}
		if (null != tag)
		{
			_os.write(tag, 7);
		}
		_os.write(priority, 8);
	}

	public void readFrom(JceInputStream _is)
	{
		// Only tags 0 to 2 are required, so a stream must contain all three for decoding to
		// succeed.
		rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
		poi_info = (MapRegionInfo) _is.read(cache_poi_info, 1, true);
		ext_info = (PoiInfoExt) _is.read(cache_ext_info, 2, true);
		skey = _is.readString(3, false);
		// Optional ints fall back to the field's current value when their tag is missing.
		main_type = _is.read(main_type, 4, false);
		sub_type = _is.read(sub_type, 5, false);
		info_id = _is.readString(6, false);
		tag = _is.readString(7, false);
		priority = _is.read(priority, 8, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
		_ds.display(poi_info, "poi_info");
		_ds.display(ext_info, "ext_info");
		_ds.display(skey, "skey");
		_ds.display(main_type, "main_type");
		_ds.display(sub_type, "sub_type");
		_ds.display(info_id, "info_id");
		_ds.display(tag, "tag");
		_ds.display(priority, "priority");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsg, true);
		_ds.displaySimple(poi_info, true);
		_ds.displaySimple(ext_info, true);
		_ds.displaySimple(skey, true);
		_ds.displaySimple(main_type, true);
		_ds.displaySimple(sub_type, true);
		_ds.displaySimple(info_id, true);
		_ds.displaySimple(tag, true);
		// Only priority passes false, which marks it as the last value on the line.
		_ds.displaySimple(priority, false);
	}
	/**
	 * Both name methods return the same package-qualified string.
	 */
	public String className()
	{
		return "iShare.getPoiDetailRsp";
	}
	public String fullClassName()
	{
		return "iShare.getPoiDetailRsp";
	}
}
