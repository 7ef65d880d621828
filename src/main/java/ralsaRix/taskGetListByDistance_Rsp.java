/*
 * Reply struct holding a list of taskGetListByDistance_TaskBriefInfo entries under tag 0 and an
 * rspInfo status under tag 1. readFrom decodes the list using cache_tasklist, a one-element list
 * built in the static block, and decodes the status using cache_rspMsg. Both tags are required.
 * The constructor and setter store the list by reference, so a caller that keeps the list shares
 * it with this struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class taskGetListByDistance_Rsp extends JceStruct implements Cloneable
{

	public taskGetListByDistance_Rsp()
	{
		tasklist = null;
		rspMsg = null;
	}

	public taskGetListByDistance_Rsp(ArrayList<taskGetListByDistance_TaskBriefInfo> tasklist, rspInfo rspMsg)
	{
		this.tasklist = tasklist;
		this.rspMsg = rspMsg;
	}

	public ArrayList<taskGetListByDistance_TaskBriefInfo> getTasklist()
	{
		return tasklist;
	}

	public void setTasklist(ArrayList<taskGetListByDistance_TaskBriefInfo> tasklist)
	{
		this.tasklist = tasklist;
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
		{
			return false;
		} else
		{
			taskGetListByDistance_Rsp other = (taskGetListByDistance_Rsp)o;
			// Compares the list and the status with JceUtil.equals. Null gives false, and another
			// class throws at the cast.
			return JceUtil.equals(tasklist, other.tasklist) && JceUtil.equals(rspMsg, other.rspMsg);
		}
	}

	/**
	 * Always 0, after printing a stack trace of a locally thrown exception.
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

	/**
	 * Returns null only when super.clone throws CloneNotSupportedException.
	 */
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
		_os.write(tasklist, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * Shared by every instance and only passed to the reader in readFrom, never read as data.
	 */
	static ArrayList<taskGetListByDistance_TaskBriefInfo> cache_tasklist;
	static rspInfo cache_rspMsg;

	public void readFrom(JceInputStream _is)
	{
		// The cast is to a raw ArrayList, so the element type is not checked at this line.
		tasklist = (ArrayList)_is.read(cache_tasklist, 0, true);
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tasklist, "tasklist");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(tasklist, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "ralsaRix.taskGetListByDistance_Rsp";
	}

	public String fullClassName()
	{
		return "ralsaRix.taskGetListByDistance_Rsp";
	}

	public ArrayList<taskGetListByDistance_TaskBriefInfo> tasklist;
	public rspInfo rspMsg;

	static 
	{
		cache_tasklist = new ArrayList<taskGetListByDistance_TaskBriefInfo>();
		// the list needs one sample element so the reader knows the element type
		taskGetListByDistance_TaskBriefInfo info = new taskGetListByDistance_TaskBriefInfo();
		cache_tasklist.add(info);
		cache_rspMsg = new rspInfo();
	}
}
