/*
 * Reply to a list-by-distance request: an ArrayList of taskGetListByDistance_TaskBriefInfo entries
 * plus the rspInfo status. writeTo encodes the list as JCE tag 0 and the status as tag 1. readFrom
 * decodes both as required tags.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

@SuppressWarnings({"unchecked","serial","unused","rawtypes"})
public final class taskGetListByDistance_Rsp extends JceStruct implements Cloneable
{
	// Starts null and is replaced by the list readFrom decodes from tag 0. The constructor and
	// setter store the given list reference directly.
	public ArrayList<taskGetListByDistance_TaskBriefInfo> tasklist = null;
	public rspInfo rspMsg = null;

	public taskGetListByDistance_Rsp()
	{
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

	@Override
	public boolean equals(Object o)
	{
		if(o == null) return false;
		taskGetListByDistance_Rsp t = (taskGetListByDistance_Rsp) o;
		return (JceUtil.equals(tasklist, t.tasklist) && JceUtil.equals(rspMsg, t.rspMsg));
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
		_os.write(tasklist, 0);
		_os.write(rspMsg, 1);
	}

	// The decoder takes the list's element type from the template's first entry. That is why this
	// static list holds one default taskGetListByDistance_TaskBriefInfo.
	static ArrayList<taskGetListByDistance_TaskBriefInfo> cache_tasklist = new ArrayList<taskGetListByDistance_TaskBriefInfo>();
	static 
	{
		// Runs once at class load, so the placeholder element is in place before any readFrom uses
		// the template.
		cache_tasklist.add(new taskGetListByDistance_TaskBriefInfo());
	}
	static rspInfo cache_rspMsg = new rspInfo();
	@Override
	public void readFrom(JceInputStream _is)
	{
		// The cast restores the generic list type, since the stream's read hands the decoded list
		// back as a plain object. Both tags are required, so input missing either is rejected.
		this.tasklist = (ArrayList<taskGetListByDistance_TaskBriefInfo>) _is.read(cache_tasklist, 0, true);
		this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tasklist, "tasklist");
		_ds.display(rspMsg, "rspMsg");
	} 

	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The list gets the separator flag and the status, being last, does not.
		_ds.displaySimple(tasklist, true);
		_ds.displaySimple(rspMsg, false);
	}

	public String className()
	{
		return "iShare.taskGetListByDistance_Rsp";
	}

	public String fullClassName()
	{
		return "iShare.taskGetListByDistance_Rsp";
	}
}
