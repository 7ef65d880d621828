/*
 * Pairs a list of poirsqTaskByLocation records with a rspInfo reply, encoded under JCE tags 0 and
 * 1. Both fields start null unless the constructor supplies them. readFrom relies on the static
 * cache_vtasklist and cache_rspMsg prototypes, built once at class load, to know what to construct
 * while decoding.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poirsqTaskListByLocation extends JceStruct
	implements Cloneable
{

	public poirsqTaskListByLocation()
	{
		vtasklist = null;
		rspMsg = null;
	}

	public poirsqTaskListByLocation(ArrayList<poirsqTaskByLocation> vtasklist, rspInfo rspMsg)
	{
		// The nulls written first are replaced by the arguments, leaving the fields exactly as
		// given.
		this.vtasklist = null;
		this.rspMsg = null;
		this.vtasklist = vtasklist;
		this.rspMsg = rspMsg;
	}

	public ArrayList<poirsqTaskByLocation> getVtasklist()
	{
		return vtasklist;
	}

	public void setVtasklist(ArrayList<poirsqTaskByLocation> vtasklist)
	{
		this.vtasklist = vtasklist;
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
		poirsqTaskListByLocation t = (poirsqTaskListByLocation)o;
		return JceUtil.equals(vtasklist, t.vtasklist) && JceUtil.equals(rspMsg, t.rspMsg);
	}

	/**
	 * Every call prints a stack trace and yields 0, independent of vtasklist and rspMsg.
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
		_os.write(vtasklist, 0);
		_os.write(rspMsg, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// The prototype list's lone default poirsqTaskByLocation tells the reader the element
		// type; the decoded list, not the prototype, is stored in vtasklist.
		vtasklist = (ArrayList)_is.read(cache_vtasklist, 0, true);
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vtasklist, "vtasklist");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vtasklist, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.poirsqTaskListByLocation";
	}

	public String fullClassName()
	{
		return "iShare.poirsqTaskListByLocation";
	}

	public ArrayList<poirsqTaskByLocation> vtasklist;
	public rspInfo rspMsg;
	static ArrayList<poirsqTaskByLocation> cache_vtasklist;
	static rspInfo cache_rspMsg;

	/**
	 * One element is added because the reader takes the element type from the prototype's first
	 * entry, which an empty list could not supply.
	 */
	static 
	{
		cache_vtasklist = new ArrayList<poirsqTaskByLocation>();
		poirsqTaskByLocation location = new poirsqTaskByLocation();
		cache_vtasklist.add(location);
		cache_rspMsg = new rspInfo();
	}
}
