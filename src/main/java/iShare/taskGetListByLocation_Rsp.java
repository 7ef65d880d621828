/*
 * Holds a reply made of a list of task summaries and an rspInfo, encoded at tags 0 and 1. readFrom
 * requires both tags. It decodes the list against cache_tasklist, whose single element, added in
 * the static block, gives the element type. cache_rspMsg plays the same role for rspMsg. equals,
 * clone and both display methods cover the same two fields.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class taskGetListByLocation_Rsp extends JceStruct implements Cloneable
{
	// 任务列表
	public ArrayList<taskGetListByLocation_TaskBriefInfo> tasklist = null;
	/**
	 * Tag 1, required on read; null until set or decoded.
	 */
	public rspInfo rspMsg = null;

	public taskGetListByLocation_Rsp()
	{
	}

	public taskGetListByLocation_Rsp(
			ArrayList<taskGetListByLocation_TaskBriefInfo> tasklist,
			rspInfo rspMsg)
	{
		this.tasklist = tasklist;
		this.rspMsg = rspMsg;
	}

	public ArrayList<taskGetListByLocation_TaskBriefInfo> getTasklist() {
		return tasklist;
	}

	public void setTasklist(
			ArrayList<taskGetListByLocation_TaskBriefInfo> tasklist) {
		this.tasklist = tasklist;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		taskGetListByLocation_Rsp tmp = (taskGetListByLocation_Rsp) o;
		return (JceUtil.equals(this.tasklist, tmp.tasklist))
				&& (JceUtil.equals(this.rspMsg, tmp.rspMsg));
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
	 * Shallow copy from Object.clone, so the copy holds the same ArrayList and rspInfo objects as
	 * the original.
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.tasklist, 0);
		_os.write(this.rspMsg, 1);
	}

	/**
	 * Both tags are required; the list comes back as an untyped object and is cast to the element
	 * type given by cache_tasklist.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.tasklist = (ArrayList<taskGetListByLocation_TaskBriefInfo>) _is.read(cache_tasklist, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	/**
	 * Shared across all instances and used only as a decoding template, so its single placeholder
	 * element must stay in place.
	 */
	static ArrayList<taskGetListByLocation_TaskBriefInfo> cache_tasklist = new ArrayList<taskGetListByLocation_TaskBriefInfo>();

	// the list reader takes its element type from the first entry
	static
	{
		taskGetListByLocation_TaskBriefInfo __var_1 = new taskGetListByLocation_TaskBriefInfo();
		cache_tasklist.add(__var_1);
	}

	static rspInfo cache_rspMsg = new rspInfo();

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tasklist, "tasklist");
		_ds.display(this.rspMsg, "rspMsg");
	}

	/**
	 * Prints the list then rspMsg without labels, passing false for the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.tasklist, true);
		_ds.displaySimple(this.rspMsg, false);
	}

	public String className() {
		return "iShare.taskGetListByLocation_Rsp";
	}

	public String fullClassName() {
		return "iShare.taskGetListByLocation_Rsp";
	}
}
