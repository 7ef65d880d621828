/*
 * Reply struct pairing a TaskDetailInfo under tag 0 with an rspInfo status under tag 1. Both
 * fields start null, and readFrom passes true for both, marking them required. Two static caches,
 * created in the static block, give readFrom the concrete types of the nested structs. writeTo
 * emits the same two tags in the same order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class taskGetInfoByTaskNo_Rsp extends JceStruct implements Cloneable
{

	public taskGetInfoByTaskNo_Rsp()
	{
		task_detail_info = null;
		rspMsg = null;
	}

	public taskGetInfoByTaskNo_Rsp(TaskDetailInfo task_detail_info, rspInfo rspMsg)
	{
		this.task_detail_info = task_detail_info;
		this.rspMsg = rspMsg;
	}

	public TaskDetailInfo getTask_detail_info()
	{
		return task_detail_info;
	}

	public void setTask_detail_info(TaskDetailInfo task_detail_info)
	{
		this.task_detail_info = task_detail_info;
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
			taskGetInfoByTaskNo_Rsp other = (taskGetInfoByTaskNo_Rsp)o;
			// Compares the detail struct and the status with JceUtil.equals. Null gives false, and
			// another class throws at the cast.
			return JceUtil.equals(task_detail_info, other.task_detail_info) && JceUtil.equals(rspMsg, other.rspMsg);
		}
	}

	/**
	 * Always 0, and each call prints a stack trace first.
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
	 * Yields null when super.clone throws CloneNotSupportedException, because the catch swallows
	 * it.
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
		_os.write(task_detail_info, 0);
		_os.write(rspMsg, 1);
	}

	/**
	 * Type templates for the two nested reads in readFrom, both created in the static block below.
	 */
	static TaskDetailInfo cache_task_detail_info;
	static rspInfo cache_rspMsg;

	public void readFrom(JceInputStream _is)
	{
		// The cached instance tells the reader which struct to build, and the result is cast back
		// to the field type.
		task_detail_info = (TaskDetailInfo)_is.read(cache_task_detail_info, 0, true);
		rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(task_detail_info, "task_detail_info");
		_ds.display(rspMsg, "rspMsg");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(task_detail_info, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "ralsaRix.taskGetInfoByTaskNo_Rsp";
	}

	public String fullClassName()
	{
		return "ralsaRix.taskGetInfoByTaskNo_Rsp";
	}

	public TaskDetailInfo task_detail_info;
	public rspInfo rspMsg;

	static 
	{
		cache_task_detail_info = new TaskDetailInfo();
		cache_rspMsg = new rspInfo();
	}
}
