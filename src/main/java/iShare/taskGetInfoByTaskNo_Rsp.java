/*
 * Reply to a task lookup by task number, pairing a TaskDetailInfo with the rspInfo status block.
 * writeTo encodes task_detail_info as JCE tag 0 and rspMsg as tag 1. readFrom decodes them back
 * from the same tags, with both marked required. These tag numbers must match whatever peer
 * encodes or decodes this message.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskGetInfoByTaskNo_Rsp extends JceStruct implements Cloneable
{
	// Both struct fields start null. A fresh instance has no task details until a constructor,
	// setter or readFrom supplies them.
	public TaskDetailInfo task_detail_info = null;
	public rspInfo rspMsg = null;

	public taskGetInfoByTaskNo_Rsp()
	{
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

	@Override
	public boolean equals(Object o)
	{
		if(o == null) return false;
		taskGetInfoByTaskNo_Rsp t = (taskGetInfoByTaskNo_Rsp) o;
		return (JceUtil.equals(task_detail_info, t.task_detail_info) && JceUtil.equals(rspMsg, t.rspMsg));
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
		_os.write(task_detail_info, 0);
		_os.write(rspMsg, 1);
	}

	// Static templates shared by all instances. The input stream uses each one to learn which
	// struct type to decode for tags 0 and 1.
	static TaskDetailInfo cache_task_detail_info = new TaskDetailInfo();
	static rspInfo cache_rspMsg = new rspInfo();
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.task_detail_info = (TaskDetailInfo) _is.read(cache_task_detail_info, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(task_detail_info, "task_detail_info");
		_ds.display(rspMsg, "rspMsg");
	} 

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The first field is passed with the separator flag true and the last with false, so the
		// compact output places a separator only between the two values.
		_ds.displaySimple(task_detail_info, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.taskGetInfoByTaskNo_Rsp";
	}

	public String fullClassName()
	{
		return "iShare.taskGetInfoByTaskNo_Rsp";
	}
}
