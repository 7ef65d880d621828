/*
 * A Jce struct that pairs an rspInfo at tag 0 with a list of regions_by_state_info at tag 1. Both
 * tags are required when reading. The static caches tell the stream which types to build, and
 * writeTo emits the same two tags in order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class getPoiByStateRsp extends JceStruct implements Cloneable
{
	static rspInfo cache_rspMsg = new rspInfo();
	/**
	 * This must be declared above the static block below, because static initializers run in
	 * source order and the block adds to this list.
	 */
	static ArrayList<regions_by_state_info> cache_poi_by_state_info = new ArrayList<regions_by_state_info>();

	public rspInfo rspMsg = null;
	/**
	 * Starts null until it is set or filled by readFrom.
	 */
	public ArrayList<regions_by_state_info> poi_by_state_info = null;

	// Prototype element that tells the reader which type the list holds
	static
	{
		regions_by_state_info __var_0 = new regions_by_state_info();
		cache_poi_by_state_info.add(__var_0);
	}
	public getPoiByStateRsp()
	{
	}
	public getPoiByStateRsp(rspInfo rspMsg, ArrayList<regions_by_state_info> poi_by_state_info)
	{
		this.rspMsg = rspMsg;
		this.poi_by_state_info = poi_by_state_info;
	}
	public rspInfo getRspMsg()
	{
		return rspMsg;
	}
	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}
	public ArrayList<regions_by_state_info> getPoi_by_state_info()
	{
		return poi_by_state_info;
	}
	public void setPoi_by_state_info(ArrayList<regions_by_state_info> poi_by_state_info)
	{
		this.poi_by_state_info = poi_by_state_info;
	}
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		getPoiByStateRsp t = (getPoiByStateRsp) o;
		return (JceUtil.equals(this.rspMsg, t.rspMsg)) && (JceUtil.equals(this.poi_by_state_info, t.poi_by_state_info));
	}

	/**
	 * Prints a stack trace on each call and returns 0 for every instance.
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(rspMsg, 0);
		// Neither field has a null guard, so both tags are always written.
		_os.write(poi_by_state_info, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
		// This cast is unchecked: the element type comes from the prototype inside
		// cache_poi_by_state_info, not from the generic parameter.
		poi_by_state_info = (ArrayList<regions_by_state_info>) _is.read(cache_poi_by_state_info, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(rspMsg, "rspMsg");
		_ds.display(poi_by_state_info, "poi_by_state_info");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(rspMsg, true);
		// Only the last field passes false, which ends the one-line form.
		_ds.displaySimple(poi_by_state_info, false);
	}
	public String className()
	{
		return "iShare.getPoiByStateRsp";
	}
	public String fullClassName()
	{
		return "iShare.getPoiByStateRsp";
	}
}
