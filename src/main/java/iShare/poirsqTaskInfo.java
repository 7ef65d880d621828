/*
 * Bundles a list of poiTaskInfo entries with a rspInfo reply under JCE tags 0 and 1. Both fields
 * start null; writeTo emits them in tag order, and readFrom decodes them using the static cache_
 * prototypes to tell the stream which element and struct types to build.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poirsqTaskInfo extends JceStruct
	implements Cloneable
{

	public poirsqTaskInfo()
	{
		vtaskinfo = null;
		rspMsg = null;
	}

	public poirsqTaskInfo(ArrayList<poiTaskInfo> vtaskinfo, rspInfo rspMsg)
	{
		// The null assignments are overwritten at once by the arguments, so the fields end up
		// exactly as passed.
		this.vtaskinfo = null;
		this.rspMsg = null;
		this.vtaskinfo = vtaskinfo;
		this.rspMsg = rspMsg;
	}

	public ArrayList<poiTaskInfo> getVtaskinfo()
	{
		return vtaskinfo;
	}

	public void setVtaskinfo(ArrayList<poiTaskInfo> vtaskinfo)
	{
		this.vtaskinfo = vtaskinfo;
	}

	public rspInfo getRspMsg()
	{
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg)
	{
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		poirsqTaskInfo t = (poirsqTaskInfo)o;
		return JceUtil.equals(vtaskinfo, t.vtaskinfo) && JceUtil.equals(rspMsg, t.rspMsg);
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, whatever the contents.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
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
		catch(CloneNotSupportedException ex) { }
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(vtaskinfo, 0);
		_os.write(rspMsg, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// cache_vtaskinfo serves only as a type template: its single default element tells the
		// reader to build each list item as a poiTaskInfo.
		vtaskinfo = (ArrayList)_is.read(cache_vtaskinfo, 0, true);
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vtaskinfo, "vtaskinfo");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vtaskinfo, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.poirsqTaskInfo";
	}

	public String fullClassName()
	{
		return "iShare.poirsqTaskInfo";
	}

	public ArrayList<poiTaskInfo> vtaskinfo;
	public rspInfo rspMsg;
	static ArrayList<poiTaskInfo> cache_vtaskinfo;
	static rspInfo cache_rspMsg;

	/**
	 * Runs once at class load; the list holds one element because an empty prototype would carry
	 * no element type for readFrom.
	 */
	static 
	{
		cache_vtaskinfo = new ArrayList<poiTaskInfo>();
		poiTaskInfo info = new poiTaskInfo();
		cache_vtaskinfo.add(info);
		cache_rspMsg = new rspInfo();
	}
}
